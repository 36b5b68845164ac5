/*
 * Gson TypeToken capturing ArrayList<AddrView>, used by AddrListCallback to parse an address list;
 * the callback it holds is only stored.
 */
package com.landanex.shop.ui.usercentre.order;

import com.google.gson.reflect.TypeToken;
import com.landanex.shop.bean.mall.AddrView;

import java.util.ArrayList;

class AddrListCallbackType extends TypeToken<ArrayList<AddrView>> {
	AddrListCallbackType(AddrListCallback addrCallback){
		this.addrCallback = addrCallback;
	}
	final AddrListCallback addrCallback;
}
