/*
 * Gson type token for FavourableInfo, exposing the type through getType(); the stored activity is
 * not read.
 */
package com.landanex.shop.ui.usercentre.order;

import com.google.gson.reflect.TypeToken;
import com.landanex.shop.bean.FavourableInfo;

class FavourableInfoType extends TypeToken<FavourableInfo> {
	final OrderInfoActivity activity;

	FavourableInfoType(OrderInfoActivity orderinfoactivity) {
		activity = orderinfoactivity;
	}
}
