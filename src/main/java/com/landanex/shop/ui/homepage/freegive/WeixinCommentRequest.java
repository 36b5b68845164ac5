/*
 * Supplies one fixed parameter, bnKey=index_weixinComment, for a request made from
 * FreeGiveHomeActivity; neither the tag nor the held activity is used to build it.
 */
package com.landanex.shop.ui.homepage.freegive;

import com.landanex.shop.network.volley.IRequest;

import java.util.HashMap;

class WeixinCommentRequest implements IRequest {
	final FreeGiveHomeActivity activity;

	WeixinCommentRequest(FreeGiveHomeActivity freeGiveHomeActivity) {
		activity = freeGiveHomeActivity;
	}

	@Override
	public HashMap<String,String> getParams(String tag) {
		HashMap<String,String> params = new HashMap<String,String>();
		params.put("bnKey", "index_weixinComment");
		return params;
	}
}
