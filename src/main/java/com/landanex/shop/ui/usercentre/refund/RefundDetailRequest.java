/*
 * Builds the parameters for fetching one refund's detail: the session id and the activity's
 * refundId.
 */
package com.landanex.shop.ui.usercentre.refund;

import com.landanex.shop.network.volley.IRequest;
import com.landanex.shop.util.SharedPrefs;

import java.util.HashMap;

class RefundDetailRequest implements IRequest {

	final RefundProgressActivity activity;

	RefundDetailRequest(RefundProgressActivity activity) {
		this.activity = activity;
	}

	@Override
	public HashMap<String, String> getParams(String url) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("sid", SharedPrefs.getInstance(activity).getString2("sid"));
		// The refundId is read when getParams runs, not at construction, so whatever value the
		// activity holds at that moment is sent.
		params.put("id", activity.refundId);
		return params;
	}

}
