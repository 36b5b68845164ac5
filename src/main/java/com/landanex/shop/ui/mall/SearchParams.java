/*
 * Request parameters for the goods search: each call builds a new map with the keyword under
 * "keywords" and the fixed value "app_android" under "callType". The URL argument is not used.
 */
package com.landanex.shop.ui.mall;

import com.landanex.shop.network.volley.IRequest;

import java.util.HashMap;

class SearchParams implements IRequest {
    final SearchActivity activity;
    private final String keyword;

    SearchParams(SearchActivity activity, String keyword) {
        this.activity = activity;
        this.keyword = keyword;
    }

    @Override
    public HashMap<String, String> getParams(String url) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("keywords", keyword);
        params.put("callType", "app_android");
        return params;
    }
}
