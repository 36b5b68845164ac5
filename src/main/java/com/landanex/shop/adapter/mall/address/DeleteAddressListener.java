/*
 * Opens a confirmation dialog when an address row's delete button is tapped, showing the
 * deleteAddress message with cancel and sure texts; DeleteConfirmListener receives the button
 * presses and carries out the delete.
 */
package com.landanex.shop.adapter.mall.address;

import android.view.View;

import com.landanex.shop.R;
import com.landanex.shop.bean.mall.AddrView;
import com.landanex.shop.ui.common.UpdateDialog;

/**
 * 删除地址
 */
class DeleteAddressListener implements View.OnClickListener {
    final AddressListAdapter adapter;
    private final AddrView address;

    DeleteAddressListener(AddressListAdapter adapter, AddrView address) {
        this.adapter = adapter;
        this.address = address;
    }

    @Override
    public void onClick(View v) {
        UpdateDialog dialog = new UpdateDialog(adapter.context, 2,"", adapter.context.getString(R.string.deleteAddress),
                new DeleteConfirmListener(this, address), null);
        dialog.setButtonTexts(adapter.context.getString(R.string.cancle), adapter.context.getString(R.string.sure));
        dialog.show();
    }
}
