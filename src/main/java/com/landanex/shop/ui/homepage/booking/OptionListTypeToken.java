/*
 * Gson type token that keeps the generic type ArrayList<AppointOptView> at runtime, so JSON can be
 * read into that list type.
 */
package com.landanex.shop.ui.homepage.booking;

import com.google.gson.reflect.TypeToken;
import com.landanex.shop.bean.booking.AppointOptView;

import java.util.ArrayList;

class OptionListTypeToken extends TypeToken<ArrayList<AppointOptView>> {
	OptionListTypeToken(BookingInfoSubmitActivity activity) {
		this.activity = activity;
	}

	final BookingInfoSubmitActivity activity;
}
