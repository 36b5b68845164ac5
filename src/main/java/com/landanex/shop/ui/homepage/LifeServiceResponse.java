/*
 * Routes the outcome of a request back to LifeServiceActivity. Both outcomes hide the progress
 * dialog, and only success passes the raw response string to handleUrlResponse.
 */
package com.landanex.shop.ui.homepage;

import com.landanex.shop.network.volley.IResponse;

 class LifeServiceResponse implements IResponse<Object> {

	final LifeServiceActivity activity;

	LifeServiceResponse(LifeServiceActivity lifeServiceActivity) {
		this.activity = lifeServiceActivity;
	}

	@Override
	public void onSuccess(String apiPath, String responseString, Object result) {
		activity.hideProgressDialog();
		activity.handleUrlResponse(responseString);
	}

	@Override
	public void onFailure(String url, int statusCode, String content) {
		activity.hideProgressDialog();
	}

}
