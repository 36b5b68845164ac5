/*
 * Supplies the query parameters for the join-status lookup: only callType "app", since sid and
 * actId are already in the URL built by loadJoinStatus.
 */
package com.landanex.shop.ui.homepage.trial;

import com.landanex.shop.network.volley.IRequest;

import java.util.HashMap;

class JoinStatusRequest implements IRequest {
    final TrialDetailActivity activity;

    JoinStatusRequest(TrialDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public HashMap<String, String> getParams(String tag) {
        HashMap<String, String> params = new HashMap<>();
        params.put("callType", "app");
        return params;
    }
}
