/*
 * Gson type token that keeps the generic type ArrayList<CeoReplyView> at runtime, so the reply
 * array can be parsed into typed elements.
 */
package com.landanex.shop.ui.homepage.agent;

import com.google.gson.reflect.TypeToken;
import com.landanex.shop.bean.CeoReplyView;

import java.util.ArrayList;

class CeoReplyTypeToken extends TypeToken<ArrayList<CeoReplyView>> {

    final AgentFeedbackFragment fragment;

    CeoReplyTypeToken(AgentFeedbackFragment fragment) {
        super();
        this.fragment = fragment;
    }

}
