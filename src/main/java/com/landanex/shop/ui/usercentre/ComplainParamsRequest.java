/*
 * Supplies a prebuilt parameter map for a complaint request and returns that same map for every
 * URL, so later changes to the map reach the request.
 */
package com.landanex.shop.ui.usercentre;

import com.landanex.shop.network.volley.IRequest;

import java.util.HashMap;

class ComplainParamsRequest implements IRequest {
    final ComplainActivity activity;
    private final HashMap params;

    ComplainParamsRequest(ComplainActivity complainActivity, HashMap hashMap) {
        activity = complainActivity;
        params = hashMap;
    }

    @Override
    public HashMap<String, String> getParams(String url) {
        return params;
    }
}
