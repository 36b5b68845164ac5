/*
 * Gson type token for CashEntityListAPIinfo; subclassing TypeToken keeps the type available
 * through getType(), and the stored activity is not read here.
 */
package com.landanex.shop.ui.usercentre.order;

import com.google.gson.reflect.TypeToken;
import com.landanex.shop.bean.CashEntityListAPIinfo;

class CashEntityListType extends TypeToken<CashEntityListAPIinfo> {

	final OrderInfoActivity activity;

	CashEntityListType(OrderInfoActivity orderinfoactivity) {
		activity = orderinfoactivity;
	}
}
