/*
 * Builds the request parameters for loading one booking definition: the session id kept in
 * SharedPrefs under "sid" and the id of the given definition under "defId". The url argument is
 * not read.
 */
package com.landanex.shop.ui.homepage.booking;

import com.landanex.shop.bean.booking.AppointDefView;
import com.landanex.shop.network.volley.IRequest;
import com.landanex.shop.util.SharedPrefs;

import java.util.HashMap;

class BookingParamsRequest implements IRequest {
	private final AppointDefView view;

	BookingParamsRequest(BookingDetailActivity activity, AppointDefView view) {
		this.activity = activity;
		this.view = view;
	}

	final BookingDetailActivity activity;

	@Override
	public HashMap<String, String> getParams(String url) {
		HashMap<String, String> map = new HashMap<String, String>();
		// The session id is read again on every call, so a value stored after this object is
		// created is still sent.
		map.put("sid",
				SharedPrefs.getInstance(activity).getString2("sid"));
		map.put("defId", view.getId());
		return map;
	}
}
