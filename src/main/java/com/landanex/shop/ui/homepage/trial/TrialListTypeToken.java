/*
 * Named Gson TypeToken capturing List<ActDefBriefView> for TrialFragment's list request; the
 * fragment is only stored.
 */
package com.landanex.shop.ui.homepage.trial;

import com.google.gson.reflect.TypeToken;
import com.landanex.shop.bean.trial.ActDefBriefView;

import java.util.List;

class TrialListTypeToken extends TypeToken<List<ActDefBriefView>> {
    final TrialFragment fragment;

    TrialListTypeToken(TrialFragment fragment) {
        this.fragment = fragment;
    }
}
