/*
 * Loads the next page of MyfreeUserActivity when scrolling stops at the end of the list. onScroll
 * records whether the last item is visible and the position just past the last visible row;
 * onScrollStateChanged then loads more once the list is idle, if atBottom and hasMore are both
 * set.
 */
package com.landanex.shop.ui.homepage.trial;

import android.widget.AbsListView;

class MyfreeScrollListener implements AbsListView.OnScrollListener {
    final MyfreeUserActivity activity;

    MyfreeScrollListener(MyfreeUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        int count = activity.listView.getCount() - 1;

        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            if (activity.atBottom && activity.hasMore) {
                activity.loadData();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // With 10 items, first visible 6 and 4 visible, 6 + 4 equals 10, so atBottom becomes true;
        // this listener only ever sets it to true.
        if ((firstVisibleItem + visibleItemCount) == totalItemCount) {
            activity.atBottom = true;
        }
        activity.lastVisible = firstVisibleItem + visibleItemCount;
    }
}
