/*
 * Covers the splash screen and the main screen's tab handling. The splash reads sid and loginType
 * from SharedPrefs and restores the session through the server. It then writes the member and that
 * member's cart to the local DAOs and starts MainActivity, and ShopCartAndMember polls those DAOs.
 * MainActivity opens the tab named by SKGShopApplication's flag code and then resets the code to
 * -1. It shows the stored cart's count and switches tabs by hiding fragments. When recreated, it
 * takes back its tagged tab fragments.
 */
package com.landanex.shop.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.TextView;

import com.landanex.shop.R;
import com.landanex.shop.ShopServerRule;
import com.landanex.shop.bean.cart.ShoppingCart;
import com.landanex.shop.bean.me.MemberView;
import com.landanex.shop.common.SKGShopApplication;
import com.landanex.shop.db.dao.MemberDao;
import com.landanex.shop.db.dao.ShoppingCartDao;
import com.landanex.shop.ui.usercentre.UserCenterFragment;
import com.landanex.shop.util.SharedPrefs;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import shopserver.ShopState;

/** The splash restores the login and opens the main screen, which opens the tab it is asked for. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {

	@ClassRule
	public static final ShopServerRule SERVER = new ShopServerRule();

	@Test
	public void splashRestoresTheSavedSessionCopiesTheCartAndOpensTheMainScreen() {
		// This creates a server-side session for u1001, and its sid is put in preferences as if an
		// earlier login had saved it.
		ShopState.Session session = ShopServerRule.server().state().newSession("u1001");
		SharedPrefs prefs = SharedPrefs.getInstance(RuntimeEnvironment.getApplication());
		prefs.setString("sid", session.sid);
		prefs.setString("loginType", "sns");

		Welcome welcome = Robolectric.buildActivity(Welcome.class).setup().get();
		ShopCartAndMember restored = new ShopCartAndMember();
		// Both the DAO rows and the started activity must exist before anything is asserted.
		ShopServerRule.idleUntil(() -> restored.read() && shadowOf(welcome).peekNextStartedActivity() != null);

		assertEquals("shopper01", restored.member.getAccount());
		// The loginTime equals the server session's own, so the member row was filled from the
		// server's answer.
		assertEquals(session.loginTime, restored.member.getLoginTime());
		assertEquals("c1001", restored.cart.getId());
		assertEquals(3, (int) restored.cart.getQty());
		Intent next = shadowOf(welcome).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// The splash finishes itself after starting MainActivity.
		assertTrue(welcome.isFinishing());
	}

	@Test
	public void splashOfASecondStartIsNotTheRecycledOneOfTheFirst() {
		// The first splash is set up and destroyed. The second one's drawable must still hold a
		// live, unrecycled bitmap.
		Robolectric.buildActivity(Welcome.class).setup().destroy();
		Welcome again = Robolectric.buildActivity(Welcome.class).setup().get();
		assertFalse(((BitmapDrawable) again.splashDrawable).getBitmap().isRecycled());
	}

	@Test
	public void mainScreenOpensTheFlaggedTabWithTheCartBadge() {
		// A cart with quantity 4 is stored before the screen starts; its count should appear on
		// the cart tab.
		ShoppingCart cart = new ShoppingCart();
		cart.setId("c9");
		cart.setQty(4);
		new ShoppingCartDao(RuntimeEnvironment.getApplication()).insert(cart);
		// Flag code 3 asks for index 3, which holds the UserCenterFragment. The screen reads the
		// code once and sets it back to -1, as asserted below.
		SKGShopApplication.setFlagCode(3);

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(3, main.currentTab);
		assertTrue(main.tabs[3] instanceof UserCenterFragment);
		assertTrue(main.tabs[3].isVisible());
		assertEquals(-1, (int) SKGShopApplication.getFlagCode());
		assertEquals("4", ((TextView) main.findViewById(R.id.tab_cart_count)).getText().toString());

		// Tapping the cart tab moves to index 2. The new fragment is shown and the previous one is
		// hidden, not removed.
		main.findViewById(R.id.tab_cart).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(2, main.currentTab);
		assertTrue(main.tabs[2].isVisible());
		assertTrue(main.tabs[3].isHidden());
	}

	@Test
	public void recreatedMainScreenTakesBackItsTabsInsteadOfAddingMore() {
		// Visiting the category tab creates its fragment, so two tab fragments exist before
		// recreation.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		controller.get().findViewById(R.id.tab_category).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();

		// After recreate, exactly two fragments have tags starting with "tab". This shows the
		// restored fragments were taken back rather than added a second time.
		MainActivity main = controller.recreate().get();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(2, main.getSupportFragmentManager().getFragments().stream()
				.filter(tab -> tab.getTag() != null && tab.getTag().startsWith("tab")).count());
		// After recreation tab 0 is shown and tab 1 is hidden, even though tab 1 was the last one
		// chosen.
		assertTrue(main.tabs[0].isVisible());
		assertTrue(main.tabs[1].isHidden());
	}

	/** What the splash leaves on the device: the member row and the member's cart row. */
	static class ShopCartAndMember {
		MemberView member;
		ShoppingCart cart;

		/**
		 * Answers true only once both rows exist. The cart is looked up by the member's user id,
		 * so it stays null until the member row has been written.
		 */
		boolean read() {
			member = new MemberDao(RuntimeEnvironment.getApplication()).getMember();
			cart = member == null ? null : new ShoppingCartDao(RuntimeEnvironment.getApplication()).findByUserId(member.getUserId());
			return cart != null;
		}
	}
}
