/*
 * Supplies the POST parameters for generating an agent coupon: the fragment's cashCouponEdit text,
 * trimmed and read at request time (so it matches what checkCashCoupon just validated), as
 * agentName, plus the stored sid.
 */
package com.landanex.shop.ui.homepage.agent;

import com.landanex.shop.common.SKGShopApplication;
import com.landanex.shop.network.volley.IRequest;
import com.landanex.shop.util.SharedPrefs;

import java.util.HashMap;

class AgentNameRequest implements IRequest {

	final AgentFragment fragment;

	AgentNameRequest(AgentFragment f) {
		fragment = f;
	}

	@Override
	public HashMap<String, String> getParams(String url) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("agentName", fragment.cashCouponEdit.getText().toString().trim());
		params.put("sid", SharedPrefs.getInstance(SKGShopApplication.getInstance()).getString2("sid"));
		return params;
	}
}
