/*
 * Gson TypeToken capturing CartBean; it keeps a reference to the activity but does not read it
 * here.
 */
package com.landanex.shop.ui.usercentre.order;

import com.google.gson.reflect.TypeToken;
import com.landanex.shop.bean.cart.CartBean;

class CartBeanType extends TypeToken<CartBean> {
	CartBeanType(OrderInfoActivity activity){
		this.activity = activity;
	}
	
	final OrderInfoActivity activity;
}
