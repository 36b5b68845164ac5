/*
 * Checks the daily lottery from the home banner to the scratched card. The test seeds the server
 * with a single 20-point reward and opens BounsActivity from the banner's button, then scratches
 * the card once it is laid out. It then waits for u1001's ticket on the server to be marked
 * received and checks that the member's usable points rose by 20. A second BounsActivity finds no
 * chance left and shows a toast. The fields capture the server's seed and points when the test
 * instance is made, and restoreServer puts them back because the server is shared with other test
 * classes.
 */
package com.landanex.shop.ui.homepage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.landanex.shop.ShopServerRule;
import com.landanex.shop.ui.MainActivity;
import com.landanex.shop.ui.common.MybounsView;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import shopserver.HomeState;
import shopserver.ShopState;

/** The daily lottery: drawing today's ticket, scratching the card to receive it, once a day. */
@RunWith(RobolectricTestRunner.class)
public class BounsActivityTest {

	@ClassRule
	public static final ShopServerRule SERVER = new ShopServerRule();

	@Test
	public void lotteryDrawsAndTheScratchedCardReceivesThePrizeOnce() {
		// one reward to draw: 20 points
		shop.seed.add("lotteryRewards", JsonParser.parseString("[{name:'<font color=\\'red\\'>20积分</font>',type:'point',amount:20}]"));
		// Signing in as shopper01 gives the lottery member u1001, whose ticket the server keeps.
		ShopServerRule.signIn("shopper01");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// loadedHome waits for the home tab's whole load chain, so the banner's button is ready.
		HomepageFragment home = HomepageFragmentTest.loadedHome(main);
		home.bannerView.bounsButton.performClick();
		BounsActivity lottery = Robolectric.buildActivity(BounsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		// Scratching needs a laid-out card, so a width above zero is awaited along with
		// visibility.
		HomepageFragmentTest.idleUntil(() -> lottery.bounsView.getVisibility() == View.VISIBLE && lottery.bounsView.getWidth() > 0);
		// The ticket is the server's own object, so later reads see the server's updates to
		// isReceive.
		JsonObject ticket = HomeState.of(shop).tickets.get("u1001");
		// The reward name's font tags do not appear in the shown text.
		assertEquals("20积分", lottery.groundText.getText().toString());

		scratch(lottery.bounsView);
		// Receiving is asynchronous: the server marks the ticket Y and the activity then shows 0
		// chances.
		HomepageFragmentTest.idleUntil(() -> "Y".equals(ticket.get("isReceive").getAsString()) && "0".equals(lottery.chanceText.getText().toString()));
		assertEquals(View.GONE, lottery.bounsView.getVisibility());
		assertEquals(points + 20, shop.findMember("shopper01").getAsJsonObject("meEntityView").get("pointUsable").getAsInt());

		// A fresh activity without the banner's intent still asks the server and gets 0 chances
		// and the already-received toast.
		BounsActivity again = Robolectric.buildActivity(BounsActivity.class).setup().get();
		HomepageFragmentTest.idleUntil(() -> "0".equals(again.chanceText.getText().toString()));
		assertEquals("今天已经领过奖了", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Field initializers run when each test instance is created, before the test method, so they
	 * capture the server's values before anything changes them.
	 */
	final ShopState shop = ShopServerRule.server().state();
	final JsonElement rewards = shop.seed.get("lotteryRewards");
	final int points = shop.findMember("shopper01").getAsJsonObject("meEntityView").get("pointUsable").getAsInt();

	/** The server lives on for the other test classes: the rewards, shopper01's points and tickets as they were. */
	@After
	public void restoreServer() {
		shop.seed.add("lotteryRewards", rewards);
		shop.findMember("shopper01").getAsJsonObject("meEntityView").addProperty("pointUsable", points);
		// Removing the ticket lets a later test draw again for u1001.
		HomeState.of(shop).tickets.remove("u1001");
	}

	/** Wipes the card row by row with a finger. */
	static void scratch(MybounsView card) {
		// One down time covers the whole gesture. The moves run along rows 10 px apart and reverse
		// direction on every other row, so the finger never jumps back and passes every 10 px grid
		// point.
		long down = SystemClock.uptimeMillis();
		card.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 0, 0, 0));
		for (int y = 0; y <= card.getHeight(); y += 10) {
			for (int x = 0; x <= card.getWidth(); x += 10) {
				// For example, on row y = 10, (10 / 10) % 2 = 1, so x = 0 maps to the right edge
				// and x = width maps to 0.
				card.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, (y / 10) % 2 == 0 ? x : card.getWidth() - x, y, 0));
			}
		}
		card.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, card.getWidth(), card.getHeight(), 0));
	}
}
