/*
 * Checks the booking result screen for two result types, built directly from an intent carrying
 * the server's first definition and the type. Type 0 shows the success text with a date and a
 * share button whose share reports cancelled. Type 2 shows the not-booked text with the
 * definition's name, and its button returns to the booking home and finishes the result screen.
 */
package com.landanex.shop.ui.homepage.booking;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.landanex.shop.R;
import com.landanex.shop.ShopServerRule;
import com.landanex.shop.bean.booking.AppointDefView;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import shopserver.BookingState;

/** The booking result and its share (the share stand-in answers cancelled). */
@RunWith(RobolectricTestRunner.class)
public class BookingResultActivityTest {

	@ClassRule
	public static final ShopServerRule SERVER = new ShopServerRule();

	/**
	 * resultType chooses the text and the button action; 0 and 2 are the values exercised here.
	 */
	private static BookingResultActivity result(int resultType) {
		AppointDefView def = new Gson().fromJson(BookingState.of(SERVER.server().state()).defs.get(0), AppointDefView.class);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookingResultActivity.class)
				.putExtra("appointDefView", def).putExtra("resultType", resultType);
		return Robolectric.buildActivity(BookingResultActivity.class, intent).setup().get();
	}

	@Test
	public void bookedResultSharesToWeiboAndHearsCancelled() {
		BookingResultActivity screen = result(0);
		// The expected text is formatted from the app's own string resource, so only the inserted
		// date is compared with what the screen derives from the definition.
		assertEquals(screen.getString(R.string.booking_success_hint, "12月31日"),
				((TextView) screen.findViewById(R.id.booking_result_text)).getText().toString());
		Button next = (Button) screen.findViewById(R.id.btn_next_action);
		assertEquals(screen.getString(R.string.booking_share_weibo), next.getText().toString());
		next.performClick();
		// The share finishes asynchronously, so the test waits for any toast before reading its
		// text.
		ShopServerRule.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("分享已取消", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void notBookedResultGoesBackToTheBookingHome() {
		BookingResultActivity screen = result(2);
		assertEquals(screen.getString(R.string.no_booking, "智能电饭煲新品预售"),
				((TextView) screen.findViewById(R.id.booking_result_text)).getText().toString());
		screen.findViewById(R.id.btn_next_action).performClick();
		// The booking home opens as a new activity and the result screen finishes itself.
		Intent home = Shadows.shadowOf(screen).getNextStartedActivity();
		assertEquals(BookingActivity.class.getName(), home.getComponent().getClassName());
		assertEquals(true, screen.isFinishing());
	}
}
