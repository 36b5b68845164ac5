/*
 * A pull-to-refresh restarts the list of MyServiceActivity from page 1, marks more pages available
 * and reloads. A pull is ignored while notLoading is false.
 */
package com.landanex.shop.ui.usercentre;

import android.widget.ListView;

import com.landanex.shop.ui.common.pulltorefresh.PullToRefreshView;

class ServiceRefreshListener implements PullToRefreshView.OnRefreshListener<ListView> {
	final MyServiceActivity activity;

	ServiceRefreshListener(MyServiceActivity myServiceActivity) {
		this.activity = myServiceActivity;
	}

	@Override
	public void onRefresh(PullToRefreshView<ListView> pullToRefreshView) {
		if(this.activity.notLoading) {
			this.activity.pageIndex = 1;
			this.activity.hasMore = true;
			this.activity.loadServices();
		}

	}
}
