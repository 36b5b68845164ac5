/*
 * Pairs a progress dialog with a pull-to-refresh view for list screens. showLoading opens the
 * dialog before a load; hideLoading both closes it and ends the refresh gesture, so one call
 * serves a first load and a pull refresh alike.
 */
package com.landanex.shop.ui.usercentre;

import com.landanex.shop.R;
import com.landanex.shop.ui.base.BaseActivity;
import com.landanex.shop.ui.common.pulltorefresh.PullToRefreshView;

/**
 * 列表页的加载状态：加载时显示进度对话框，结束时关掉它并收起下拉刷新
 */
class LoadingHelper {
	final BaseActivity activity;
	final PullToRefreshView<?> refreshView;

	LoadingHelper(BaseActivity activity, PullToRefreshView<?> refreshView) {
		this.activity = activity;
		this.refreshView = refreshView;
	}

	void showLoading() {
		activity.showProgressDialog(activity.getString(R.string.loading));
	}

	void hideLoading() {
		activity.hideProgressDialog();
		refreshView.onRefreshComplete();
	}
}
