/*
 * Button handler for the save prompt built in MyAddressActivity.onCreate.
 */
package com.landanex.shop.ui.mall.address;

import android.app.Dialog;

import com.landanex.shop.ui.common.UpdateDialog;

class CreateExitDialogListener implements UpdateDialog.ButtonClickListener {
    final MyAddressActivity activity;

    CreateExitDialogListener(MyAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRightClick(Dialog dialog) {
        // Save submits first. If validation fails, the dialog still closes and the form stays open
        // with a toast.
        this.activity.submitAddress();
        this.activity.exitDialog.dismiss();
    }

    @Override
    public void onLeftClick(Dialog dialog) {
        // Don't-save closes the dialog and finishes without setting a result.
        this.activity.exitDialog.dismiss();
        this.activity.finish();
    }
}
