/*
 * Builds the paging parameters for the service list from MyServiceActivity's current session id,
 * page index and page size. They are read at call time, so a reset to page 1 applies to the next
 * request.
 */
package com.landanex.shop.ui.usercentre;

import com.landanex.shop.network.volley.IRequest;

import java.util.HashMap;

class ServiceRequestParams implements IRequest {

	ServiceRequestParams(MyServiceActivity myServiceActivity){
		this.activity = myServiceActivity;
	}

	final MyServiceActivity activity;

	@Override public HashMap<String, String> getParams(String s) {
		HashMap params = new HashMap<String, String>();
		params.put("sid", this.activity.sessionId);
		params.put("page", "" + this.activity.pageIndex);
		params.put("pageSize", "" + this.activity.pageSize);
		return params;
	}
}
