/*
 * Supplies the fixed parameter map for the product media request issued by
 * IntroduceView.loadMedia, ignoring baseUrl.
 */
package com.landanex.shop.ui.homepage.goodsdetial;

import com.landanex.shop.network.volley.IRequest;

import java.util.HashMap;

class IntroduceParamsRequest implements IRequest {
	final IntroduceView owner;
	private final HashMap params;

    IntroduceParamsRequest(IntroduceView paramIntroduceView, HashMap paramHashMap) {
		owner = paramIntroduceView;
		params = paramHashMap;
	}

	@Override
	public HashMap<String, String> getParams(String baseUrl) {
		return params;
	}
}
