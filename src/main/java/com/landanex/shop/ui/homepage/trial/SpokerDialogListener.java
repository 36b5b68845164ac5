/*
 * Forwards UpdateDialog presses to SpokerActivity. Right calls onDialogRightClick and then
 * dismisses. Left dismisses first and then calls onDialogLeftClick, so that handler runs with the
 * dialog already closed.
 */
package com.landanex.shop.ui.homepage.trial;

import android.app.Dialog;

import com.landanex.shop.ui.common.UpdateDialog;

class SpokerDialogListener implements UpdateDialog.ButtonClickListener {

    final SpokerActivity activity;

    SpokerDialogListener(SpokerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRightClick(Dialog dialog) {
        activity.onDialogRightClick();
        dialog.dismiss();
    }

    @Override
    public void onLeftClick(Dialog dialog) {
        dialog.dismiss();
        activity.onDialogLeftClick();
    }
}
