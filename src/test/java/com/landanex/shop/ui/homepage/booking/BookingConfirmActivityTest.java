/*
 * Checks that confirming a booking sends it to the shared server, stores it under the signed-in
 * member and opens BookingResultActivity with result type 0. Confirming the same booking a second
 * time shows a toast and starts nothing. confirmScreen fills a BookingCommitter with a full
 * address and two option ids, and passes it through the intent together with the server's first
 * booking definition.
 */
package com.landanex.shop.ui.homepage.booking;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.landanex.shop.R;
import com.landanex.shop.ShopServerRule;
import com.landanex.shop.bean.booking.AppointDefView;
import com.landanex.shop.bean.booking.BookingCommitter;
import com.landanex.shop.bean.me.MemberView;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import shopserver.BookingState;

/** Confirming stores the booking on the server and opens the result. */
@RunWith(RobolectricTestRunner.class)
public class BookingConfirmActivityTest {

	@ClassRule
	public static final ShopServerRule SERVER = new ShopServerRule();

	/**
	 * Builds a fresh confirm screen for definition ad1001. The definition is parsed from the
	 * server's own JSON, so the extra matches what the server would send.
	 */
	private static BookingConfirmActivity confirmScreen() {
		BookingState booking = BookingState.of(SERVER.server().state());
		BookingCommitter committer = new BookingCommitter();
		committer.setDefId("ad1001");
		committer.setDefName("智能电饭煲新品预售");
		committer.setAddrPerson("小林");
		committer.setAddrMobile("13800000001");
		committer.setAddrStreet("天河路 1 号");
		committer.setEmail("shopper01@mail.example");
		committer.setPrRid("440000");
		committer.setPrName("广东省");
		committer.setCiRid("440100");
		committer.setCiName("广州市");
		committer.setArRid("440106");
		committer.setArName("天河区");
		committer.setOptIds("ao1,ao3");
		committer.setOptNames("3L 白色,4L 香槟金");
		committer.setZipcode("");
		// Both extras go in as Serializable objects under the keys the activity reads.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookingConfirmActivity.class)
				.putExtra("appointDefView", new Gson().fromJson(booking.defs.get(0), AppointDefView.class))
				.putExtra("bookingCommitter", committer);
		return Robolectric.buildActivity(BookingConfirmActivity.class, intent).setup().get();
	}

	@Test
	public void confirmingStoresTheBooking() {
		MemberView member = ShopServerRule.signIn("shopper01");
		BookingConfirmActivity confirm = confirmScreen();
		ShadowActivity shadow = Shadows.shadowOf(confirm);
		confirm.findViewById(R.id.btn_submit).performClick();
		// peek leaves the started intent queued, so the next line can take it.
		ShopServerRule.idleUntil(() -> shadow.peekNextStartedActivity() != null);

		Intent result = shadow.getNextStartedActivity();
		assertEquals(BookingResultActivity.class.getName(), result.getComponent().getClassName());
		// The default of 1 differs from the expected 0, so a missing extra fails the check.
		assertEquals(0, result.getIntExtra("resultType", 1));
		JsonObject stored = BookingState.of(SERVER.server().state()).booking("ad1001", member.getUserId());
		assertEquals("ao1,ao3", stored.get("optIds").getAsString());
		assertEquals("天河区", stored.get("arName").getAsString());

		BookingConfirmActivity again = confirmScreen();
		again.findViewById(R.id.btn_submit).performClick();
		// A second submit for the same definition and member is refused. String.valueOf turns a
		// null toast into "null", so the poll never throws.
		ShopServerRule.idleUntil(() -> "您已预约".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		// Remaining main-looper work runs first, so a late navigation would still show up in the
		// next check.
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		assertEquals(null, Shadows.shadowOf(again).getNextStartedActivity());
	}
}
