/*
 * Builds the parameters for one page of orders offered for a money refund. Besides the session id,
 * page number and a page size of ten, it sends callType app, picType medium and a statuss filter
 * of four statuses.
 */
package com.landanex.shop.ui.usercentre.refund;

import com.landanex.shop.network.volley.IRequest;
import com.landanex.shop.util.SharedPrefs;

import java.util.HashMap;

class RefundMoneyOrderListRequest implements IRequest {

	final RefundMoneyOrderListActivity activity;
	private final int page;

	RefundMoneyOrderListRequest(RefundMoneyOrderListActivity activity, int page) {
		this.activity = activity;
		this.page = page;
	}

	@Override
	public HashMap<String, String> getParams(String url) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("sid", SharedPrefs.getInstance(activity).getString2("sid"));
		params.put("page", String.valueOf(page));
		params.put("pageSize", String.valueOf(10));
		// The key is spelled statuss, and its value is a single comma-separated string holding all
		// four statuses.
		params.put("statuss", "paid_up,processing,awaiting_refund,refund");
		params.put("callType", "app");
		params.put("picType", "medium");
		return params;
	}

}
