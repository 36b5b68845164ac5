/*
 * Gson type token that keeps the generic type ArrayList<SiteSupportView> at runtime, so the praise
 * array can be parsed into typed elements.
 */
package com.landanex.shop.ui.homepage.agent;

import com.google.gson.reflect.TypeToken;
import com.landanex.shop.bean.SiteSupportView;

import java.util.ArrayList;

class SiteSupportTypeToken extends TypeToken<ArrayList<SiteSupportView>> {

    final AgentFeedbackFragment fragment;

    SiteSupportTypeToken(AgentFeedbackFragment fragment) {
        super();
        this.fragment = fragment;
    }

}
