/*
 * Gson TypeToken capturing WeChatPayChekParams; the PayResultReceiver it stores is not read here.
 */
package com.landanex.shop.ui.usercentre.order;

import com.google.gson.reflect.TypeToken;
import com.landanex.shop.bean.order.WeChatPayChekParams;

class WeChatPayCheckType extends TypeToken<WeChatPayChekParams>{
	WeChatPayCheckType(OrderInfoActivity.PayResultReceiver payCallback){
		this.payCallback = payCallback;
	}
	
	final OrderInfoActivity.PayResultReceiver payCallback;
}
