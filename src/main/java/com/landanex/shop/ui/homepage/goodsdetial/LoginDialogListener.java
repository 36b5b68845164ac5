/*
 * Handles the two buttons of a prompt shown from SkuSelectDialog: the left button only closes it,
 * while the right one opens the login screen for a result and then closes it.
 */
package com.landanex.shop.ui.homepage.goodsdetial;

import android.app.Dialog;
import android.content.Intent;

import com.landanex.shop.ui.common.UpdateDialog;
import com.landanex.shop.ui.usercentre.LoginAndRegisterActivity;

class LoginDialogListener implements UpdateDialog.ButtonClickListener {

    final SkuSelectDialog dialog;

    LoginDialogListener(SkuSelectDialog skuselectdialog) {
        dialog = skuselectdialog;
    }

    @Override
    public void onLeftClick(Dialog dialog1) {
        dialog1.dismiss();
    }

    @Override
    public void onRightClick(Dialog dialog1) {
        // Requires the dialog's context to be a GoodsDetialActivity, or the cast fails; the result
        // returns to that activity with request code 1.
        Intent intent = new Intent(dialog.context, LoginAndRegisterActivity.class);
        intent.putExtra("loginORreg", "login");
        intent.putExtra("actionNeedLogin", true);
        ((GoodsDetialActivity) dialog.context).startActivityForResult(intent, 1);
        dialog1.dismiss();
    }
}
