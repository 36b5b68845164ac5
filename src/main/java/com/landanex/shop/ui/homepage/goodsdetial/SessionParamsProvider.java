/*
 * Supplies request parameters that hold only the session id read from shared preferences; the tag
 * is ignored, so every request that uses it sends the same map.
 */
package com.landanex.shop.ui.homepage.goodsdetial;

import com.landanex.shop.network.volley.IRequest;
import com.landanex.shop.util.SharedPrefs;

import java.util.HashMap;

class SessionParamsProvider implements IRequest {
    final GoodsDetialActivity activity;

    SessionParamsProvider(GoodsDetialActivity goodsdetialactivity) {
        activity = goodsdetialactivity;
    }

    public HashMap<String, String> getParams(String tag) {
        HashMap<String, String> hashmap = new HashMap<String, String>();

        String sid = SharedPrefs.getInstance(activity).getString2("sid");
        hashmap.put("sid", sid);

        return hashmap;

    }
}
