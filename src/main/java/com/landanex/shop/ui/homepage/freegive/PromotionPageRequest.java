/*
 * Supplies fixed query parameters for the gift home's promotion list: always page 1 with 20
 * entries, marked as an app call.
 */
package com.landanex.shop.ui.homepage.freegive;

import com.landanex.shop.network.volley.IRequest;

import java.util.HashMap;

/**
 * Params of the gift home's list of all gift promotions (promotionDefs/page.htm): the first page, which the screen
 * shows whole in its grid.
 */
class PromotionPageRequest implements IRequest {
    final FreeGiveHomeActivity activity;

    PromotionPageRequest(FreeGiveHomeActivity activity) {
        this.activity = activity;
    }

    /**
     * The URL argument is ignored, and a new map is built on each call, so the caller gets its own
     * copy every time.
     */
    public HashMap<String, String> getParams(String str) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("callType", "app");
        params.put("pageNo", "1");
        params.put("pageSize", "20");
        return params;
    }
}
