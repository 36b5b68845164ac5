/*
 * Passes the paging view's load-more callback and its page number to the money-order list
 * activity's requestOrders.
 */
package com.landanex.shop.ui.usercentre.refund;

import com.landanex.shop.component.PagingListViewLayout;

class RefundMoneyOrderPageListener implements PagingListViewLayout.LoadMoreListener {

	final RefundMoneyOrderListActivity activity;

	RefundMoneyOrderPageListener(RefundMoneyOrderListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore(int page) {
		activity.requestOrders(page);
	}

}
