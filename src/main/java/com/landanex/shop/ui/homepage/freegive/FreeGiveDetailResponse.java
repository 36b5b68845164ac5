package com.landanex.shop.ui.homepage.freegive;

import com.landanex.shop.bean.SiteTemplateView;
import com.landanex.shop.network.volley.IResponse;

class FreeGiveDetailResponse implements IResponse<SiteTemplateView> {
    final FreeGiveDetailActivity activity;

    FreeGiveDetailResponse(FreeGiveDetailActivity activity) {
        this.activity = activity;
    }

    public void onSuccess(String str, String str2, SiteTemplateView obj) {
        loadContent(str, str2, obj);
    }

    public void loadContent(String saveType, String response, SiteTemplateView obj) {
        if (obj != null) {
            this.activity.webView.loadDataWithBaseURL(null, obj.getContent(), "text/html", "utf-8", null);
        }
    }

    public void onFailure(String saveType, int code, String error) {
    }
}
