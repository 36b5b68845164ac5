/*
 * Loads the HTML content of a site template into the detail activity's web view once the request
 * succeeds. Null results and failures leave the view untouched.
 */
package com.landanex.shop.ui.homepage.freegive;

import com.landanex.shop.bean.SiteTemplateView;
import com.landanex.shop.network.volley.IResponse;

class FreeGiveDetailResponse implements IResponse<SiteTemplateView> {
    final FreeGiveDetailActivity activity;

    FreeGiveDetailResponse(FreeGiveDetailActivity activity) {
        this.activity = activity;
    }

    public void onSuccess(String url, String json, SiteTemplateView result) {
        loadContent(url, json, result);
    }

    public void loadContent(String saveType, String response, SiteTemplateView obj) {
        if (obj != null) {
            // With no base URL the page loads against about:blank, so relative links in the
            // template content do not resolve to the server.
            this.activity.webView.loadDataWithBaseURL(null, obj.getContent(), "text/html", "utf-8", null);
        }
    }

    public void onFailure(String url, int what, String msg) {
    }
}
