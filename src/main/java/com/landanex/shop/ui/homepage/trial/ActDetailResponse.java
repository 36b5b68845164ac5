/*
 * Receives the result of an activity-detail request for ActDetailActivity. On success it stores
 * the parsed ActDefView on the activity and starts that activity's binding and follow-up loads; on
 * failure it only shows a toast.
 */
package com.landanex.shop.ui.homepage.trial;

import com.landanex.shop.bean.trial.ActDefView;
import com.landanex.shop.network.volley.IResponse;
import com.landanex.shop.util.ToastUtils;

/**
 * detailResponse
 */
class ActDetailResponse implements IResponse {
    final ActDetailActivity activity;

    ActDetailResponse(ActDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String url, String response, Object object) {
        onDetailLoaded(url, response, (ActDefView) object);
    }

    public void onDetailLoaded(String url, String response, ActDefView actDef) {
        // A null detail leaves the activity untouched, so none of the follow-up loads run.
        if (actDef != null) {
            activity.actDef = actDef;
            activity.bindViews();
            activity.loadAgreement();
            activity.loadJoinStatus();
            activity.loadImages();
        }
    }

    @Override
    public void onFailure(String url, int statusCode, String response) {
        ToastUtils.showToast("获取活动详情失败");
    }
}
