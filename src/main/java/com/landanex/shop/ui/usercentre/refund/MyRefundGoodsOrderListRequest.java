/*
 * Builds the parameters for one page of the user's goods-return list: the session id from shared
 * preferences, the page number, a page size of ten, and empty bizType and status values.
 */
package com.landanex.shop.ui.usercentre.refund;

import com.landanex.shop.network.volley.IRequest;
import com.landanex.shop.util.SharedPrefs;

import java.util.HashMap;

class MyRefundGoodsOrderListRequest implements IRequest {

	final MyRefundGoodsOrderListActivity activity;
	private final int page;

	MyRefundGoodsOrderListRequest(MyRefundGoodsOrderListActivity activity, int page) {
		this.activity = activity;
		this.page = page;
	}

	@Override
	public HashMap<String, String> getParams(String url) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("sid", SharedPrefs.getInstance(activity).getString2("sid"));
		params.put("bizType", "");
		params.put("page", String.valueOf(page));
		// Page size is fixed at 10 here, as in the other list requests of this package.
		params.put("pageSize", String.valueOf(10));
		params.put("status", "");
		return params;
	}

}
