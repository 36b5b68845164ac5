/*
 * Parameter source for the goods summary's sale-entity request. It returns the very map it was
 * given, for every URL, so later changes to that map show up in the request.
 */
package com.landanex.shop.ui.homepage.goodsdetial;

import com.landanex.shop.network.volley.IRequest;

import java.util.HashMap;

class SaleEntityParamsRequest implements IRequest {
	final GoodsSummaryFragment owner;
	private final HashMap params;

    SaleEntityParamsRequest(GoodsSummaryFragment paramGoodsSummaryFragment, HashMap paramHashMap) {
		this.owner = paramGoodsSummaryFragment;
		this.params = paramHashMap;
	}

	@Override
	public HashMap<String, String> getParams(String baseUrl) {
		return this.params;
	}
}
