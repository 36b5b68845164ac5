/*
 * Builds the query parameters for an AgentFragment request: the stored session id, an empty status
 * and the fixed key agent_100_cash. A new map is built on every call, so the sid always reflects
 * the current preferences.
 */
package com.landanex.shop.ui.homepage.agent;

import com.landanex.shop.common.SKGShopApplication;
import com.landanex.shop.network.volley.IRequest;
import com.landanex.shop.util.SharedPrefs;

import java.util.HashMap;

class AgentCashParamsProvider implements IRequest {
    final AgentFragment owner;

    AgentCashParamsProvider(AgentFragment owner) {
        this.owner = owner;
    }

    @Override
    public HashMap<String, String> getParams(String url) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("sid", SharedPrefs.getInstance(SKGShopApplication.getInstance()).getString2("sid"));
        params.put("status", "");
        params.put("key", "agent_100_cash");
        return params;
    }
}
