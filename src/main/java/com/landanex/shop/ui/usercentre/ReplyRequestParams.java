/*
 * Builds the form for appending to an existing review: the session id read fresh from preferences,
 * type append, the trimmed text from the item's entry box and callType app. The url argument is
 * not used.
 */
package com.landanex.shop.ui.usercentre;

import com.landanex.shop.network.volley.IRequest;
import com.landanex.shop.util.SharedPrefs;

import java.util.HashMap;

class ReplyRequestParams implements IRequest{

	final EvaluateItemView owner;
	
	ReplyRequestParams(EvaluateItemView view) {
		owner = view;
	}

	@Override
	public HashMap<String, String> getParams(String url) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("sid", SharedPrefs.getInstance(owner.activity).getString2("sid"));
		params.put("type", "append");
		params.put("content", owner.contentEdit.getText().toString().trim());
		params.put("callType", "app");
		return params;
	}

}
