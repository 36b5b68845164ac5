/*
 * Decides where the trial button leads. With no stored sid it opens login for request 190; once
 * signed in, an unchecked protocol box only shows a toast; otherwise clingFlag picks between
 * opening the trial intent for actJoinId and choosing a delivery address for request 189. Both
 * request codes come back through TrialDetailActivity.onActivityResult.
 */
package com.landanex.shop.ui.homepage.trial;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.landanex.shop.R;
import com.landanex.shop.ui.mall.address.AddressActivity;
import com.landanex.shop.ui.usercentre.LoginAndRegisterActivity;
import com.landanex.shop.util.SharedPrefs;
import com.landanex.shop.util.ToastUtils;

class JoinClickListener implements View.OnClickListener {
    final TrialDetailActivity activity;
    private final boolean clingFlag;
    private final String actJoinId;

    JoinClickListener(TrialDetailActivity activity, boolean clingFlag, String actJoinId) {
        this.activity = activity;
        this.clingFlag = clingFlag;
        this.actJoinId = actJoinId;

    }

    @Override
    public void onClick(View v) {
        //判断跳转登录页面还是其他页面
        String sid = SharedPrefs.getInstance(activity).getString2("sid");
        // A null or empty sid counts as logged out; actionNeedLogin is sent to the login screen,
        // and result 190 makes the activity reload the join status.
        if (TextUtils.isEmpty(sid)) {
            Intent intent = new Intent(activity, LoginAndRegisterActivity.class);
            intent.putExtra("actionNeedLogin", true);
            activity.startActivityForResult(intent, 190);
        } else {
            // The checkbox is read when the click happens, not when the listener is built, so
            // toggling it after setupView takes effect.
            if (activity.protocolCheckBox.isChecked()) {
                // clingFlag is true when setupView received a non-empty join id, meaning the user
                // has already applied and goes straight to the trial intent with hasJoined false.
                if (clingFlag) {
                    activity.openTrialIntent(actJoinId, false);
                } else {
                    // confirm_selection asks the address screen to return a choice; result 189
                    // then posts the join with the chosen address id.
                    Intent intent = new Intent(activity, AddressActivity.class);
                    intent.putExtra("confirm_selection", true);//收货地址选择标识
                    activity.startActivityForResult(intent, 189);
                }
            } else {
                ToastUtils.showToast(R.string.check_trial_protocol);
            }
        }
    }
}
