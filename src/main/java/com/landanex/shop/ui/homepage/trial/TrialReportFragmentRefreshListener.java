/*
 * Rewinds TrialReportFragment to page 1 with hasMore true and reloads; onSuccess then clears the
 * old reports, since the page is 1. No in-progress check is made before loading.
 */
package com.landanex.shop.ui.homepage.trial;

import com.landanex.shop.ui.common.pulltorefresh.PullToRefreshView;
import com.landanex.shop.ui.common.pulltorefresh.StaggeredGridView;

class TrialReportFragmentRefreshListener implements PullToRefreshView.OnRefreshListener<StaggeredGridView> {
    final TrialReportFragment fragment;

    TrialReportFragmentRefreshListener(TrialReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshView<StaggeredGridView> pullToRefreshView) {
        fragment.hasMore = true;
        fragment.pageNo = 1;
        fragment.loadReports();
    }
}
