/*
 * Interprets the join-status reply and picks the bottom view of TrialDetailActivity. Status "725"
 * means the user has joined, so joined, actJoinId and the joined view are set from actJoinView.
 * Status "200" means not joined, and the agreement view appears only while the activity definition
 * exists and has not expired. A failed request falls back to the agreement view; any other status
 * leaves the screen as it is.
 */
package com.landanex.shop.ui.homepage.trial;

import com.landanex.shop.bean.trial.ActDefView;
import com.landanex.shop.bean.trial.ActJoinView;
import com.landanex.shop.network.JsonUtil;
import com.landanex.shop.network.volley.IResponse;

class JoinStatusResponse implements IResponse<Object> {
    final TrialDetailActivity activity;

    JoinStatusResponse(TrialDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String url, String response, Object o) {
        String statusCode = JsonUtil.getStatusCode(response);

        if ("725".equals(statusCode)) {
            // A definition already passed in through the intent takes priority; the copy in the
            // response only fills the field when it is empty.
            if (activity.actDefView == null) {//试用活动定义JSON
                activity.actDefView = JsonUtil.fromJsonField(response, ActDefView.class, "actDefView");
            }
            //报名view
            ActJoinView actJoinView = JsonUtil.fromJsonField(response, ActJoinView.class, "actJoinView");
            // Without an actJoinView in a 725 reply, no view is shown and joined keeps its
            // previous value.
            if (actJoinView != null) {
                activity.joined = true;
                activity.actJoinId = actJoinView.getId();
                //出现查看我的试用和试用意向协议框
                activity.showJoinedView(actJoinView.getId());
            }
        } else if (statusCode.equals(String.valueOf(200))) {
            if (activity.actDefView == null) {//试用活动定义JSON
                activity.actDefView = JsonUtil.fromJsonField(response, ActDefView.class, "actDefView");
            }
            // If the definition is missing or expired, nothing is shown and joined and actJoinId
            // keep their old values.
            if (activity.actDefView != null && !activity.actDefView.isExpire()) {
                activity.joined = false;
                activity.actJoinId = null;
                //出现试用协议框
                activity.showAgreementView();
            }
        }
    }

    @Override
    public void onFailure(String url, int errorNo, String strMsg) {
        activity.showAgreementView();
    }
}
