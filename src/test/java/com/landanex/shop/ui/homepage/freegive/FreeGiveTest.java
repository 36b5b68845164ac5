/*
 * Tests the free-gift promotion flow against the shared server's seeded state. The home grid lists
 * four promotions, the last of them ended, and its cards open the claim detail. Claiming from the
 * detail page appends a gift line to the member's server cart and opens the done page. Claiming
 * again, or claiming a gift that is sold out or limited to a first order, is refused with a toast
 * and leaves the cart unchanged. The member and cart tables on the device outlive a test, so
 * signIn clears them first and an @After hook clears them again. serverCart reads the server state
 * directly, so assertions do not depend on what the app shows.
 */
package com.landanex.shop.ui.homepage.freegive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.landanex.shop.R;
import com.landanex.shop.ShopServerRule;
import com.landanex.shop.bean.cart.CartEntityView;
import com.landanex.shop.bean.cart.CartItemView;
import com.landanex.shop.db.dao.MemberDao;
import com.landanex.shop.db.dao.ShoppingCartDao;
import com.landanex.shop.ui.usercentre.order.OrderInfoActivity;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import shopserver.GiftState;
import shopserver.ShopState;

/** The gift home, claiming a gift (detail page, home list), the done page's recommendations and checkout. */
@RunWith(RobolectricTestRunner.class)
public class FreeGiveTest {

	/**
	 * One server for the whole class. Carts and claims made by one test remain visible to later
	 * ones, which is why the tests compare against a baseline cart.
	 */
	@ClassRule
	public static final ShopServerRule SERVER = new ShopServerRule();

	/** The gift home as the home tab's 0元送 entry opens it (no extras), once its list has come. */
	private static FreeGiveHomeActivity openHome() {
		FreeGiveHomeActivity home = Robolectric.buildActivity(FreeGiveHomeActivity.class).setup().get();
		// card reads grid children by index, and a GridView child index equals the adapter
		// position only once every card is laid out. So the wait covers both the adapter count and
		// the child count.
		ShopServerRule.idleUntil(() -> home.actAdapter.getCount() > 0
				&& ((GridView) home.findViewById(R.id.free_all_activity_grid_view)).getChildCount() == home.actAdapter.getCount());
		return home;
	}

	/** Signs in afresh: the device's member and cart tables (kept across tests) first lose the last member's rows. */
	private void signIn(String account) {
		// Clears the previous member's rows before signing in, so rows from an earlier account
		// cannot linger.
		signOut();
		ShopServerRule.signIn(account);
	}

	/** Leaves the device's member and cart tables empty for the tests that follow (they outlive a test). */
	@After
	public void signOut() {
		// The DAOs work on the application context, so they clear the same tables the app reads.
		new MemberDao(RuntimeEnvironment.getApplication()).clear();
		new ShoppingCartDao(RuntimeEnvironment.getApplication()).clear();
	}

	private static View card(FreeGiveHomeActivity home, int position) {
		// The index is a child index. It matches the adapter position only because openHome waited
		// until all cards were laid out.
		return ((GridView) home.findViewById(R.id.free_all_activity_grid_view)).getChildAt(position);
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** The sku ids of the member's server cart, gift lines marked "gift:". */
	private static List<String> serverCart(String userId) {
		List<String> lines = new ArrayList<>();
		ShopState.Cart cart = SERVER.server().state().cartOf(userId);
		// A member with no server cart yet counts as an empty list.
		for (ShopState.CartLine line : cart == null ? new ArrayList<ShopState.CartLine>() : cart.lines) {
			// The "gift:" prefix tells a claimed gift apart from an ordinary line with the same
			// SKU. For example, claiming s2001 appears as "gift:s2001".
			lines.add(("gift".equals(line.saveType) ? "gift:" : "") + line.skuId);
		}
		return lines;
	}

	@Test
	public void theGiftHomeListsThePromotionsWithTheEndedOneOff() {
		FreeGiveHomeActivity home = openHome();

		assertEquals(View.VISIBLE, home.findViewById(R.id.all_act_title).getVisibility());
		assertEquals(4, home.actAdapter.getCount());
		assertEquals("新会员0元领毛巾", text(card(home, 0), R.id.free_act_name));
		// A running promotion shows a remaining time that starts with "剩余". The ended card at
		// index 3 shows a fixed closing text instead, and its button is disabled.
		assertTrue(text(card(home, 0), R.id.free_act_remain_time).startsWith("剩余"));
		Button running = card(home, 0).findViewById(R.id.btn_action);
		assertEquals("免费领取", running.getText().toString());
		assertTrue(running.isEnabled());
		assertEquals("夏日0元送吹风机", text(card(home, 3), R.id.free_act_name));
		assertEquals("活动已结束，感谢参与", text(card(home, 3), R.id.free_act_remain_time));
		assertFalse(card(home, 3).findViewById(R.id.btn_action).isEnabled());
		// The share list loads on its own, so its title is checked only after both share entries
		// have come.
		ShopServerRule.idleUntil(() -> home.shareAdapter.getCount() == 2);
		assertEquals(View.VISIBLE, home.findViewById(R.id.weixin_share_title).getVisibility());

		card(home, 0).performClick();
		Intent detail = shadowOf(home).getNextStartedActivity();
		assertEquals(FreeGiveDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The card passes the promotion id to the detail page as "act_id".
		assertEquals("pd1001", detail.getStringExtra("act_id"));
	}

	@Test
	public void claimingAGiftPutsItInTheCartOpensTheDonePageAndASecondClaimIsRefused() {
		signIn("shopper02");
		// Records the cart as it stands, so the later check sees exactly one added line whatever
		// earlier tests left behind.
		List<String> before = serverCart("u1002");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FreeGiveDetailActivity.class).putExtra("act_id", "pd1001");
		FreeGiveDetailActivity detail = Robolectric.buildActivity(FreeGiveDetailActivity.class, intent).setup().get();
		// Waits for both the promotion and its HTML content, since the SKU name is read from the
		// content layout.
		ShopServerRule.idleUntil(() -> detail.promo != null && detail.contentHtml != null);
		assertEquals("毛巾 三条装 米色", text(detail.contentLayout, R.id.free_give_sku_name));

		detail.findViewById(R.id.free_give_get_button).performClick();
		// Confirms the claim in the dialog's right button. The detail page finishes once the claim
		// has gone through.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialogRightBtn).performClick();
		ShopServerRule.idleUntil(detail::isFinishing);

		List<String> after = new ArrayList<>(before);
		after.add("gift:s2001");
		// The gift is appended at the end of the cart as one gift line, and the server records the
		// claim against the member.
		assertEquals(after, serverCart("u1002"));
		assertTrue(GiftState.of(SERVER.server().state()).claimedBy("u1002").contains("pd1001"));
		Intent done = shadowOf(detail).getNextStartedActivity();
		assertEquals(FreeGiveDoneActivity.class.getName(), done.getComponent().getClassName());
		assertEquals("s2001", done.getStringExtra("skuId"));
		assertEquals("毛巾 三条装 米色", done.getStringExtra("prod_name"));

		FreeGiveHomeActivity home = openHome();
		// The same member claims again from the home card. Only the refusal toast appears: the
		// cart stays as it was and no screen is started.
		card(home, 0).findViewById(R.id.btn_action).performClick();
		ShopServerRule.idleUntil(() -> "您已领取过该赠品".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(after, serverCart("u1002"));
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void aGiftThatIsGoneOrOnlyForAFirstOrderIsRefused() {
		signIn("shopper01");
		List<String> before = serverCart("u1001");
		FreeGiveHomeActivity home = openHome();

		// Card 1 is refused as first-order-only and card 2 as gone. Neither refusal changes the
		// cart or starts a screen.
		card(home, 1).findViewById(R.id.btn_action).performClick();
		ShopServerRule.idleUntil(() -> "该赠品仅限首次购物的会员领取".equals(ShadowToast.getTextOfLatestToast()));
		card(home, 2).findViewById(R.id.btn_action).performClick();
		ShopServerRule.idleUntil(() -> "赠品已被领完了".equals(ShadowToast.getTextOfLatestToast()));

		assertEquals(before, serverCart("u1001"));
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void aRecommendedProductGoesToTheCartAndCheckoutOpensWithIt() {
		signIn("shopper02");
		// The done page is built directly from its extras, so this test does not depend on an
		// earlier claim.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FreeGiveDoneActivity.class)
				.putExtra("skuId", "s2001").putExtra("sys", "storewap").putExtra("prod_name", "毛巾 三条装 米色")
				.putExtra("module", "globalPromo");
		FreeGiveDoneActivity done = Robolectric.buildActivity(FreeGiveDoneActivity.class, intent).setup().get();
		GridView grid = done.findViewById(R.id.grid);
		// Waits for the recommendation grid to lay out and for the web view to receive its HTML,
		// which is loaded with a base URL.
		ShopServerRule.idleUntil(() -> grid.getChildCount() > 0
				&& shadowOf(done.detailWebView).getLastLoadDataWithBaseURL() != null);
		assertEquals("纯棉加厚浴巾", text(grid.getChildAt(0), R.id.desc));
		assertEquals("59.9元", text(grid.getChildAt(0), R.id.price));
		assertTrue(shadowOf(done.detailWebView).getLastLoadDataWithBaseURL().data.contains("领取成功"));

		// The per-product cart button adds that recommendation, s8001, to the server cart.
		grid.getChildAt(0).findViewById(R.id.addCart).performClick();
		ShopServerRule.idleUntil(() -> "加入购物车成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(serverCart("u1002").contains("s8001"));

		done.findViewById(R.id.btn_addCart).performClick();
		// Peeking leaves the intent queued, so the next line can still take it once the checkout
		// has been started.
		ShopServerRule.idleUntil(() -> shadowOf(done).peekNextStartedActivity() != null);
		Intent checkout = shadowOf(done).getNextStartedActivity();
		assertEquals(OrderInfoActivity.class.getName(), checkout.getComponent().getClassName());
		List<String> skus = new ArrayList<>();
		// The checkout receives the cart as a serialized CartEntityView, and its lines are read
		// back as SKU ids.
		for (CartItemView item : ((CartEntityView) checkout.getSerializableExtra("cartEntityView")).getCartItemViews()) {
			skus.add(item.getProdSkuId());
		}
		assertTrue(skus.contains("s8001"));
	}
}
