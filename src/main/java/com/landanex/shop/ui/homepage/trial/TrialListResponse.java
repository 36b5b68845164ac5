/*
 * Routes TrialFragment's list result into showList as a list of ActDefBriefView. On failure it
 * restores canLoad and ends the refresh animation, leaving pageNo unchanged so the same page is
 * requested again.
 */
package com.landanex.shop.ui.homepage.trial;

import com.landanex.shop.bean.trial.ActDefBriefView;
import com.landanex.shop.network.volley.IResponse;

import java.util.ArrayList;

class TrialListResponse implements IResponse {
    final TrialFragment fragment;

    TrialListResponse(TrialFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String url, String response, Object object) {
        onListLoaded(url, response, (ArrayList<ActDefBriefView>) object);
    }

    public void onListLoaded(String url, String response, ArrayList<ActDefBriefView> list) {
        fragment.showList(list);
    }

    @Override
    public void onFailure(String url, int statusCode, String response) {
        fragment.canLoad = true;
        fragment.listView.onRefreshComplete();
    }
}
