/*
 * Handles a RefundOrder page. It appends the page's order views to the activity's list, takes the
 * paging total from the bean's totalRecords and refreshes the adapter; a failed request shows the
 * empty state.
 */
package com.landanex.shop.ui.usercentre.refund;

import com.landanex.shop.bean.order.RefundOrder;
import com.landanex.shop.network.volley.IResponse;

class RefundGoodsOrderListResponse implements IResponse {

	final RefundGoodsOrderListActivity activity;

	RefundGoodsOrderListResponse(RefundGoodsOrderListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String url, String json, Object obj) {
		updateGoodsOrderList(url, json, (RefundOrder) obj);
	}

	public void updateGoodsOrderList(String url, String json, RefundOrder tRO) {
		if (null == tRO) {
			return;
		}

		// The total starts at 0 and stays 0 when the order list is null or totalRecords does not
		// parse. A page with no order list still resets the total and refreshes the adapter.
		int totalCount = 0;
		if (tRO.getSoEntityViews() != null) {
			activity.orders.addAll(tRO.getSoEntityViews());
			try {
				totalCount = Integer.parseInt(tRO.getTotalRecords());
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}

		// The total comes from the parsed bean here, not from the raw JSON as in the user's own
		// refund lists.
		activity.pagingListView.setTotalCount(totalCount);
		activity.adapter.notifyDataSetChanged();
	}

	@Override
	public void onFailure(String url, int errId, String err) {
		activity.pagingListView.showLoadingEmpty();
	}

}
