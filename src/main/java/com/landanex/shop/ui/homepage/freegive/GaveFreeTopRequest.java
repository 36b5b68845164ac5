/*
 * Supplies the query parameters for the top promotion request. Every call returns a fresh map
 * holding only callType "app", whatever string is passed in.
 */
package com.landanex.shop.ui.homepage.freegive;

import com.landanex.shop.network.volley.IRequest;

import java.util.HashMap;

class GaveFreeTopRequest implements IRequest {
    final FreeGiveHomeActivity activity;

    GaveFreeTopRequest(FreeGiveHomeActivity activity) {
        this.activity = activity;
    }

    public HashMap<String, String> getParams(String str) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("callType", "app");
        return params;
    }
}
