/*
 * Checks which action the booking detail button offers and where it leads. The result depends on
 * the member, their existing bookings and the definition's times, all held by the shared server.
 * open builds the screen and waits for the definition to arrive; clickAction clicks the button and
 * waits for the intent it starts.
 */
package com.landanex.shop.ui.homepage.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;

import com.google.gson.JsonObject;
import com.landanex.shop.R;
import com.landanex.shop.ShopServerRule;
import com.landanex.shop.bean.booking.AppointDefView;
import com.landanex.shop.bean.me.MemberView;
import com.landanex.shop.ui.usercentre.LoginAndRegisterActivity;
import com.landanex.shop.util.SharedPrefs;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import shopserver.BookingState;

/** The detail's button follows the times and the answer the server computes. */
@RunWith(RobolectricTestRunner.class)
public class BookingDetailActivityTest {

	@ClassRule
	public static final ShopServerRule SERVER = new ShopServerRule();

	private static BookingDetailActivity open() {
		BookingDetailActivity detail = Robolectric.buildActivity(BookingDetailActivity.class).setup().get();
		// The definition loads asynchronously; once appointDef is set, the button state has been
		// computed.
		ShopServerRule.idleUntil(() -> detail.appointDef != null);
		return detail;
	}

	private static Intent clickAction(BookingDetailActivity detail) {
		ShadowActivity shadow = org.robolectric.Shadows.shadowOf(detail);
		detail.findViewById(R.id.btn_action).performClick();
		// peek leaves the intent queued, so getNextStartedActivity below returns it.
		ShopServerRule.idleUntil(() -> shadow.peekNextStartedActivity() != null);
		return shadow.getNextStartedActivity();
	}

	@Test
	public void bookingTimeOpensTheFormForAMemberWhoHasNotBooked() {
		MemberView member = ShopServerRule.signIn("shopper01");
		BookingDetailActivity detail = open();
		Button action = (Button) detail.findViewById(R.id.btn_action);
		assertEquals(detail.getString(R.string.booking_at_once), action.getText().toString());
		assertTrue(action.isEnabled());

		// shopper01 has no booking on the server, so the button opens the form and passes the
		// definition along.
		Intent form = clickAction(detail);
		assertEquals(BookingInfoSubmitActivity.class.getName(), form.getComponent().getClassName());
		assertEquals("ad1001", ((AppointDefView) form.getSerializableExtra("appointDefView")).getId());
	}

	@Test
	public void bookedMemberGoesToTheResultAndAnEndedSessionToLogin() {
		MemberView member = ShopServerRule.signIn("shopper02");
		// Adding a booking for shopper02 straight into server state makes the server report this
		// member as booked.
		JsonObject booked = new JsonObject();
		booked.addProperty("defId", "ad1001");
		booked.addProperty("userId", member.getUserId());
		BookingState.of(SERVER.server().state()).bookings.add(booked);
		BookingDetailActivity detail = open();
		Intent result = clickAction(detail);
		assertEquals(BookingResultActivity.class.getName(), result.getComponent().getClassName());
		assertEquals(0, result.getIntExtra("resultType", 1));

		// Replacing the stored sid with one the server does not know turns the same click into a
		// login redirect.
		SharedPrefs.getInstance(detail).setString("sid", "ended-session");
		Intent login = clickAction(detail);
		assertEquals(LoginAndRegisterActivity.class.getName(), login.getComponent().getClassName());
	}

	@Test
	public void saleTimeShowsStartBuy() {
		JsonObject def = BookingState.of(SERVER.server().state()).defs.get(0);
		String end = def.get("appointDefEndTime").getAsString();
		String saleStart = def.get("appointDefSaleStart").getAsString();
		// Both times are moved into the past, with the sale starting after booking ends, so the
		// present falls in the sale period.
		def.addProperty("appointDefEndTime", "2015-01-02 00:00:00");
		def.addProperty("appointDefSaleStart", "2015-01-03 00:00:00");
		try {
			Button action = (Button) open().findViewById(R.id.btn_action);
			assertEquals(action.getContext().getString(R.string.start_buy), action.getText().toString());
			// Tag "1" marks the button's buy state.
			assertEquals("1", action.getTag());
		} finally {
			def.addProperty("appointDefEndTime", end);
			def.addProperty("appointDefSaleStart", saleStart);
		}
	}
}
