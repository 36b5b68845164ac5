/*
 * Handles a tap on a top-level category row: it marks that row as selected in the fragment's menu
 * adapter and in selectedIndex, redraws the list, then stores the row's id and key on the fragment
 * and starts the subcategory load.
 */
package com.landanex.shop.ui.mall;

import android.view.View;
import android.widget.AdapterView;

import com.landanex.shop.bean.mall.MallMenu;

/**
 * 分类菜单项点击回调
 */
class MallMenuItemClickListener implements AdapterView.OnItemClickListener {
    final CategoryFragment fragment;

    MallMenuItemClickListener(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.fragment.menuAdapter.setSelectedPosition(position);
        this.fragment.selectedIndex = position;
        this.fragment.menuAdapter.notifyDataSetChanged();

        // loadSubCategories takes no arguments, so the id and key are set on the fragment first to
        // be in place when it runs.
        this.fragment.parentId = ((MallMenu) this.fragment.menuAdapter.getItem(position)).getId();
        this.fragment.selectedKey = ((MallMenu) this.fragment.menuAdapter.getItem(position)).getKey();
        this.fragment.loadSubCategories();
    }
}
