/*
 * Handles a service-list request for MyServiceActivity: either outcome closes the progress dialog,
 * sets notLoading and ends the list view's refresh, and only success passes the list to
 * showServices.
 */
package com.landanex.shop.ui.usercentre;

import com.landanex.shop.bean.SiteExtSrvView;
import com.landanex.shop.network.volley.IResponse;

import java.util.ArrayList;

class ServiceListResponse implements IResponse {

	final MyServiceActivity activity;

	ServiceListResponse(MyServiceActivity activity) {
		this.activity = activity;
	}

	/**
	 * At runtime only the ArrayList type is checked; element types are not checked until the list
	 * is read.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(String tag, String msg, Object bundle) {
		onServiceListLoaded(tag, msg, (ArrayList<SiteExtSrvView>) bundle);
	}

	public void onServiceListLoaded(String msg, String value, ArrayList<SiteExtSrvView> list) {
		activity.hideProgressDialog();
		activity.notLoading = true;
		activity.serviceListView.onRefreshComplete();
		activity.showServices(list);
	}

	@Override
	public void onFailure(String tag, int code, String msg) {
		activity.hideProgressDialog();
		activity.notLoading = true;
		activity.serviceListView.onRefreshComplete();
	}

}
