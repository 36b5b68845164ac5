/*
 * Returns the same map it was built with on every getParams call, ignoring the key. The map is not
 * copied, so later changes by the caller appear in later requests.
 */
package com.landanex.shop.ui.homepage.freegive;

import com.landanex.shop.network.volley.IRequest;

import java.util.HashMap;

/**
 * 返回固定参数的请求
 */
class MapParamsRequest implements IRequest {

    final FreeGiveDoneActivity activity;

    private final HashMap params;

    MapParamsRequest(FreeGiveDoneActivity activity, HashMap params) {
        this.activity = activity;
        this.params = params;
    }

    @Override
    public HashMap<String, String> getParams(String key) {
        return params;
    }
}
