/*
 * Loads more reports for TrialReportFragment when its grid is scrolled to the last item: onScroll
 * stores the last visible position and each scroll-state change compares it with the adapter's
 * last index.
 */
package com.landanex.shop.ui.homepage.trial;

import android.widget.AbsListView;

class ScrollLoadListener implements AbsListView.OnScrollListener {
    final TrialReportFragment owner;

    ScrollLoadListener(TrialReportFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        int count = owner.gridView.getAdapter().getCount() - 1;
        // With 20 items the last index is 19, so loading starts once position 19 is visible and
        // hasMore is set; this check runs on every scroll-state change, not only when idle.
        if ((owner.unusedIndex == count) && owner.hasMore) {
            owner.loadReports();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        owner.unusedIndex = firstVisibleItem + visibleItemCount - 1;
    }
}
