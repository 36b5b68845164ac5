/*
 * Named Gson TypeToken subclass, so the List<ActIntendView> element type survives erasure; the
 * activity is only stored.
 */
package com.landanex.shop.ui.homepage.trial;

import com.google.gson.reflect.TypeToken;
import com.landanex.shop.bean.trial.ActIntendView;

import java.util.List;

class TrialIntentListTypeToken extends TypeToken<List<ActIntendView>> {
    final TrialIntentActivity activity;

    TrialIntentListTypeToken(TrialIntentActivity activity) {
        this.activity = activity;
    }
}
