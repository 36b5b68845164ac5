/*
 * Request parameters for a category menu request: getParams ignores the URL and returns the map
 * given to the constructor, the same instance on every call.
 */
package com.landanex.shop.ui.mall;

import com.landanex.shop.network.volley.IRequest;

import java.util.HashMap;

class MallMenuLoadParams implements IRequest {
    final CategoryFragment fragment;
    private final HashMap params;

    MallMenuLoadParams(CategoryFragment fragment, HashMap params) {
        this.fragment = fragment;
        this.params = params;
    }

    @Override
    public HashMap<String, String> getParams(String url) {
        return this.params;
    }
}
