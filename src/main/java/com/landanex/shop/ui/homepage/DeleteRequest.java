/*
 * Carries a prebuilt parameter map for the favorites delete call and hands back that same map
 * instance for every URL.
 */
package com.landanex.shop.ui.homepage;

import com.landanex.shop.network.volley.IRequest;

import java.util.HashMap;

/**
 * The map is built by the fragment with sid and skuIds keys.
 */
class DeleteRequest implements IRequest {
	final GoodsListFragment fragment;
	private final HashMap params;

	DeleteRequest(GoodsListFragment goodsListFragment, HashMap params) {
		fragment = goodsListFragment;
		this.params = params;
	}

	@Override
	public HashMap<String, String> getParams(String url) {
		return params;
	}
}
