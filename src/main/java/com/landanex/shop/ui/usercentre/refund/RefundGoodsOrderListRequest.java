/*
 * Builds the parameters for one page of the goods-order list used for returns: the session id, the
 * page number, a page size of ten and an empty timeCode.
 */
package com.landanex.shop.ui.usercentre.refund;

import com.landanex.shop.network.volley.IRequest;
import com.landanex.shop.util.SharedPrefs;

import java.util.HashMap;

class RefundGoodsOrderListRequest implements IRequest {

	final RefundGoodsOrderListActivity activity;
	private final int page;

	RefundGoodsOrderListRequest(RefundGoodsOrderListActivity activity, int page) {
		this.activity = activity;
		this.page = page;
	}

	@Override
	public HashMap<String, String> getParams(String url) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("sid", SharedPrefs.getInstance(activity).getString2("sid"));
		params.put("page", String.valueOf(page));
		params.put("pageSize", String.valueOf(10));
		// timeCode is always sent, and always empty.
		params.put("timeCode", "");
		return params;
	}

}
