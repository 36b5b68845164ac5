/*
 * Gson type token for the search results, ArrayList<GoodsSummary>; subclassing keeps the generic
 * type readable at runtime.
 */
package com.landanex.shop.ui.mall;

import com.google.gson.reflect.TypeToken;
import com.landanex.shop.bean.goodsdetial.GoodsSummary;

import java.util.ArrayList;

class SearchGoodsTypeToken extends TypeToken<ArrayList<GoodsSummary>> {
	final SearchActivity searchActivity;

	SearchGoodsTypeToken(SearchActivity searchactivity) {
		this.searchActivity = searchactivity;
	}
}
