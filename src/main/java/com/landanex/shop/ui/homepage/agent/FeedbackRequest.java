/*
 * Gives the network layer the form map built in submitFeedback. getParams ignores its argument and
 * returns that same stored map on every call.
 */
package com.landanex.shop.ui.homepage.agent;

import com.landanex.shop.network.volley.IRequest;

import java.util.HashMap;

class FeedbackRequest implements IRequest {

    final AgentFeedbackFragment fragment;
    private final HashMap formParams;

    FeedbackRequest(AgentFeedbackFragment fragment, HashMap map) {
        this.fragment = fragment;
        formParams = map;
    }

    @Override
    public HashMap<String, String> getParams(String param) {
        return formParams;
    }

}
