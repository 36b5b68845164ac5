/*
 * Answers the login prompt dialog: the left button just closes it, and the right button opens the
 * login screen and then closes it.
 */
package com.landanex.shop.ui.homepage.goodsdetial;

import android.app.Dialog;
import android.content.Intent;

import com.landanex.shop.ui.common.UpdateDialog;
import com.landanex.shop.ui.usercentre.LoginAndRegisterActivity;

class LoginDialogCallback implements UpdateDialog.ButtonClickListener {
    final GoodsDetialActivity activity;

    LoginDialogCallback(GoodsDetialActivity goodsdetialactivity) {
        activity = goodsdetialactivity;
    }

    public void onLeftClick(Dialog dialog) {
        dialog.dismiss();
    }

    public void onRightClick(Dialog dialog) {
        Intent intent = new Intent(activity, LoginAndRegisterActivity.class);//登陆页面
        intent.putExtra("loginORreg", "login");
        intent.putExtra("actionNeedLogin", true);
        // The result returns to the activity's onActivityResult with this request code.
        activity.startActivityForResult(intent, activity.defaultCount);
        dialog.dismiss();
    }
}
