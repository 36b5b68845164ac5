/*
 * Gson TypeToken capturing ArrayList<AddrView> for address lists; the OrderInfoActivity it holds
 * is not read here.
 */
package com.landanex.shop.ui.usercentre.order;

import com.google.gson.reflect.TypeToken;
import com.landanex.shop.bean.mall.AddrView;

import java.util.ArrayList;

class OrderAddrListType extends TypeToken<ArrayList<AddrView>>{
	OrderAddrListType(OrderInfoActivity activity){
		this.activity = activity;
	}

	final OrderInfoActivity activity;
}
