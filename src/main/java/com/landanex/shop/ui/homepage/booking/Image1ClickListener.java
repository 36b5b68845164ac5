/*
 * Click listener that asks the booking detail activity to open the wap link of the definition's
 * first image.
 */
package com.landanex.shop.ui.homepage.booking;

import android.view.View;

import com.landanex.shop.bean.booking.AppointDefView;

class Image1ClickListener implements View.OnClickListener {
	private final AppointDefView view;

	Image1ClickListener(BookingDetailActivity activity, AppointDefView view) {
		this.activity = activity;
		this.view = view;
	}

	final BookingDetailActivity activity;

	@Override
	public void onClick(View v) {
		activity.openUrl(view.getImg1LinkWap());
	}
}
