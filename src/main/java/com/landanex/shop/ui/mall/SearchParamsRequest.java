/*
 * Supplies the goods search parameters: getParams returns the map given to the constructor, by
 * reference and for any URL, so later changes to that map are visible here.
 */
package com.landanex.shop.ui.mall;

import com.landanex.shop.network.volley.IRequest;

import java.util.HashMap;

class SearchParamsRequest implements IRequest{
	final SearchActivity searchActivity;
	private final HashMap params;

	SearchParamsRequest(SearchActivity searchactivity, HashMap params) {
		this.searchActivity = searchactivity;
		this.params = params;
	}

	@Override
	public HashMap<String, String> getParams(String url) {
		return params;
	}
}
