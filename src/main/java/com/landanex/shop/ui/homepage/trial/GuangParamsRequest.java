/*
 * Supplies a fixed parameter map for a GuangActivity request: getParams ignores the tag and
 * returns the constructor's map, the same instance on every call.
 */
package com.landanex.shop.ui.homepage.trial;

import com.landanex.shop.network.volley.IRequest;

import java.util.HashMap;

class GuangParamsRequest implements IRequest {
    final GuangActivity activity;

    private final HashMap params;

    GuangParamsRequest(GuangActivity activity, HashMap params) {
        this.activity = activity;
        this.params = params;
    }

    @Override
    public HashMap<String, String> getParams(String tag) {
        return params;
    }
}
