/*
 * Drives paging for TrialReportActivity's grid. onScroll records the index of the last visible
 * item in pendingCount, and on any scroll-state change the next page loads if that index is the
 * grid's last position and hasMore is set.
 */
package com.landanex.shop.ui.homepage.trial;

import android.widget.AbsListView;

class TrialReportActivityScrollListener implements AbsListView.OnScrollListener {
    final TrialReportActivity activity;

    TrialReportActivityScrollListener(TrialReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Example: 20 items give lastPosition 19; with first visible 14 and 6 visible,
        // pendingCount is 19, so a load starts.
        int lastPosition = activity.pullRefreshGrid.getRefreshableView().getCount() - 1;
        if (activity.pendingCount == lastPosition && activity.hasMore) {
            activity.loadReports();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        activity.pendingCount = firstVisibleItem + visibleItemCount - 1;
    }
}
