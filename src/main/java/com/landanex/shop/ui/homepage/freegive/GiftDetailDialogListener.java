/*
 * Handles the buttons of a confirm dialog on the detail page. The right button requests the gift
 * and then closes the dialog; the left button only closes it.
 */
package com.landanex.shop.ui.homepage.freegive;

import android.app.Dialog;

import com.landanex.shop.ui.common.UpdateDialog;

/**
 * 请求赠品监听器
 */
class GiftDetailDialogListener implements UpdateDialog.ButtonClickListener {

    final FreeGiveDetailActivity activity;

    GiftDetailDialogListener(FreeGiveDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRightClick(Dialog dialog) {
        activity.requestGift();
        dialog.dismiss();
    }

    @Override
    public void onLeftClick(Dialog dialog) {
        dialog.dismiss();
    }
}
