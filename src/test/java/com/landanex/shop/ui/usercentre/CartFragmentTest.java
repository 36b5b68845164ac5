/*
 * Tests the cart tab of MainActivity against cart c1001 in the state of the server held by
 * ShopServerRule, and a guest's empty cart. seedCart runs before and after every test: it rebuilds
 * the cart's two lines and the cup's stock, signs in shopper01 and waits for GlobalConfig, so each
 * test and the next class start from the same cart. openCartTab builds the main screen, opens the
 * cart tab and waits for rows. row finds a row by SKU id, so no row order is assumed. serverSkus
 * reads the server's lines so the UI can be compared with what the server kept.
 */
package com.landanex.shop.ui.usercentre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.landanex.shop.R;
import com.landanex.shop.ShopServerRule;
import com.landanex.shop.bean.cart.CartItemView;
import com.landanex.shop.common.SKGShopApplication;
import com.landanex.shop.db.dao.MemberDao;
import com.landanex.shop.db.dao.ShoppingCartDao;
import com.landanex.shop.ui.MainActivity;
import com.landanex.shop.util.SharedPrefs;
import com.landanex.shop.util.GlobalConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import shopserver.ShopState;

/** The cart tab of the main screen against the stand-in server's cart (and a guest's empty cart). */
@RunWith(RobolectricTestRunner.class)
public class CartFragmentTest {

	@ClassRule
	public static final ShopServerRule SERVER = new ShopServerRule();

	/** shopper01's cart c1001 as the seed has it: a cup (59.00) and two towels (29.90 each). */
	@Before
	@After
	public void seedCart() {
		ShopState state = ShopServerRule.server().state();
		// The lines are replaced inside synchronized(state), so any code that also locks the state
		// sees the cart either before or after the reseed, never half-built.
		synchronized (state) {
			ShopState.Cart cart = state.cart("c1001");
			cart.lines.clear();
			cart.lines.add(line("cl1001", "s1001", 1));
			cart.lines.add(line("cl1002", "s2001", 2));
			// Puts the cup's stock back to 120, undoing the sold-out test's zero.
			state.sku("s1001").addProperty("stock", 120);
		}
		ShopServerRule.signIn("shopper01");
		// Tests open screens only after GlobalConfig reports it has loaded.
		ShopServerRule.idleUntil(() -> GlobalConfig.getInstance().isLoaded());
	}

	/**
	 * Builds a server cart line with the given line id, SKU id and quantity; fields not set here
	 * keep their defaults.
	 */
	static ShopState.CartLine line(String id, String skuId, int qty) {
		ShopState.CartLine line = new ShopState.CartLine();
		line.id = id;
		line.skuId = skuId;
		line.qty = qty;
		return line;
	}

	/** The main screen with its cart tab open and the server's cart shown. */
	static CartFragment openCartTab() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.tab_cart).performClick();
		// The tab's fragment is added asynchronously, so the test waits until it can be found
		// under the tag tab2.
		ShopServerRule.idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("tab2") != null);
		CartFragment cart = (CartFragment) main.getSupportFragmentManager().findFragmentByTag("tab2");
		ShopServerRule.idleUntil(() -> cart.cartAdapter != null && cart.cartAdapter.getCount() > 0
				&& cart.goodsLayout.getVisibility() == View.VISIBLE);
		return cart;
	}

	@Test
	public void aGuestWithoutACartSeesTheEmptyCartAndGoesShopping() {
		// An empty sid and cleared member and cart tables undo seedCart's sign-in and make the
		// device a guest with no cart.
		SharedPrefs.getInstance(RuntimeEnvironment.getApplication()).setString("sid", "");
		new MemberDao(RuntimeEnvironment.getApplication()).clear();
		new ShoppingCartDao(RuntimeEnvironment.getApplication()).clear();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.tab_cart).performClick();
		ShopServerRule.idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("tab2") != null);
		CartFragment cart = (CartFragment) main.getSupportFragmentManager().findFragmentByTag("tab2");
		ShopServerRule.idleUntil(() -> cart.emptyLayout.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, cart.rightLayout.getVisibility());

		cart.gotoShoppingLayout.performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// Going shopping starts MainActivity again and leaves the application flag code at 0.
		assertEquals(0, (int) SKGShopApplication.getFlagCode());
	}

	static View row(CartFragment cart, String skuId) {
		// Linear search over the adapter; getView with a null convertView builds a fresh row each
		// time, so clicks reach the listeners the adapter just set.
		for (int i = 0; i < cart.cartAdapter.getCount(); i++) {
			if (skuId.equals(((CartItemView) cart.cartAdapter.getItem(i)).getProdSkuId())) {
				return cart.cartAdapter.getView(i, null, cart.orderListView);
			}
		}
		// A missing SKU fails the test here, with its id in the message.
		throw new AssertionError("no cart row for " + skuId);
	}

	static List<String> serverSkus() {
		List<String> skus = new ArrayList<>();
		for (ShopState.CartLine line : ShopServerRule.server().state().cart("c1001").lines) {
			skus.add(line.skuId);
		}
		return skus;
	}

	@Test
	public void listsTheServerCartTickingChangesTheTotalsAndDeleteRemovesLines() {
		CartFragment cart = openCartTab();
		assertEquals(2, cart.cartAdapter.getCount());
		assertEquals("不锈钢保温杯", ((TextView) row(cart, "s1001").findViewById(R.id.tv_cart_order_name)).getText().toString());
		assertEquals("x2", ((TextView) row(cart, "s2001").findViewById(R.id.num)).getText().toString());
		// Both lines ticked: 59.00 + 2 × 29.90 = 118.80, shown as ￥118.8.
		assertEquals("￥118.8", cart.totalAmountText.getText().toString());

		// untick the cup: 59.80 of goods is under the free-shipping line (99), so 10 of freight is added
		row(cart, "s1001").findViewById(R.id.ll_cart_shop).performClick();
		ShopServerRule.idleUntil(() -> !cart.cartAdapter.requestInProgress);
		// Only the towels remain ticked: 2 × 29.90 = 59.80, plus 10.0 freight, gives ￥69.8.
		assertEquals("￥69.8", cart.totalAmountText.getText().toString());
		assertEquals("￥10.0", cart.freightAmountText.getText().toString());

		// edit mode, delete the ticked line (the towels)
		cart.rightLayout.performClick();
		assertEquals(View.VISIBLE, cart.deleteButton.getVisibility());
		cart.deleteButton.performClick();
		ShopServerRule.idleUntil(() -> cart.cartAdapter.getCount() == 1);
		assertEquals("s1001", ((CartItemView) cart.cartAdapter.getItem(0)).getProdSkuId());
		assertEquals(List.of("s1001"), serverSkus());
		// the cup stays ticked after the delete; unticked, nothing is ticked: no shipping tip
		ShopServerRule.idleUntil(() -> !cart.cartAdapter.requestInProgress);
		row(cart, "s1001").findViewById(R.id.ll_cart_shop).performClick();
		ShopServerRule.idleUntil(() -> !cart.cartAdapter.requestInProgress);
		assertEquals("", cart.cartToastText.getText().toString());
	}

	@Test
	public void soldOutLineIsLabelledAndRemovedBeforeCheckout() {
		// Stock is set to 0 before the tab opens, so the first load already marks the cup as sold
		// out.
		ShopServerRule.server().state().sku("s1001").addProperty("stock", 0);
		CartFragment cart = openCartTab();
		assertEquals("已售罄", ((TextView) row(cart, "s1001").findViewById(R.id.status)).getText().toString());

		// Paying with a sold-out line opens a dialog; confirming it removes that line on the
		// server and in the list, and starts no checkout activity.
		cart.payButton.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.dialogRightBtn).performClick();
		ShopServerRule.idleUntil(() -> cart.cartAdapter.getCount() == 1);
		assertEquals("s2001", ((CartItemView) cart.cartAdapter.getItem(0)).getProdSkuId());
		assertEquals(List.of("s2001"), serverSkus());
		assertEquals(null, shadowOf(cart.getActivity()).getNextStartedActivity());
	}
}
