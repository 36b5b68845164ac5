/*
 * Builds the parameters for submitting return shipping details: the session id, the activity's
 * refundId read when getParams runs, and the trackingNo and shipName given at construction.
 */
package com.landanex.shop.ui.usercentre.refund;

import com.landanex.shop.network.volley.IRequest;
import com.landanex.shop.util.SharedPrefs;

import java.util.HashMap;

class RefundShipRequest implements IRequest {

	final RefundProgressActivity activity;
	private final String trackingNo;
	private final String shipName;

	RefundShipRequest(RefundProgressActivity activity, String trackingNo, String shipName) {
		this.activity = activity;
		this.trackingNo = trackingNo;
		this.shipName = shipName;
	}

	@Override
	public HashMap<String, String> getParams(String url) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("sid", SharedPrefs.getInstance(activity).getString2("sid"));
		params.put("id", activity.refundId);
		params.put("trackingNo", trackingNo);
		params.put("shipName", shipName);
		return params;
	}

}
