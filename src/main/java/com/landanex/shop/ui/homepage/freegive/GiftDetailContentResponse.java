/*
 * Stores the loaded template's HTML on the detail activity as contentHtml instead of rendering it.
 * A failed or null load leaves the previous value in place.
 */
package com.landanex.shop.ui.homepage.freegive;

import com.landanex.shop.bean.SiteTemplateView;
import com.landanex.shop.network.volley.IResponse;

/**
 * 加载内容详情html响应
 */
class GiftDetailContentResponse implements IResponse {

    final FreeGiveDetailActivity activity;

    GiftDetailContentResponse(FreeGiveDetailActivity activity) {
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
            // Only the string is kept here; code that reads contentHtml before this reply arrives
            // sees its earlier value.
            activity.contentHtml = template.getContent();
        }
    }
}
