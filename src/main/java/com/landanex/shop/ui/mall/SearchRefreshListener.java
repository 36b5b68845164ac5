/*
 * Pull-to-refresh handler for the search results grid. It resets nextPage to 1 and runs
 * searchGoods again with the search box's current text, passing 20 and 0 as the middle arguments.
 */
package com.landanex.shop.ui.mall;

import com.landanex.shop.ui.common.pulltorefresh.PullToRefreshView;
import com.landanex.shop.ui.common.pulltorefresh.StaggeredGridView;

class SearchRefreshListener implements PullToRefreshView.OnRefreshListener<StaggeredGridView> {
    final SearchActivity activity;

    SearchRefreshListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshView<StaggeredGridView> view) {
        activity.nextPage = 1;
        activity.searchGoods(activity.nextPage, 20, 0, activity.searchEdit.getText().toString());
    }
}
