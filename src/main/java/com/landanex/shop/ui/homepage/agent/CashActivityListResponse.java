/*
 * Stores the parsed win-people list on AgentMainActivity and sets hasThirdTab to whether the list
 * has any entry, then builds the tabs. Success and failure both end in setupTabs, so the screen
 * gets tabs even when the request fails; in that case hasThirdTab keeps its default false and two
 * pages are built.
 */
package com.landanex.shop.ui.homepage.agent;

import com.landanex.shop.bean.CashActivityView;
import com.landanex.shop.network.volley.IResponse;

import java.util.ArrayList;

class CashActivityListResponse implements IResponse {
    final AgentMainActivity activity;

    CashActivityListResponse(AgentMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String taskId, String json, Object data) {
        handleCashActivities(taskId, json, (ArrayList) data);
    }

    public void handleCashActivities(String taskId, String json, ArrayList<CashActivityView> data) {
        activity.hideProgressDialog();
        activity.cashActivityViews = data;
        activity.hasThirdTab = activity.cashActivityViews != null && activity.cashActivityViews.size() > 0;
        if (!activity.hasThirdTab) {
            activity.setupTabs();
        } else {
            activity.setupTabs();
        }
    }

    @Override
    public void onFailure(String taskId, int statusCode, String error) {
        activity.hideProgressDialog();
        activity.setupTabs();
    }
}
