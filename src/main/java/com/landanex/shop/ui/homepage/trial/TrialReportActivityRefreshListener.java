/*
 * Restarts TrialReportActivity's report paging at page 1, with hasMore true, and reloads. No
 * loading flag is checked first, so every pull starts a request.
 */
package com.landanex.shop.ui.homepage.trial;

import com.landanex.shop.ui.common.pulltorefresh.PullToRefreshView;
import com.landanex.shop.ui.common.pulltorefresh.StaggeredGridView;

class TrialReportActivityRefreshListener implements PullToRefreshView.OnRefreshListener<StaggeredGridView> {
    final TrialReportActivity activity;

    TrialReportActivityRefreshListener(TrialReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshView<StaggeredGridView> pullToRefreshView) {
        activity.hasMore = true;
        activity.page = 1;
        activity.loadReports();
    }
}
