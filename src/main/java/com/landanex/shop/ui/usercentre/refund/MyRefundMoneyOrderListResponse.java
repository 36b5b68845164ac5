/*
 * Handles one page of money-refund entries the same way as the goods-return list. It reads
 * totalRecords from the raw JSON into the paging view's total, appends the rows to the activity's
 * orders and refreshes the adapter; a failed request shows the empty state.
 */
package com.landanex.shop.ui.usercentre.refund;

import com.landanex.shop.bean.refund.RefundEntityBriefView;
import com.landanex.shop.network.JsonUtil;
import com.landanex.shop.network.volley.IResponse;

import java.util.ArrayList;

class MyRefundMoneyOrderListResponse implements IResponse {

	final MyRefundMoneyOrderListActivity activity;

	MyRefundMoneyOrderListResponse(MyRefundMoneyOrderListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String url, String json, Object obj) {
		updateMyMoneyRefundList(url, json, (ArrayList<RefundEntityBriefView>) obj);
	}

	public void updateMyMoneyRefundList(String url, String json, ArrayList<RefundEntityBriefView> tempList) {
		// A null page changes nothing on screen.
		if (null == tempList) {
			return;
		}

		// A null or unparseable totalRecords makes parseInt throw NumberFormatException, which
		// sets the total to 0; the rows are still added.
		try {
			activity.pagingListView.setTotalCount(Integer.parseInt(JsonUtil.getField(json, "totalRecords")));
		} catch (NumberFormatException e) {
			activity.pagingListView.setTotalCount(0);
			e.printStackTrace();
		}

		// Each successful page is added to the end of the existing rows.
		activity.orders.addAll(tempList);
		activity.adapter.notifyDataSetChanged();
	}

	@Override
	public void onFailure(String url, int errId, String err) {
		activity.pagingListView.showLoadingEmpty();
	}

}
