/*
 * Handles a tap on the body of one address row, with the action chosen by the adapter's
 * selectMode. Outside select mode the tapped address is returned to the calling screen; in select
 * mode the tap only moves the check mark.
 */
package com.landanex.shop.adapter.mall.address;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.landanex.shop.bean.mall.AddrView;
import com.landanex.shop.ui.mall.address.AddressActivity;

/**
 * 地址item点击监听
 */
class AddressItemClickListener implements View.OnClickListener {
    final AddressListAdapter adapter;
    private final AddrView address;
    private final int position;

    AddressItemClickListener(AddressListAdapter adapter, AddrView address, int position) {
        this.adapter = adapter;
        this.address = address;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Assumes the adapter's context is an AddressActivity; the address goes back under
        // "addrView" with RESULT_OK and the screen closes.
        if (!adapter.selectMode) {
            Intent intent = new Intent();
            intent.putExtra("addrView", address);
            ((AddressActivity) adapter.context).setResult(Activity.RESULT_OK, intent);
            ((AddressActivity) adapter.context).finish();
        } else {
            // position was captured when the row was bound.
            adapter.selectedId = address.getId();
            adapter.selectedIndex = position;
            adapter.notifyDataSetChanged();
        }
    }
}
