/*
 * Supplies the request parameters for the logistics screen: the session id from shared
 * preferences, using the application context, plus fixed callType and returnType values. The URL
 * argument is ignored, so the same map is sent for any endpoint.
 */
package com.landanex.shop.ui.usercentre.order;

import com.landanex.shop.network.volley.IRequest;
import com.landanex.shop.util.SharedPrefs;

import java.util.HashMap;

class LogisticsParams implements IRequest {
    final LogisticsActivity activity;

    LogisticsParams(LogisticsActivity param) {
        activity = param;
    }

    @Override
    public HashMap<String, String> getParams(String dataUrl)
    {
        String s = SharedPrefs.getInstance(activity.getApplicationContext()).getString2("sid");
        HashMap<String, String> hashmap = new HashMap<String, String>();
        hashmap.put("sid", s);
        hashmap.put("callType", "app");
        hashmap.put("returnType", "entity");
        return hashmap;
    }
}
