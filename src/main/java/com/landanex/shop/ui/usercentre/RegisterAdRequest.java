/*
 * Supplies the request parameters for the registration advert: a single bnKey entry naming the
 * register_ad slot, the same for every URL.
 */
package com.landanex.shop.ui.usercentre;

import com.landanex.shop.network.volley.IRequest;

import java.util.HashMap;

class RegisterAdRequest implements IRequest {

	final LoginAndRegisterActivity owner;
	RegisterAdRequest(LoginAndRegisterActivity activity) {
		owner=  activity;
	}

	@Override
	public HashMap<String, String> getParams(String url) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("bnKey", "register_ad");
		return params;
	}

}
