/*
 * Supplies request parameters holding only the session id from shared preferences. The id is read
 * anew on each getParams call, and the url argument does not change the result.
 */
package com.landanex.shop.ui.homepage.agent;

import com.landanex.shop.common.SKGShopApplication;
import com.landanex.shop.network.volley.IRequest;
import com.landanex.shop.util.SharedPrefs;

import java.util.HashMap;

class SidParamsProvider implements IRequest {
    final AgentFragment owner;

    SidParamsProvider(AgentFragment owner) {
        this.owner = owner;
    }

    @Override
    public HashMap<String, String> getParams(String url) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("sid", SharedPrefs.getInstance(SKGShopApplication.getInstance()).getString2("sid"));
        return params;
    }
}
