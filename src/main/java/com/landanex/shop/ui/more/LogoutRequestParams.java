/*
 * Builds the POST form for logout: for the logout URL it returns the stored session id under "sid"
 * and the id from CartUtils under "cartId". For any other URL it returns null, so no parameters
 * are attached.
 */
package com.landanex.shop.ui.more;

import com.landanex.shop.network.volley.IRequest;
import com.landanex.shop.ui.homepage.goodsdetial.CartUtils;
import com.landanex.shop.util.SharedPrefs;

import java.util.HashMap;

class LogoutRequestParams implements IRequest {

	final MoreActivity activity;

	LogoutRequestParams(MoreActivity moreActivity) {
		activity = moreActivity;
	}

	@Override
	public HashMap<String, String> getParams(String method) {
		HashMap<String, String> params = null;
		if (method.equals("https://api.shop.example/api/biz/ou/v1/members/action/logout.htm")) {
			String sessionId = SharedPrefs.getInstance(activity).getString2("sid");
			String cartId = CartUtils.getCartId(activity);
			params = new HashMap<String, String>();
			params.put("cartId", cartId);
			params.put("sid", sessionId);
		}
		return params;
	}
}
