/*
 * Handles the reply to the join submission. The progress dialog is hidden first in every outcome.
 * Success needs status code "200", a set actId and an actJoinView with a non-empty id; the trial
 * intent then opens with that id and this screen finishes. Any other outcome, including a network
 * failure, shows the same failure toast.
 */
package com.landanex.shop.ui.homepage.trial;

import android.text.TextUtils;

import com.landanex.shop.R;
import com.landanex.shop.bean.trial.ActJoinView;
import com.landanex.shop.network.JsonUtil;
import com.landanex.shop.network.volley.IResponse;
import com.landanex.shop.util.ToastUtils;

class JoinResponse implements IResponse<Object> {
    final TrialDetailActivity activity;

    JoinResponse(TrialDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String url, String response, Object o) {
        activity.hideProgressDialog();
        if (!JsonUtil.getStatusCode(response).equals(String.valueOf(200))) {
            ToastUtils.showToast(R.string.trial_apply_failure);
            return;
        }

        // actJoinView is read from its own field of the JSON body, and only after the status check
        // passes.
        ActJoinView actJoinView = JsonUtil.fromJsonField(response, ActJoinView.class, "actJoinView");
        if (activity.actId == null || actJoinView == null || TextUtils.isEmpty(actJoinView.getId())) {
            ToastUtils.showToast(R.string.trial_apply_failure);
            return;
        }
        ToastUtils.showToast(R.string.trial_apply_success);
        // hasJoined is true here, so TrialIntentActivity receives cling_flag=true; finish follows
        // so this apply screen is removed from the back stack.
        activity.openTrialIntent(actJoinView.getId(), true);
        activity.finish();
    }

    @Override
    public void onFailure(String url, int errorNo, String strMsg) {
        activity.hideProgressDialog();
        ToastUtils.showToast(R.string.trial_apply_failure);
    }
}
