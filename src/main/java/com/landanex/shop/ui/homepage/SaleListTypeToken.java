package com.landanex.shop.ui.homepage;

import com.google.gson.reflect.TypeToken;
import com.landanex.shop.bean.goodsdetial.GoodsSummary;

import java.util.List;

/**
 * Subclassing TypeToken captures List<GoodsSummary> as a runtime Type that Gson needs for the
 * element class.
 */
class SaleListTypeToken extends TypeToken<List<GoodsSummary>> {
	final SaleListResponse response;

	SaleListTypeToken(SaleListResponse response) {
		this.response = response;
	}
}
