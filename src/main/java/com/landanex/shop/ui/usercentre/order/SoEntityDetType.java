/*
 * Gson type token for SoEntityDetAPIResult, exposing the type through getType(); the stored
 * activity is not read.
 */
package com.landanex.shop.ui.usercentre.order;

import com.google.gson.reflect.TypeToken;
import com.landanex.shop.bean.status.SoEntityDetAPIResult;

class SoEntityDetType extends TypeToken<SoEntityDetAPIResult> {

	final OrderInfoActivity activity;

	SoEntityDetType(OrderInfoActivity orderinfoactivity) {
		activity = orderinfoactivity;
	}
}
