package com.landanex.shop.ui.homepage.agent;

import com.landanex.shop.network.volley.IRequest;

import java.util.HashMap;

/**
 * Parameters of ceoReplys: the CEO's replies are public and shown whole, so nothing is sent.
 */
class CeoReplyRequest implements IRequest {

    final AgentFeedbackFragment fragment;

    CeoReplyRequest(AgentFeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public HashMap<String, String> getParams(String param) {
        return new HashMap<String, String>();
    }
}
