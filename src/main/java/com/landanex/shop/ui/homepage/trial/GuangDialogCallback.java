/*
 * Handles the two buttons of an UpdateDialog shown by GuangActivity: the right button refreshes
 * the activity's data through the holder and then closes the dialog, while the left button only
 * closes it.
 */
package com.landanex.shop.ui.homepage.trial;

import android.app.Dialog;

import com.landanex.shop.ui.common.UpdateDialog;

class GuangDialogCallback implements UpdateDialog.ButtonClickListener {
    final GuangActivity.DialogHolder holder;

    GuangDialogCallback(GuangActivity.DialogHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onRightClick(Dialog dialog) {
        holder.activity.refreshData();
        dialog.dismiss();
    }

    @Override
    public void onLeftClick(Dialog dialog) {
        dialog.dismiss();
    }
}
