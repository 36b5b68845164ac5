/*
 * Checks that the hot-sales "see all" link on the home page opens LoveShoppingActivity with its
 * title and a goods list that the server fills, ordered by units sold. The main activity is built
 * and its home fragment loaded, the flash-sale check layout is clicked, and the started intent is
 * replayed into a new activity. The list lives in the refreshable view of that activity's
 * fragment.
 */
package com.landanex.shop.ui.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import com.landanex.shop.R;
import com.landanex.shop.ShopServerRule;
import com.landanex.shop.bean.goodsdetial.GoodsSummary;
import com.landanex.shop.ui.MainActivity;
import com.landanex.shop.ui.common.pulltorefresh.PullToRefreshStaggeredGridView;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** "See all" under the hot sales opens all best sellers. */
@RunWith(RobolectricTestRunner.class)
public class LoveShoppingActivityTest {

	@ClassRule
	public static final ShopServerRule SERVER = new ShopServerRule();

	@Test
	public void seeAllListsEveryGoodsBestSellersFirst() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		HomepageFragment home = HomepageFragmentTest.loadedHome(main);
		home.flashSaleView.checkLayout.performClick();
		LoveShoppingActivity all = Robolectric.buildActivity(LoveShoppingActivity.class, shadowOf(main).getNextStartedActivity())
				.setup().get();
		assertEquals("全部爆款", ((TextView) all.findViewById(R.id.title)).getText().toString());
		ListView goods = ((PullToRefreshStaggeredGridView) all.fragment.getView().findViewById(R.id.list)).getRefreshableView();
		// The adapter count includes footer views, so more than one item is awaited. The footers
		// are dropped again when the names are read below.
		HomepageFragmentTest.idleUntil(() -> goods.getAdapter().getCount() > 1);

		List<String> names = new ArrayList<>();
		// Footer views sit after the goods in the list adapter, so stopping at count minus footer
		// count reads only GoodsSummary items.
		for (int i = 0; i < goods.getAdapter().getCount() - goods.getFooterViewsCount(); i++) {
			names.add(((GoodsSummary) goods.getAdapter().getItem(i)).getName());
		}
		// 1520, 970 and 640 sold: best sellers first
		assertTrue(names.indexOf("竹纤维毛巾三条装") < names.indexOf("纯棉加厚浴巾"));
		assertTrue(names.indexOf("纯棉加厚浴巾") < names.indexOf("电热水壶 1.7L"));
		// the loading dialog shown while the first page loads is gone
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
