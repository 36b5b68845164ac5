/*
 * Holds what the booking home reply returns: the current activity and the rush collection.
 */
package com.landanex.shop.bean.booking;

import java.util.ArrayList;

/**
 * Booking home response: the current booking activity and the rush collection.
 */
public class AppointHomeResult {

	private AppointDefView appointDefView;

	/**
	 * Declared as the concrete ArrayList, and null when the reply omits the list.
	 */
	private ArrayList<RushCollectView> rushCollectViews;

	public AppointDefView getAppointDefView() {
		return appointDefView;
	}

	public ArrayList<RushCollectView> getRushCollectViews() {
		return rushCollectViews;
	}
}
