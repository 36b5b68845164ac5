package com.landanex.shop.ui.usercentre;

import android.app.Dialog;

import com.landanex.shop.ui.common.UpdateDialog;

/**
 * {@link UpdateDialog.ButtonClickListener} for the confirmation dialog that removes the
 * selected items from the cart.
 */
class ClearCartDialogListener implements UpdateDialog.ButtonClickListener {
    final CartFragment owner;

    ClearCartDialogListener(CartFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRightClick(Dialog dialog) {
        // The same selectedIds list is passed to removeItems, so it is cleared only after removal
        // and refresh; clearing it first would remove nothing.
        owner.cartAdapter.removeItems(owner.selectedIds);
        owner.cartAdapter.refresh();
        owner.selectedIds.clear();
        dialog.dismiss();
    }

    @Override
    public void onLeftClick(Dialog dialog) {
        dialog.dismiss();
    }
}
