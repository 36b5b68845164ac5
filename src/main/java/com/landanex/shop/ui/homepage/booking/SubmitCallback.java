/*
 * Address-picker listener for the booking submit screen. It hides the activity's progress dialog
 * when loading ends and writes the chosen address into the address field.
 */
package com.landanex.shop.ui.homepage.booking;

import com.landanex.shop.ui.common.AddressPicker;

class SubmitCallback implements AddressPicker.SelectionListener {
	SubmitCallback(BookingInfoSubmitActivity activity) {
		this.activity = activity;
	}

	final BookingInfoSubmitActivity activity;

	@Override
	public void onLoadStart() {
	}

	@Override
	public void onLoadEnd() {
		activity.hideProgressDialog();
	}

	@Override
	public void onConfirm(String provinceName, String cityName,
			String districtName) {
		// The three names are joined with no separator, so "A", "B" and "C" show as "ABC".
		activity.addressView.setText(provinceName + cityName + districtName);
	}
}
