/*
 * Gson type token that addToCart passes so the cart reply is parsed into CartBean; owner is only
 * stored.
 */
package com.landanex.shop.cart.adapter;

import com.google.gson.reflect.TypeToken;
import com.landanex.shop.bean.cart.CartBean;

class CartTypeToken extends TypeToken<CartBean> {
	final OrderListAdapter owner;
	CartTypeToken(OrderListAdapter owner) {
		super();
		this.owner = owner;
	}
}
