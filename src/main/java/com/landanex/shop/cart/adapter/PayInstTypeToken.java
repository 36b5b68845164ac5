/*
 * Gson type token used by startOnlinePay to parse its reply into PayInstAPIResult; owner is only
 * stored.
 */
package com.landanex.shop.cart.adapter;

import com.google.gson.reflect.TypeToken;
import com.landanex.shop.bean.order.PayInstAPIResult;

class PayInstTypeToken extends TypeToken<PayInstAPIResult> {
	final OrderListAdapter owner;
	PayInstTypeToken(OrderListAdapter owner) {
		super();
		this.owner = owner;
	}
}
