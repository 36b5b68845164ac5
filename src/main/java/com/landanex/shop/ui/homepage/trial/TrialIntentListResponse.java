/*
 * Passes a parsed page of ActIntendView items to TrialIntentActivity.showIntends. On failure it
 * re-enables loading and stops the refresh indicator, so the next scroll or pull can retry.
 */
package com.landanex.shop.ui.homepage.trial;

import com.landanex.shop.bean.trial.ActIntendView;
import com.landanex.shop.network.volley.IResponse;

import java.util.ArrayList;

class TrialIntentListResponse implements IResponse {
    final TrialIntentActivity activity;

    TrialIntentListResponse(TrialIntentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String url, String response, Object object) {
        onListLoaded(url, response, (ArrayList<ActIntendView>) object);
    }

    public void onListLoaded(String url, String response, ArrayList<ActIntendView> list) {
        activity.showIntends(list);
    }

    @Override
    public void onFailure(String url, int statusCode, String response) {
        // Without this reset, canLoad would stay false after a failed request and block every
        // later load.
        activity.canLoad = true;
        activity.trialListView.onRefreshComplete();
    }
}
