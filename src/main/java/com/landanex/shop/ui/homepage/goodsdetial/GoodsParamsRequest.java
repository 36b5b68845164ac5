/*
 * Supplies the parameters for requests made from GoodsSummaryFragment. The only parameter is the
 * session id stored under "sid" in SharedPrefs, read through the fragment's activity, and it is
 * the same for every URL.
 */
package com.landanex.shop.ui.homepage.goodsdetial;

import com.landanex.shop.network.volley.IRequest;
import com.landanex.shop.util.SharedPrefs;

import java.util.HashMap;

class GoodsParamsRequest implements IRequest {
	final  GoodsSummaryFragment fragment;

	GoodsParamsRequest(GoodsSummaryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public HashMap<String, String> getParams(String requestUrl) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("sid", SharedPrefs.getInstance(fragment.getActivity()).getString2("sid"));
		return params;
	}
}
