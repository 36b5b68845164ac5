package com.landanex.shop.ui.usercentre.order;

import com.google.gson.reflect.TypeToken;
import com.landanex.shop.bean.FavourableInfo;

/**
 * Type token for reading a FavourableInfo with Gson.
 */
class ReceiptFavourableInfoType extends TypeToken<FavourableInfo> {
	
	final ReceiptActivity activity;
	
	ReceiptFavourableInfoType(ReceiptActivity activity){
		this.activity = activity;
	}
}
