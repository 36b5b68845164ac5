/*
 * Request parameters for a search-screen request: getParams ignores the URL and returns the map
 * given to the constructor, the same instance on every call.
 */
package com.landanex.shop.ui.mall;

import com.landanex.shop.network.volley.IRequest;

import java.util.HashMap;

class SearchHeaderParams implements IRequest {
    final SearchActivity activity;
    private final HashMap params;

    SearchHeaderParams(SearchActivity activity, HashMap params) {
        this.activity = activity;
        this.params = params;
    }

    @Override
    public HashMap<String, String> getParams(String url) {
        return this.params;
    }
}
