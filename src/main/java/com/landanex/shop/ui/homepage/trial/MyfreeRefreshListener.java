/*
 * Pull-to-refresh restarts paging on MyfreeUserActivity: hasMore and pageNo are reset before
 * loadData runs, so the load starts again from page 1 instead of continuing to the next page.
 */
package com.landanex.shop.ui.homepage.trial;

import android.widget.ListView;

import com.landanex.shop.ui.common.pulltorefresh.PullToRefreshView;

class MyfreeRefreshListener implements PullToRefreshView.OnRefreshListener<ListView> {
    final MyfreeUserActivity activity;

    MyfreeRefreshListener(MyfreeUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshView<ListView> view) {
        activity.hasMore = true;
        activity.pageNo = 1;
        activity.loadData();
    }
}
