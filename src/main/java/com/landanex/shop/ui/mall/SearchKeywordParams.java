/*
 * Request parameters for the keyword request: each getParams call builds a new map holding only
 * the keyword under "keywords" and ignores the URL. A null keyword is stored as a null value.
 */
package com.landanex.shop.ui.mall;

import com.landanex.shop.network.volley.IRequest;

import java.util.HashMap;

class SearchKeywordParams implements IRequest {
    final SearchActivity activity;
    private final String keyword;

    SearchKeywordParams(SearchActivity activity, String keyword) {
        this.activity = activity;
        this.keyword = keyword;
    }

    @Override
    public HashMap<String, String> getParams(String url) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("keywords", keyword);
        return params;
    }
}
