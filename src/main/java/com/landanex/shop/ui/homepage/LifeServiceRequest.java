/*
 * Supplies an empty parameter map for a LifeServiceActivity request; neither the apiPath argument
 * nor the stored activity is read.
 */
package com.landanex.shop.ui.homepage;

import com.landanex.shop.network.volley.IRequest;

import java.util.HashMap;

class LifeServiceRequest implements IRequest{
    final LifeServiceActivity activity;

    LifeServiceRequest(LifeServiceActivity lifeServiceActivity) {
        this.activity = lifeServiceActivity;
    }

    @Override
    public HashMap<String, String> getParams(String apiPath) {
        HashMap<String, String> params = new HashMap<>();
        return params;
    }
}
