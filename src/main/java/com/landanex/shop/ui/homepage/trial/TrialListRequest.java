/*
 * Carries the paging and session params that TrialFragment.loadData builds, returning that one map
 * for any URL.
 */
package com.landanex.shop.ui.homepage.trial;

import com.landanex.shop.network.volley.IRequest;

import java.util.HashMap;

class TrialListRequest implements IRequest {
    final TrialFragment fragment;
    private final HashMap params;

    TrialListRequest(TrialFragment fragment, HashMap params) {
        this.fragment = fragment;
        this.params = params;
    }

    @Override
    public HashMap<String, String> getParams(String url) {
        return params;
    }
}
