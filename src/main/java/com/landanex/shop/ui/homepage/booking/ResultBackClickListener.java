/*
 * Click listener on the booking result screen that sends the user home through the activity's
 * goHome method.
 */
package com.landanex.shop.ui.homepage.booking;

import android.view.View;

class ResultBackClickListener implements View.OnClickListener {
	ResultBackClickListener(BookingResultActivity activity) {
		this.activity = activity;
	}

	final BookingResultActivity activity;

	@Override
	public void onClick(View v) {
		activity.goHome();
	}
}
