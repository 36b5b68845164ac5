/*
 * Handles the pull-down gesture on the order list: it shows the loading dialog and restarts from
 * page 1 in replace mode, the same reset that onResume performs.
 */
package com.landanex.shop.ui.usercentre.order;

import android.widget.ListView;

import com.landanex.shop.R;
import com.landanex.shop.ui.common.pulltorefresh.PullToRefreshView;

class OrderListRefreshListener implements com.landanex.shop.ui.common.pulltorefresh.PullToRefreshView.OnRefreshListener<ListView> {
    final OrderListFragment fragment;

    OrderListRefreshListener(OrderListFragment param) {
        fragment = param;
    }

    @Override
    public void onRefresh(PullToRefreshView<ListView> pulltorefreshview) {
        fragment.showProgressDialog(fragment.getString(R.string.loading), true);
        // Both fields are reset before loadOrders so that showOrders replaces the rows and counts
        // pages from 1 again.
        fragment.loadMode = 0;
        fragment.page = 1;
        fragment.loadOrders(1);
    }
}
