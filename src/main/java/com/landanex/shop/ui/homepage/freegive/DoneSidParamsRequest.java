/*
 * Supplies a parameter map holding only the done activity's sessionId as sid, read fresh on each
 * getParams call.
 */
package com.landanex.shop.ui.homepage.freegive;

import com.landanex.shop.network.volley.IRequest;

import java.util.HashMap;

/**
 * 只带sid的请求参数
 */
class DoneSidParamsRequest implements IRequest {

    final FreeGiveDoneActivity activity;

    DoneSidParamsRequest(FreeGiveDoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public HashMap<String, String> getParams(String key) {
        HashMap<String, String> params = new HashMap<>();
        // Unlike DoneBuyParamsRequest, sid is put here whatever value it holds.
        params.put("sid", activity.sessionId);
        return params;
    }
}
