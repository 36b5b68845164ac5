/*
 * Handles the buttons of a login prompt dialog on the done page. The right button opens
 * LoginAndRegisterActivity in login mode; the left button only dismisses the dialog.
 */
package com.landanex.shop.ui.homepage.freegive;

import android.app.Dialog;
import android.content.Intent;

import com.landanex.shop.ui.common.UpdateDialog;
import com.landanex.shop.ui.usercentre.LoginAndRegisterActivity;

/**
 * 去登录监听器
 */
class DoneLoginDialogListener implements UpdateDialog.ButtonClickListener {

    final FreeGiveDoneActivity activity;

    DoneLoginDialogListener(FreeGiveDoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRightClick(Dialog dialog) {
        Intent intent = new Intent(activity.context, LoginAndRegisterActivity.class);
        intent.putExtra("loginORreg", "login");
        intent.putExtra("actionNeedLogin", true);
        // The result comes back to the activity under request code 1, and the dialog is closed
        // after the launch.
        activity.startActivityForResult(intent, 1);
        dialog.dismiss();
    }

    @Override
    public void onLeftClick(Dialog dialog) {
        dialog.dismiss();
    }
}
