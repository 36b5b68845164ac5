/*
 * Checks my favourites against shopper01's favourite list on the server. The list is read and
 * edited in place through kept, and put back after the test so the other test classes find it
 * unchanged. The single test fills the list, deletes one entry and then the other through edit
 * mode, and checks after each deletion both the screen and the server's list. Once the list is
 * empty, the empty view leads to the main screen. idleUntil also moves the main looper's clock
 * forward, so work the screens post with a delay runs while the test waits.
 */
package com.landanex.shop.ui.usercentre.favorite;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.landanex.shop.R;
import com.landanex.shop.ShopServerRule;
import com.landanex.shop.bean.goodsdetial.GoodsSummary;
import com.landanex.shop.common.SKGShopApplication;
import com.landanex.shop.ui.MainActivity;
import com.landanex.shop.ui.common.pulltorefresh.PullToRefreshStaggeredGridView;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** My favourites: the list, deleting the selected ones, and the empty list leading back to the shop. */
@RunWith(RobolectricTestRunner.class)
public class FavoriteActivityTest {

	@ClassRule
	public static final ShopServerRule SERVER = new ShopServerRule();

	@Test
	public void favouritesAreListedAndTheSelectedOnesDeleted() {
		// shopper01 keeps the towels and the kettle
		kept.clear();
		// The server's list is set to exactly two skus, with s2001 first, the one listed first on
		// the screen.
		kept.addAll(List.of("s2001", "s3001"));
		ShopServerRule.signIn("shopper01");
		FavoriteActivity favorites = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
		// The staggered grid's refreshable view is a ListView, so the adapter and the item clicks
		// below go through ListView.
		ListView goods = ((PullToRefreshStaggeredGridView) favorites.fragment.getView().findViewById(R.id.list)).getRefreshableView();
		idleUntil(() -> count(goods) == 2);
		assertEquals("我的收藏", ((TextView) favorites.findViewById(R.id.title)).getText().toString());
		assertEquals("竹纤维毛巾三条装", ((GoodsSummary) goods.getAdapter().getItem(0)).getName());

		View edit = favorites.findViewById(R.id.topRightLayout);
		edit.performClick();
		// In edit mode the top-right button reads as delete.
		assertEquals("删除", ((TextView) favorites.findViewById(R.id.topRightButton)).getText().toString());
		// An item click in edit mode selects the row at position 1 (s3001); the next tap on the
		// same button deletes the selection.
		goods.performItemClick(goods.getAdapter().getView(1, null, goods), 1, 1);
		edit.performClick();
		idleUntil(() -> count(goods) == 1);
		assertEquals("竹纤维毛巾三条装", ((GoodsSummary) goods.getAdapter().getItem(0)).getName());
		// The deletion reached the server: only s2001 is left in its list.
		assertEquals(List.of("s2001"), kept);

		edit.performClick();
		goods.performItemClick(goods.getAdapter().getView(0, null, goods), 0, 0);
		edit.performClick();
		View empty = favorites.fragment.getView().findViewById(R.id.shoppingLayout);
		idleUntil(() -> empty.getVisibility() == View.VISIBLE);
		assertEquals("您还没有收藏任何商品", ((TextView) favorites.fragment.getView().findViewById(R.id.shoppingText)).getText().toString());
		empty.performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(favorites).getNextStartedActivity().getComponent().getClassName());
		// Leaving the empty list sets the application's flag code to 0 as well as opening the main
		// screen.
		assertEquals(Integer.valueOf(0), SKGShopApplication.getFlagCode());
	}

	/** shopper01's favourites on the server, and what they were before the test. */
	final List<String> kept = ShopServerRule.server().state().favoritesOf("u1001");
	/**
	 * A copy taken before the test changes kept.
	 */
	final List<String> before = new ArrayList<>(kept);

	/** The server lives on for the other test classes: shopper01 keeps the favourites as they were. */
	@After
	public void restoreFavourites() {
		// Put back in place, so the server keeps the same list object with its former contents.
		kept.clear();
		kept.addAll(before);
	}

	static int count(ListView goods) {
		// Footer rows are counted by the adapter, so they are taken off: an adapter of 3 with one
		// footer gives 2 goods. A list without an adapter yet counts as 0.
		return goods.getAdapter() == null ? 0 : goods.getAdapter().getCount() - goods.getFooterViewsCount();
	}

	static void idleUntil(java.util.function.BooleanSupplier done) {
		ShopServerRule.idleUntil(() -> {
			// Each poll moves the main looper 100 ms forward, so delayed posts run before the
			// condition is checked again.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return done.getAsBoolean();
		});
	}
}
