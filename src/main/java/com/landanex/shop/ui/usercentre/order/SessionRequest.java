/*
 * Builds a request that carries only the session id. The id is read from SharedPrefs under the key
 * sid when getParams runs, so a sid stored after construction is still picked up.
 */
package com.landanex.shop.ui.usercentre.order;

import com.landanex.shop.network.volley.IRequest;
import com.landanex.shop.util.SharedPrefs;

import java.util.HashMap;

class SessionRequest implements IRequest{

	final OrderInfoActivity activity;
	SessionRequest(OrderInfoActivity activity){
		this.activity = activity;
	}
	@Override
	public HashMap<String, String> getParams(String action) {
		final String sid = SharedPrefs.getInstance(activity.getApplicationContext()).getString2("sid");
		final HashMap<String, String> params =	new HashMap<String, String>();
		params.put("sid", sid);
		return params;
	}
	
}
