/*
 * Builds the query parameters for one page of favorites: the stored session id, the page and page
 * size as decimal strings, and the fixed picType and callType values.
 */
package com.landanex.shop.ui.homepage;

import com.landanex.shop.network.volley.IRequest;
import com.landanex.shop.util.SharedPrefs;

import java.util.HashMap;

class FavoritesRequest implements IRequest {
	final GoodsListFragment fragment;
	private final int page ;
	private final int pageSize;
	
	FavoritesRequest(GoodsListFragment goodsListFragment, int pg, int pgSize) {
		fragment = goodsListFragment;
		page = pg;
		pageSize = pgSize;
	}

	@Override
	public HashMap<String, String> getParams(String url) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("sid", SharedPrefs.getInstance(fragment.getActivity()).getString2("sid"));
		params.put("page", page + "");
		params.put("pageSize", pageSize + "");
		params.put("picType", "medium");
		params.put("callType", "app");
		return params;
	}
}
