/*
 * Handles the reply to the image-detail request: on success the body is parsed into IntroduceUrls
 * and its media list is passed to showMediaViews; on failure the error number and message go to
 * VolleyHelper's shared error hint.
 */
package com.landanex.shop.ui.homepage.trial;

import com.landanex.shop.bean.mall.IntroduceUrls;
import com.landanex.shop.network.JsonUtil;
import com.landanex.shop.network.volley.IResponse;
import com.landanex.shop.network.volley.VolleyHelper;

class IntroduceUrlsResponse implements IResponse<Object> {
    final ActImageDetailActivity activity;

    IntroduceUrlsResponse(ActImageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String url, String response, Object o) {
        IntroduceUrls introduceUrls = JsonUtil.fromJson(response, IntroduceUrls.class);
        // If parsing yields null, nothing is shown and no error hint appears either.
        if (introduceUrls != null) {
            activity.showMediaViews(introduceUrls.getProductMediaViews());
        }
    }

    @Override
    public void onFailure(String url, int errorNo, String strMsg) {
        VolleyHelper.handleErrorHint(errorNo, strMsg);
    }
}
