/*
 * Handles an OrderListBean page. It appends its order views to the activity's list, sets the
 * paging total from the bean's totalRecords and refreshes the adapter; a failed request shows the
 * empty state.
 */
package com.landanex.shop.ui.usercentre.refund;

import com.landanex.shop.bean.order.OrderListBean;
import com.landanex.shop.network.volley.IResponse;

class RefundMoneyOrderListResponse implements IResponse {

	final RefundMoneyOrderListActivity activity;

	RefundMoneyOrderListResponse(RefundMoneyOrderListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String url, String json, Object obj) {
		updateMoneyOrderList(url, json, (OrderListBean) obj);
	}

	public void updateMoneyOrderList(String url, String json, OrderListBean bean) {
		if (null == bean) {
			return;
		}

		// The total is 0 unless the bean has an order list and a numeric totalRecords. The adapter
		// is refreshed either way, as long as the bean is not null.
		int totalCount = 0;
		if (bean.getSoEntityViews() != null) {
			activity.orders.addAll(bean.getSoEntityViews());
			try {
				totalCount = Integer.parseInt(bean.getTotalRecords());
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}

		activity.pagingListView.setTotalCount(totalCount);
		activity.adapter.notifyDataSetChanged();
	}

	@Override
	public void onFailure(String url, int errId, String err) {
		activity.pagingListView.showLoadingEmpty();
	}

}
