/*
 * Drives the booking home screen against the shared test server. It waits for three rows, likes
 * the item in the second row, and checks the count on screen, on the server and in the local like
 * store. A repeated bind and a second tap must both leave the count at 8.
 */
package com.landanex.shop.ui.homepage.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.landanex.shop.R;
import com.landanex.shop.ShopServerRule;
import com.landanex.shop.db.dao.BookingLikeDao;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import shopserver.BookingState;

/** The booking home lists the collection items and likes one. */
@RunWith(RobolectricTestRunner.class)
public class BookingActivityTest {

	/**
	 * One rule instance is created for the class and applied around all of its tests.
	 */
	@ClassRule
	public static final ShopServerRule SERVER = new ShopServerRule();

	@Test
	public void listsTheItemsAndLikesOne() {
		BookingActivity home = Robolectric.buildActivity(BookingActivity.class).setup().get();
		ListView list = (ListView) home.findViewById(R.id.booking_list);
		// The adapter is set only after the server replies, so the poll waits for both the adapter
		// and three laid-out rows before reading any child.
		ShopServerRule.idleUntil(() -> list.getAdapter() != null && list.getChildCount() == 3);
		// Row position 1 is the same item as `collects.get(1)` in the server state read below.
		View row = list.getChildAt(1);
		assertEquals("7", ((TextView) row.findViewById(R.id.num)).getText().toString());
		assertEquals("点赞", ((TextView) row.findViewById(R.id.status)).getText().toString());

		row.performClick();
		ShopServerRule.idleUntil(() -> "已赞".equals(((TextView) row.findViewById(R.id.status)).getText().toString()));
		assertEquals("8", ((TextView) row.findViewById(R.id.num)).getText().toString());
		// The server count went from 7 to 8 for the same item the row shows.
		assertEquals(8, BookingState.of(SERVER.server().state()).collects.get(1).get("count").getAsInt());
		assertTrue(new BookingLikeDao(home).exists("rc1002", "skg_user"));
		// scrolled off and back, the row is bound again from its item
		list.getAdapter().getView(1, row, list);
		assertEquals("8", ((TextView) row.findViewById(R.id.num)).getText().toString());

		row.performClick();
		// A single idle runs whatever the tap queued, because there is no state change to poll
		// for. The server count must stay at 8 afterwards.
		Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(8, BookingState.of(SERVER.server().state()).collects.get(1).get("count").getAsInt());
	}
}
