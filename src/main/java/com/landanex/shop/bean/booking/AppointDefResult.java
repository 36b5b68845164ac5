/*
 * Pairs a booking activity with its recommended skus; either one is null when the reply omits it.
 */
package com.landanex.shop.bean.booking;

import java.util.List;

/**
 * Booking activity detail response: the activity and its recommended goods.
 */
public class AppointDefResult {

	private AppointDefView appointDefView;

	private List<AppointDefSkuView> appointDefSkuViews;

	public AppointDefView getAppointDefView() {
		return appointDefView;
	}

	public List<AppointDefSkuView> getAppointDefSkuViews() {
		return appointDefSkuViews;
	}
}
