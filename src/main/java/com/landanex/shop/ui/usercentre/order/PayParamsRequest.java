/*
 * Builds the parameters for fetching payment data for one order: the order number given at
 * construction, plus a fixed APP trade type and app call type.
 */
package com.landanex.shop.ui.usercentre.order;

import com.landanex.shop.network.volley.IRequest;

import java.util.HashMap;

class PayParamsRequest implements IRequest {

	final OrderInfoActivity activity;
	
	private final String soNo;
	
	PayParamsRequest(OrderInfoActivity activity, String soNo){
		this.activity = activity;
		this.soNo = soNo;
	}
	@Override
	public HashMap<String, String> getParams(String action) {
		final HashMap<String, String> params = new HashMap<String, String>();
		params.put("soNo", soNo);
		params.put("tradeType","APP");
		params.put("callType","app");
		return params;
	}

}
