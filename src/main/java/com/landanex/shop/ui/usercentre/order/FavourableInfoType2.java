/*
 * Gson TypeToken capturing FavourableInfo; the ReceiptActivity reference is stored but not read
 * here.
 */
package com.landanex.shop.ui.usercentre.order;

import com.google.gson.reflect.TypeToken;
import com.landanex.shop.bean.FavourableInfo;

class FavourableInfoType2 extends TypeToken<FavourableInfo> {
	FavourableInfoType2(ReceiptActivity activity){
		this.activity = activity;
	}
	final ReceiptActivity activity;
}
