/*
 * Returns a new map on each call that holds only callType set to app, whatever the key or
 * activity.
 */
package com.landanex.shop.ui.homepage.freegive;

import com.landanex.shop.network.volley.IRequest;

import java.util.HashMap;

/**
 * 加载内容详情html请求
 */
class GiftDetailParamsRequest implements IRequest {

    final FreeGiveDetailActivity activity;

    GiftDetailParamsRequest(FreeGiveDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public HashMap<String, String> getParams(String key) {
        HashMap<String, String> params = new HashMap<>();
        params.put("callType", "app");
        return params;
    }
}
