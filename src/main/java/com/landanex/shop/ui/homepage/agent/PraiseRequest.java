/*
 * Builds the praise request parameters: the item id plus sid and vid. sid and vid are read from
 * shared preferences each time getParams runs, so a vid saved by FeedbackResponse after this
 * object was created is still sent. The argument is ignored and a new map is returned on every
 * call.
 */
package com.landanex.shop.ui.homepage.agent;

import com.landanex.shop.common.SKGShopApplication;
import com.landanex.shop.network.volley.IRequest;
import com.landanex.shop.util.SharedPrefs;

import java.util.HashMap;

class PraiseRequest implements IRequest {

    final AgentFeedbackFragment fragment;
    private final String praiseId;

    PraiseRequest(AgentFeedbackFragment fragment, String id) {
        this.fragment = fragment;
        praiseId = id;
    }

    @Override
    public HashMap<String, String> getParams(String param) {
        final HashMap<String, String> postParams = new HashMap<String, String>();
        postParams.put("praiseId", praiseId);
        postParams.put("sid",
                SharedPrefs.getInstance(SKGShopApplication.getInstance())
                        .getString2("sid"));
        postParams.put("vid",
                SharedPrefs.getInstance(SKGShopApplication.getInstance())
                        .getString2("vid"));
        return postParams;
    }
}
