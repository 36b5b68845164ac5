/*
 * Passes the paging view's load-more callback and its page number straight to the goods-return
 * list activity's requestOrders.
 */
package com.landanex.shop.ui.usercentre.refund;

import com.landanex.shop.component.PagingListViewLayout;

class MyRefundGoodsOrderPageListener implements PagingListViewLayout.LoadMoreListener {

	final MyRefundGoodsOrderListActivity activity;

	MyRefundGoodsOrderPageListener(MyRefundGoodsOrderListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore(int page) {
		activity.requestOrders(page);
	}

}
