/*
 * Supplies only the fixed parameter callType=app for a ReceiptActivity request; the action
 * argument and the stored activity are not used.
 */
package com.landanex.shop.ui.usercentre.order;

import com.landanex.shop.network.volley.IRequest;

import java.util.HashMap;

class ReceiptFavourableRequest implements IRequest{

	final ReceiptActivity activity;
	
	ReceiptFavourableRequest(ReceiptActivity activity){
		this.activity = activity;
	}
	@Override
	public HashMap<String, String> getParams(String action) {
		final HashMap<String, String> params =	new HashMap<String, String>();
		params.put("callType","app");
		return params;
	}

}
