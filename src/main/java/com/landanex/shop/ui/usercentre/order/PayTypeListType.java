/*
 * Gson type token for a list of PayTypeView, available through getType(); the stored activity is
 * not read.
 */
package com.landanex.shop.ui.usercentre.order;

import com.google.gson.reflect.TypeToken;
import com.landanex.shop.bean.order.PayTypeView;

import java.util.ArrayList;

class PayTypeListType extends TypeToken<ArrayList<PayTypeView>> {

	final OrderInfoActivity activity;

	PayTypeListType(OrderInfoActivity orderinfoactivity) {
		activity = orderinfoactivity;
	}
}
