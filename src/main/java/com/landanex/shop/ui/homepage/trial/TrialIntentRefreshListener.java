/*
 * On pull-to-refresh, and only when no request is in flight, rewinds TrialIntentActivity to page
 * 1, re-enables paging, empties the adapter and reloads; while canLoad is false the pull is
 * ignored.
 */
package com.landanex.shop.ui.homepage.trial;

import android.widget.ListView;

import com.landanex.shop.ui.common.pulltorefresh.PullToRefreshView;

class TrialIntentRefreshListener implements PullToRefreshView.OnRefreshListener<ListView> {
    final TrialIntentActivity activity;

    TrialIntentRefreshListener(TrialIntentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshView<ListView> pullToRefreshView) {
        if (activity.canLoad) {
            activity.pageNo = 1;
            activity.hasMore = true;
            activity.adapter.clearIntents();
            activity.loadIntends();
        }
    }
}
