/*
 * Supplies a fixed parameter map to a request: getParams ignores the tag and returns the map given
 * to the constructor, the same instance on every call.
 */
package com.landanex.shop.ui.homepage.trial;

import com.landanex.shop.network.volley.IRequest;

import java.util.HashMap;

class GuangBParamsRequest implements IRequest {
    final GuangActivity.ResultHolder holder;

    private final HashMap params;

    GuangBParamsRequest(GuangActivity.ResultHolder holder, HashMap params) {
        this.holder = holder;
        this.params = params;
    }

    @Override
    public HashMap<String, String> getParams(String tag) {
        return params;
    }
}
