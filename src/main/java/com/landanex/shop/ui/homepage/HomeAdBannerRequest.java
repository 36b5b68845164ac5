/*
 * Supplies the request parameters for a home ad banner call: always a single bnKey entry, and
 * neither the apiPath argument nor the held adBannerView is read.
 */
package com.landanex.shop.ui.homepage;

import com.landanex.shop.network.volley.IRequest;

import java.util.HashMap;

class HomeAdBannerRequest implements IRequest {

	final AdBannerView adBannerView;

	HomeAdBannerRequest(AdBannerView adBannerView) {
		this.adBannerView = adBannerView;
	}

	@Override
	public HashMap<String, String> getParams(String apiPath) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("bnKey", "mobile_index_activity_adb");
		return params;
	}

}
