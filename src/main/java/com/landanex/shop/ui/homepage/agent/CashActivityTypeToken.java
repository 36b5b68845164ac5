/*
 * Gson TypeToken subclass capturing the generic type ArrayList<CashActivityView> for parsing the
 * win-people list.
 */
package com.landanex.shop.ui.homepage.agent;

import com.google.gson.reflect.TypeToken;
import com.landanex.shop.bean.CashActivityView;

import java.util.ArrayList;

class CashActivityTypeToken extends TypeToken<ArrayList<CashActivityView>> {
    final AgentMainActivity activity;

    CashActivityTypeToken(AgentMainActivity activity) {
        this.activity = activity;
    }
}
