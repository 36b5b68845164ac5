/*
 * Click listener that reads the definition's product link as comma-separated text and opens
 * SpokerActivity with its second piece as the "url" extra.
 */
package com.landanex.shop.ui.homepage.booking;

import android.content.Intent;
import android.view.View;

import com.landanex.shop.bean.booking.AppointDefView;
import com.landanex.shop.ui.homepage.trial.SpokerActivity;

class ProductLinkClickListener implements View.OnClickListener {
	private final AppointDefView view;

	ProductLinkClickListener(BookingDetailActivity activity, AppointDefView view) {
		this.activity = activity;
		this.view = view;
	}

	final BookingDetailActivity activity;

	@Override
	public void onClick(View v) {
		String prodLink = view.getProdLink2();
		String[] array = prodLink.split(",");
		// Only the second piece is used: "a,b,c" sends "b", while a link with no comma gives one
		// piece and the click does nothing.
		if (array.length > 1) {
			String id = array[1];
			Intent intent = new Intent(activity, SpokerActivity.class);
			intent.putExtra("url", id);
			activity.startActivity(intent);
		}
	}
}
