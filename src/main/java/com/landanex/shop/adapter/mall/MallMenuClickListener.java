/*
 * Handles a tap on one grid menu: it records an analytics event using the adapter's context, then
 * opens ClassiFyActivity with the menu under "menuButton" and its name under "name".
 */
package com.landanex.shop.adapter.mall;

import android.content.Intent;
import android.view.View;

import com.landanex.shop.bean.mall.MallMenu;
import com.landanex.shop.ui.mall.ClassiFyActivity;
import com.landanex.shop.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

class MallMenuClickListener implements View.OnClickListener {
    final MallMenuGridAdapter adapter;
    private final MallMenu menu;

    MallMenuClickListener(MallMenuGridAdapter adapter, MallMenu menu) {
        this.adapter = adapter;
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(adapter.context, "Homepage_Classify_Childern");

        Intent intent = new Intent(adapter.context, ClassiFyActivity.class);
        intent.putExtra("menuButton", menu);
        // A null name is sent as an empty string.
        intent.putExtra("name", StringUtils.nullToEmpty(menu.getName()));
        adapter.context.startActivity(intent);
    }
}
