/*
 * Supplies a single fixed parameter, callType=app, for a ReceiptActivity request and ignores the
 * URL passed in; the activity reference is kept but not used here.
 */
package com.landanex.shop.ui.usercentre.order;

import com.landanex.shop.network.volley.IRequest;

import java.util.HashMap;

class ReceiptDicRequest implements IRequest{

	final ReceiptActivity activity;
	
	ReceiptDicRequest(ReceiptActivity activity){
		this.activity = activity;
	}
	@Override
	public HashMap<String, String> getParams(String url) {
		final HashMap<String,String> params = new HashMap<String, String>();
		params.put("callType","app");
		return params;
	}

}
