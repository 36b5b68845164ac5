/*
 * Opens MyAddressActivity for the row's address, passed under "addrView", when its edit button is
 * tapped.
 */
package com.landanex.shop.adapter.mall.address;

import android.content.Intent;
import android.view.View;

import com.landanex.shop.bean.mall.AddrView;
import com.landanex.shop.ui.mall.address.AddressActivity;
import com.landanex.shop.ui.mall.address.MyAddressActivity;

/**
 * 编辑地址监听
 */
class EditAddressListener implements View.OnClickListener {
    final AddressListAdapter adapter;
    private final AddrView address;

    EditAddressListener(AddressListAdapter adapter, AddrView address) {
        this.adapter = adapter;
        this.address = address;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, MyAddressActivity.class);
        intent.putExtra("addrView", address);
        // Only an AddressActivity context starts the editor, with request code 4 for its result;
        // any other context makes the tap do nothing.
        if (adapter.context instanceof AddressActivity) {
            ((AddressActivity) adapter.context).startActivityForResult(intent, 4);
        }
    }
}
