/*
 * Renders the HTML body of a loaded site template into the done page's WebView. Failures are
 * ignored and leave the view as it was.
 */
package com.landanex.shop.ui.homepage.freegive;

import com.landanex.shop.bean.SiteTemplateView;
import com.landanex.shop.network.volley.IResponse;

/**
 * 加载html商品详情响应
 */
class DoneContentResponse implements IResponse {

    final FreeGiveDoneActivity activity;

    DoneContentResponse(FreeGiveDoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String key, String json, Object object) {
        SiteTemplateView template = (SiteTemplateView) object;
        onContentLoaded(key, json, template);
    }

    @Override
    public void onFailure(String key, int errorType, String error) {
    }

    public void onContentLoaded(String key, String json, SiteTemplateView template) {
        if (template != null) {
            // With a null base URL, relative links in the template have no base to resolve
            // against. The content is loaded as UTF-8 HTML.
            activity.detailWebView.loadDataWithBaseURL(null, template.getContent(),
                    "text/html", "utf-8", null);
        }
    }
}
