/*
 * Builds the parameters for one page of the user's money-refund list: the session id, callType
 * app, the page number, a page size of ten and an empty status value.
 */
package com.landanex.shop.ui.usercentre.refund;

import com.landanex.shop.network.volley.IRequest;
import com.landanex.shop.util.SharedPrefs;

import java.util.HashMap;

class MyRefundMoneyOrderListRequest implements IRequest {

	final MyRefundMoneyOrderListActivity activity;
	private final int page;

	MyRefundMoneyOrderListRequest(MyRefundMoneyOrderListActivity activity, int page) {
		this.activity = activity;
		this.page = page;
	}

	@Override
	public HashMap<String, String> getParams(String url) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("sid", SharedPrefs.getInstance(activity).getString2("sid"));
		// This request sends callType where the goods-return list request sends bizType.
		params.put("callType", "app");
		params.put("page", String.valueOf(page));
		params.put("pageSize", String.valueOf(10));
		params.put("status", "");
		return params;
	}

}
