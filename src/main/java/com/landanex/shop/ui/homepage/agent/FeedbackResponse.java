/*
 * Handles the result of posting feedback. When the returned info has status code "200", it saves
 * the info's vid to shared preferences and thanks the user.
 */
package com.landanex.shop.ui.homepage.agent;

import com.landanex.shop.R;
import com.landanex.shop.bean.UserFeedBackInfo;
import com.landanex.shop.common.SKGShopApplication;
import com.landanex.shop.network.volley.IResponse;
import com.landanex.shop.util.SharedPrefs;
import com.landanex.shop.util.StringUtils;
import com.landanex.shop.util.ToastUtils;

class FeedbackResponse implements IResponse {

    final AgentFeedbackFragment fragment;

    FeedbackResponse(AgentFeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String requestCode, String message, Object data) {
        UserFeedBackInfo feedBackInfo = (UserFeedBackInfo) data;
        handleFeedbackResult(requestCode, message, feedBackInfo);
    }

    public void handleFeedbackResult(String requestCode, String message, UserFeedBackInfo info) {
        fragment.hideProgressDialog();
        if (null != info) {
            // Checking isNotEmpty first keeps equals from being called on a null status code.
            if (StringUtils.isNotEmpty(info.getStatusCode())
                    && info.getStatusCode().equals("200")) {
                String vid = info.getVid();
                // The saved vid is what submitFeedback and PraiseRequest read on their next
                // requests.
                SharedPrefs.getInstance(SKGShopApplication.getInstance()).setString(
                        "vid",
                        vid);
                ToastUtils.showToast(R.string.common_feedback_3q);
            }
        }
        // The form is reset after any success callback, even for null info or a status other than
        // "200". A network failure only shows the server-error toast and keeps what the user
        // entered.
        fragment.resetForm();
    }

    @Override
    public void onFailure(String requestCode, int errorCode, String message) {
        fragment.hideProgressDialog();
        ToastUtils.showToast(R.string.common_server_error);
    }
}
