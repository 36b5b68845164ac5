/*
 * Holds a params map given at construction for TrialIntentActivity's detail request, and returns
 * that same map from getParams whatever the URL.
 */
package com.landanex.shop.ui.homepage.trial;

import com.landanex.shop.network.volley.IRequest;

import java.util.HashMap;

class TrialIntentDetailRequest implements IRequest {
    final TrialIntentActivity activity;
    private final HashMap params;

    TrialIntentDetailRequest(TrialIntentActivity activity, HashMap params) {
        this.activity = activity;
        this.params = params;
    }

    @Override
    public HashMap<String, String> getParams(String url) {
        return params;
    }
}
