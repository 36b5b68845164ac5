/*
 * Closes the owning GiftDetailDialog on any click of the view it is attached to, and keeps no
 * other state.
 */
package com.landanex.shop.ui.homepage.freegive;

import android.view.View;

/**
 * 对话框dismiss监听器
 */
class DialogDismissClickListener implements View.OnClickListener {

    final FreeGiveDetailActivity.GiftDetailDialog holder;

    DialogDismissClickListener(FreeGiveDetailActivity.GiftDetailDialog holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.dismiss();
    }
}
