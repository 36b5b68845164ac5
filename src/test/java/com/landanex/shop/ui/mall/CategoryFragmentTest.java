/*
 * Walks from the main screen's category tab through two category levels into one category's goods
 * list. It checks the sort tabs, paging with a failed and retried last page, and the intent sent
 * to the detail screen. The test adds 21 products to the shared server, and `@After` removes them.
 * The local `idleUntil` advances the main looper 100 ms on every poll, so delayed posts run while
 * the test waits.
 */
package com.landanex.shop.ui.mall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.landanex.shop.R;
import com.landanex.shop.ShopServerRule;
import com.landanex.shop.bean.goodsdetial.GoodsSummary;
import com.landanex.shop.bean.mall.MallMenu;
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
import java.util.function.BooleanSupplier;

/** The categories tab (two levels) and the goods of a category with four sort tabs and paging. */
@RunWith(RobolectricTestRunner.class)
public class CategoryFragmentTest {

	/**
	 * One rule instance is created for the class and applied around all of its tests.
	 */
	@ClassRule
	public static final ShopServerRule SERVER = new ShopServerRule();

	@Test
	public void categoryOpensItsGoodsSortedAndPaged() {
		// 21 older, cheaper, less sold cups: with the two of the seed the cups fill a page and a bit
		for (int i = 1; i <= 21; i++) {
			// Cup i gets id p90i, sale quantity i and sale price 10+i; for example, cup 21 has id
			// p9021, price 31 and 21 sales.
			JsonObject cup = JsonParser.parseString("{id:'p90" + i + "',name:'随行杯 " + i + "号',mainCloudPath:'',cateKey:'cup',"
					+ "saleQty:" + i + ",favQty:0,evalQty:0,listTime:'2014-01-" + (10 + i) + " 10:00:00',tags:[],skus:[{id:'s90" + i
					+ "',skuName:'随行杯',skuSpec:'',salePrice:" + (10 + i) + ",listPrice:40,stock:9,status:'on_sale'}]}").getAsJsonObject();
			ShopServerRule.server().state().addProduct(cup);
		}
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.tab_category).performClick();
		// The category tab's fragment is added under the tag "tab1", and only after the click has
		// been handled.
		idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("tab1") != null);
		CategoryFragment categories = (CategoryFragment) main.getSupportFragmentManager().findFragmentByTag("tab1");
		idleUntil(() -> categories.gridAdapter != null && categories.gridAdapter.getCount() > 0);
		ListView firstLevel = (ListView) categories.getView().findViewById(R.id.listView);
		GridView secondLevel = (GridView) categories.getView().findViewById(R.id.gridView);
		assertEquals(List.of("厨房电器", "生活家居", "个人护理"), names(firstLevel.getAdapter()));

		// Position 1 is the second first-level category; its grid begins with an all-goods entry
		// before the real subcategories.
		firstLevel.performItemClick(null, 1, 1);
		idleUntil(() -> names(secondLevel.getAdapter()).contains("毛巾浴巾"));
		assertEquals(List.of("全部商品", "毛巾浴巾", "空气净化"), names(secondLevel.getAdapter()));
		firstLevel.performItemClick(null, 0, 0);
		idleUntil(() -> names(secondLevel.getAdapter()).contains("保温杯壶"));
		// Grid position 1 is the first subcategory after the all-goods entry; clicking its view
		// starts the goods list.
		secondLevel.getAdapter().getView(1, null, secondLevel).performClick();
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals("保温杯壶", open.getStringExtra("name"));

		ClassiFyActivity list = Robolectric.buildActivity(ClassiFyActivity.class, open).setup().get();
		assertEquals("保温杯壶", ((TextView) list.findViewById(R.id.title)).getText().toString());
		ListView goods = ((PullToRefreshStaggeredGridView) list.currentFragment.getView().findViewById(R.id.list)).getRefreshableView();
		// The first page holds 20 of the 23 cups.
		idleUntil(() -> count(goods) == 20);
		assertEquals("316不锈钢保温壶 1.6L", name(goods, 0));

		list.findViewById(R.id.salesVolume).performClick();
		idleUntil(() -> "不锈钢保温杯".equals(name(goods, 0)));
		list.findViewById(R.id.price).performClick();
		idleUntil(() -> "316不锈钢保温壶 1.6L".equals(name(goods, 0)) && name(goods, 2).equals("随行杯 21号"));

		// scrolled to the end, the list asks for the next page, the last one; when that fails, a tap on the error
		// asks for it again
		goods.setSelection(count(goods) - 1);
		shadowOf(Looper.getMainLooper()).idle();
		View error = list.currentFragment.getView().findViewById(R.id.reloadLayout);
		ShopServerRule.whileUnreachable(() -> {
			((AbsListView.OnScrollListener) list.currentFragment).onScrollStateChanged(goods, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
			idleUntil(() -> error.getVisibility() == View.VISIBLE);
		});
		error.performClick();
		idleUntil(() -> error.getVisibility() == View.GONE);
		// The retried page adds the last 3 goods, making 20 + 3 = 23. Cup 1 ends up last, at
		// position 22.
		assertEquals(23, count(goods));
		assertEquals("随行杯 1号", name(goods, 22));

		goods.performItemClick(null, 0, 0);
		Intent detail = shadowOf(list).getNextStartedActivity();
		assertEquals("s7001", detail.getStringExtra("skuId"));
		assertEquals("p1007", detail.getStringExtra("saleId"));
		// A tap in the goods list opens the detail screen with fromWhat 1.
		assertEquals(1, detail.getIntExtra("fromWhat", -1));
	}

	/** The server lives on for the other test classes: the added cups go again. */
	@After
	public void removeAddedGoods() {
		// Ids p901 to p9021 are the ones added by the test above.
		for (int i = 1; i <= 21; i++) {
			ShopServerRule.server().state().removeProduct("p90" + i);
		}
	}

	static void idleUntil(BooleanSupplier done) {
		ShopServerRule.idleUntil(() -> {
			// Each poll first advances the looper 100 ms, so timed work such as delayed loads can
			// run between checks.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return done.getAsBoolean();
		});
	}

	static List<String> names(ListAdapter adapter) {
		List<String> names = new ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++) {
			names.add(((MallMenu) adapter.getItem(i)).getName());
		}
		return names;
	}

	/** The goods in the list, without its footer. */
	static int count(ListView goods) {
		// With no adapter yet the count is 0; otherwise footer views are not counted as goods.
		return goods.getAdapter() == null ? 0 : goods.getAdapter().getCount() - goods.getFooterViewsCount();
	}

	static String name(ListView goods, int position) {
		return ((GoodsSummary) goods.getAdapter().getItem(position)).getName();
	}
}
