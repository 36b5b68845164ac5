/*
 * Handles the result of submitting feedback. A response with status code "200" stores the returned
 * vid in shared preferences and shows a thank-you toast. Every successful callback then resets the
 * form and reloads the list from page 1, while a failed request only hides the progress dialog and
 * shows a server-error toast.
 */
package com.landanex.shop.ui.usercentre;

import android.widget.Toast;

import com.landanex.shop.R;
import com.landanex.shop.bean.UserFeedBackInfo;
import com.landanex.shop.network.volley.IResponse;
import com.landanex.shop.util.SharedPrefs;
import com.landanex.shop.util.StringUtils;

class ComplainSubmitCallback implements IResponse {
    final ComplainActivity activity;

    ComplainSubmitCallback(ComplainActivity complainActivity) {
        activity = complainActivity;
    }

    @Override
    public void onSuccess(String url, String result, Object response) {
        handleFeedbackResponse(url, result, (UserFeedBackInfo) response);
    }

    public void handleFeedbackResponse(String url, String result, UserFeedBackInfo userFeedBackInfo) {
        activity.hideProgressDialog();
        if (userFeedBackInfo != null && StringUtils.isNotEmpty(userFeedBackInfo.getStatusCode()) && userFeedBackInfo.getStatusCode().equals("200")) {
            SharedPrefs.getInstance(activity).setString("vid", userFeedBackInfo.getVid());
            Toast.makeText(activity, activity.getString(R.string.common_feedback_3q), 0).show();
        }
        // This runs even when the status is not 200, so the form is cleared either way. Setting
        // pageNo to 1 before loading makes the list callback replace the old entries instead of
        // appending to them.
        activity.resetForm();
        activity.pageNo = 1;
        activity.loadPage(activity.pageNo);
    }

    @Override
    public void onFailure(String url, int errorNo, String strMsg) {
        activity.hideProgressDialog();
        Toast.makeText(activity, activity.getString(R.string.common_server_error), 0).show();
    }
}
