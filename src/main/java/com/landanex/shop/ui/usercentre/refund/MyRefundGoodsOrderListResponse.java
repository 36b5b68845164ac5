/*
 * Handles one page of goods-return entries. It sets the paging view's total from the raw JSON's
 * totalRecords field, appends the page to the activity's orders list and refreshes the adapter; a
 * failed request shows the paging view's empty state.
 */
package com.landanex.shop.ui.usercentre.refund;

import com.landanex.shop.bean.refund.ReturnEntityView;
import com.landanex.shop.network.JsonUtil;
import com.landanex.shop.network.volley.IResponse;

import java.util.ArrayList;

class MyRefundGoodsOrderListResponse implements IResponse {

	final MyRefundGoodsOrderListActivity activity;

	MyRefundGoodsOrderListResponse(MyRefundGoodsOrderListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String url, String json, Object obj) {
		updateMyGoodsRefundList(url, json, (ArrayList<ReturnEntityView>) obj);
	}

	public void updateMyGoodsRefundList(String url, String json, ArrayList<ReturnEntityView> tempList) {
		// A null page leaves the total, the list and the adapter as they were.
		if (null == tempList) {
			return;
		}

		// A missing or non-numeric totalRecords sets the total to 0 but does not stop the rows
		// from being appended.
		try {
			activity.pagingListView.setTotalCount(Integer.parseInt(JsonUtil.getField(json, "totalRecords")));
		} catch (NumberFormatException e) {
			activity.pagingListView.setTotalCount(0);
			e.printStackTrace();
		}

		// Rows are appended, not replaced, so pages pile up in arrival order.
		activity.orders.addAll(tempList);
		activity.adapter.notifyDataSetChanged();
	}

	@Override
	public void onFailure(String url, int errId, String err) {
		activity.pagingListView.showLoadingEmpty();
	}

}
