/*
 * Handles the response that loads booking options for the submit screen. On success it hides the
 * progress dialog and gives the option list to the activity's adapter; on failure it only hides
 * the dialog.
 */
package com.landanex.shop.ui.homepage.booking;

import com.landanex.shop.bean.booking.AppointOptView;
import com.landanex.shop.network.volley.IResponse;

import java.util.ArrayList;

class SubmitResponseHandler implements IResponse {
	SubmitResponseHandler(BookingInfoSubmitActivity activity) {
		this.activity = activity;
	}

	final BookingInfoSubmitActivity activity;

	@Override
	public void onSuccess(String url, String jsonString, Object obj) {
		onOptionsLoaded(url, jsonString, (ArrayList<AppointOptView>) obj);
	}

	public void onOptionsLoaded(String url, String jsonString,
			ArrayList<AppointOptView> array) {
		activity.hideProgressDialog();
		// A null list keeps the adapter's current options, while the dialog is still hidden.
		if (null != array)
			activity.optAdapter.setOptions(array);
	}

	@Override
	public void onFailure(String url, int errorCode, String desc) {
		activity.hideProgressDialog();
	}
}
