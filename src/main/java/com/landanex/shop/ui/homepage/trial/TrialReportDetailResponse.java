/*
 * Receives TrialReportDetailActivity's report-detail result. The progress dialog is hidden on both
 * success and failure, and the report is bound only when the result and its inner report view are
 * both present.
 */
package com.landanex.shop.ui.homepage.trial;

import com.landanex.shop.bean.trial.ActReportAPIResult;
import com.landanex.shop.network.volley.IResponse;

class TrialReportDetailResponse implements IResponse {
    final TrialReportDetailActivity activity;

    TrialReportDetailResponse(TrialReportDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String url, String response, Object object) {
        onReportLoaded(url, response, (ActReportAPIResult) object);
    }

    public void onReportLoaded(String url, String response, ActReportAPIResult result) {
        activity.hideProgressDialog();
        if (result != null) {
            // A null inner report still overwrites activity.report with null, which makes later
            // goods clicks do nothing.
            activity.report = result.getActReportView();
            if (activity.report != null) {
                activity.bindReport();
            }
        }
    }

    @Override
    public void onFailure(String url, int statusCode, String response) {
        activity.hideProgressDialog();
    }
}
