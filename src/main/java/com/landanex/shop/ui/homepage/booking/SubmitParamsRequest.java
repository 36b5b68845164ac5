/*
 * Builds the parameters for the booking submit screen's request: the id of the activity's current
 * definition under "defId" and the stored session id under "sid".
 */
package com.landanex.shop.ui.homepage.booking;

import com.landanex.shop.network.volley.IRequest;
import com.landanex.shop.util.SharedPrefs;

import java.util.HashMap;

class SubmitParamsRequest implements IRequest {
	SubmitParamsRequest(BookingInfoSubmitActivity activity) {
		this.activity = activity;
	}

	final BookingInfoSubmitActivity activity;

	@Override
	public HashMap<String, String> getParams(String url) {
		HashMap<String, String> map = new HashMap<String, String>();
		// The definition is read from the activity at call time, so appointDef must already be set
		// when the request is sent.
		map.put("defId", activity.appointDef.getId());
		map.put("sid",
				SharedPrefs.getInstance(activity).getString2("sid"));
		return map;
	}
}
