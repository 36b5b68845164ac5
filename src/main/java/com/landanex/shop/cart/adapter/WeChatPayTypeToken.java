/*
 * Gson type token used by startPay to parse the prepay reply into WeChatPayParams; owner is only
 * stored.
 */
package com.landanex.shop.cart.adapter;

import com.google.gson.reflect.TypeToken;
import com.landanex.shop.bean.order.WeChatPayParams;

class WeChatPayTypeToken extends TypeToken<WeChatPayParams> {
	final OrderListAdapter owner;
	WeChatPayTypeToken(OrderListAdapter owner) {
		super();
		this.owner = owner;
	}
}
