/*
 * Loads the next feedback page when the list is scrolled to the bottom. It does so only when more
 * data is expected and the previous page has finished loading, which keeps two page requests from
 * overlapping.
 */
package com.landanex.shop.ui.usercentre;

import com.landanex.shop.listener.ScrollBottomListener;

class ComplainLoadMoreListener implements ScrollBottomListener {
    final ComplainActivity activity;

    ComplainLoadMoreListener(ComplainActivity complainActivity) {
        activity = complainActivity;
    }

    @Override
    public void onScrollTop() {
    }

    @Override
    public void onScrollBottom() {
        if (activity.hasMore && activity.listLoaded) {
            activity.loadPage(activity.pageNo);
        }
    }
}
