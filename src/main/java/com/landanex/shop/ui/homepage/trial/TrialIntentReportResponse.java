/*
 * Handles the existing-report fetch for TrialIntentActivity. A non-null actReportView replaces
 * reportId with the report's id, switches the action to edit and marks the join record as
 * reported; a failure changes nothing.
 */
package com.landanex.shop.ui.homepage.trial;

import com.landanex.shop.R;
import com.landanex.shop.bean.trial.ActReportView;
import com.landanex.shop.network.JsonUtil;
import com.landanex.shop.network.volley.IResponse;

class TrialIntentReportResponse implements IResponse<Object> {
    final TrialIntentActivity activity;

    TrialIntentReportResponse(TrialIntentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String url, String response, Object object) {
        activity.reportView = JsonUtil.fromJsonField(response, ActReportView.class, "actReportView");
        // A null report leaves the publish-or-edit state that TrialIntentDetailResponse set.
        if (activity.reportView != null) {
            activity.reportId = activity.reportView.getId();
            activity.actionText.setText(activity.getString(R.string.edit));
            activity.actJoin.setIsReport("Y");
        }
    }

    @Override
    public void onFailure(String url, int statusCode, String response) {
    }
}
