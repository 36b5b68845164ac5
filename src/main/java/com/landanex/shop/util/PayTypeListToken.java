/*
 * Subclassing TypeToken lets Gson read the generic type ArrayList<PayTypeView> at runtime for the
 * configuration request.
 */
package com.landanex.shop.util;

import com.google.gson.reflect.TypeToken;
import com.landanex.shop.bean.order.PayTypeView;

import java.util.ArrayList;

/**
 * 系统配置请求的回调类型
 */
class PayTypeListToken extends TypeToken<ArrayList<PayTypeView>> {
	
	final GlobalConfig configManager;
	
	PayTypeListToken(GlobalConfig configManager){
		this.configManager = configManager;
	}
}
