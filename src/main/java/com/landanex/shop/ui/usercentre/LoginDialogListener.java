package com.landanex.shop.ui.usercentre;

import android.app.Dialog;
import android.content.Intent;

import com.landanex.shop.ui.common.UpdateDialog;

/**
 * {@link UpdateDialog.ButtonClickListener} for the "login required" prompt of the cart.
 * The right button opens {@link LoginAndRegisterActivity} for a result.
 */
class LoginDialogListener implements UpdateDialog.ButtonClickListener {
    final CartFragment owner;

    LoginDialogListener(CartFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRightClick(Dialog dialog) {
        // The fragment gets its login result back under request code 1, so its result handling
        // must use the same code. The extras select login mode and mark that an action is waiting
        // on login.
        Intent intent = new Intent(owner.getActivity(), LoginAndRegisterActivity.class);
        intent.putExtra("loginORreg", "login");
        intent.putExtra("actionNeedLogin", true);
        owner.startActivityForResult(intent, 1);
        dialog.dismiss();
    }

    @Override
    public void onLeftClick(Dialog dialog) {
        dialog.dismiss();
    }
}
