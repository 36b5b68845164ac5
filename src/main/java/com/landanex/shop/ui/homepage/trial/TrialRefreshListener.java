/*
 * Restarts TrialFragment's paging at page 1 with hasMore true and reloads, but only when canLoad
 * shows no request is pending; existing rows stay until showList clears them for page 1.
 */
package com.landanex.shop.ui.homepage.trial;

import android.widget.ListView;

import com.landanex.shop.ui.common.pulltorefresh.PullToRefreshView;

class TrialRefreshListener implements PullToRefreshView.OnRefreshListener<ListView> {
    final TrialFragment fragment;

    TrialRefreshListener(TrialFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshView<ListView> pullToRefreshView) {
        if (fragment.canLoad) {
            fragment.pageNo = 1;
            fragment.hasMore = true;
            fragment.loadData();
        }
    }
}
