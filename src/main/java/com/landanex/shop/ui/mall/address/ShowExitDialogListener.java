/*
 * Button handler for the save prompt that showExitDialog builds when none exists, with the same
 * actions as CreateExitDialogListener.
 */
package com.landanex.shop.ui.mall.address;

import android.app.Dialog;

import com.landanex.shop.ui.common.UpdateDialog;

/**退出时新建的保存提示对话框的监听**/
class ShowExitDialogListener implements UpdateDialog.ButtonClickListener {
    final MyAddressActivity activity;

    ShowExitDialogListener(MyAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRightClick(Dialog dialog) {
        // Submits before dismissing, so a failed validation still closes the prompt and leaves its
        // toast on the form.
        this.activity.submitAddress();
        this.activity.exitDialog.dismiss();
    }

    @Override
    public void onLeftClick(Dialog dialog) {
        // Discards the edits and leaves without setting a result.
        this.activity.exitDialog.dismiss();
        this.activity.finish();
    }
}
