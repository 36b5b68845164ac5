/*
 * Pull-to-refresh restarts coupon paging: the list is emptied and redrawn, currentPage is reset to
 * 1 and that page is requested again, so FavourableHandler treats the reply as a first page.
 */
package com.landanex.shop.ui.usercentre;

import android.widget.ListView;

import com.landanex.shop.ui.common.pulltorefresh.PullToRefreshView;

class FavourableRefreshListener implements PullToRefreshView.OnRefreshListener<ListView> {

	final FavourableActivity activity;
	FavourableRefreshListener(FavourableActivity owner) {
		activity = owner;
	}
	@Override
	public void onRefresh(PullToRefreshView<ListView> refreshView) {
		activity.couponItems.clear();
		activity.couponAdapter.notifyDataSetChanged();
		activity.currentPage = 1;
		activity.loadPage(activity.currentPage);
	}
}
