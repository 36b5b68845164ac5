/*
 * Tests the search screen against the shared test server. In the first test, a suggestion and a
 * typed keyword each fill the results list, the server records a count and log entries, and a
 * result opens the product detail. In the second test, a word containing a percent sign matches 21
 * added towels, and paging stops after the short last page. The results list carries the
 * suggestions as header rows plus a footer, so goods and name offset by those rows. The added
 * towels are removed after each test because the server outlives this class.
 */
package com.landanex.shop.ui.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.google.gson.JsonParser;
import com.landanex.shop.R;
import com.landanex.shop.ShopServerRule;
import com.landanex.shop.bean.goodsdetial.GoodsSummary;
import com.landanex.shop.ui.MainActivity;
import com.landanex.shop.ui.common.pulltorefresh.PullToRefreshStaggeredGridView;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import shopserver.HomeState;

/** Search from the home page: suggestions, results, search statistics and logs, opening a product; paging. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

	@ClassRule
	public static final ShopServerRule SERVER = new ShopServerRule();

	@Test
	public void searchListsMatchingGoodsAndOpensOne() {
		HomeState searches = HomeState.of(ShopServerRule.server().state());
		// The shared server may already hold logs and counts from other tests, so later checks
		// compare against these starting values.
		int logged = searches.searchLogs.size();
		int counted = searches.searchCounts.getOrDefault("水壶", 0);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The home fragment's view exists only once tab0 is built.
		idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("tab0").getView() != null);
		main.getSupportFragmentManager().findFragmentByTag("tab0").getView().findViewById(R.id.search).performClick();
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		// Waits for all seven suggestions; the third one is clicked next.
		idleUntil(() -> search.keywordAdapter.getCount() == 7);
		ListView results = results(search);

		// the suggestion "热水壶" searches for 水壶
		search.keywordGridView.performItemClick(null, 2, 2);
		// After two goods arrive, the box shows the searched word and the suggestions grid is
		// hidden.
		idleUntil(() -> goods(results) == 2);
		assertEquals("水壶", search.searchEdit.getText().toString());
		assertEquals("电热水壶 1.7L", name(results, 0));
		assertEquals(View.GONE, search.keywordGridView.getVisibility());

		search.searchEdit.setText("保温");
		search.findViewById(R.id.search).performClick();
		idleUntil(() -> "不锈钢保温杯".equals(name(results, 0)));
		assertEquals(2, goods(results));
		// Each search adds one log entry. Only the suggestion's word has its count raised by one.
		idleUntil(() -> searches.searchLogs.size() == logged + 2);
		assertEquals(Integer.valueOf(counted + 1), searches.searchCounts.get("水壶"));
		// The second new entry is the typed search, tagged with the Android call type.
		assertEquals("保温", searches.searchLogs.get(logged + 1).get("keywords").getAsString());
		assertEquals("app_android", searches.searchLogs.get(logged + 1).get("callType").getAsString());

		// Position 1 is counted with the header rows. The product opened is s1001 of p1001, and
		// fromWhat 4 marks search as the source.
		results.performItemClick(null, 1, 0);
		Intent detail = shadowOf(search).getNextStartedActivity();
		assertEquals("s1001", detail.getStringExtra("skuId"));
		assertEquals("p1001", detail.getStringExtra("saleId"));
		assertEquals(4, detail.getIntExtra("fromWhat", -1));
	}

	@Test
	public void wordWithPercentSignSearchesAsTypedAndPagingStopsAtTheLastPage() {
		for (int i = 1; i <= 21; i++) {
			// Towel i gets ids p80i and s80i and saleQty 100 - i, so towel 1 sells most and leads
			// the results.
			ShopServerRule.server().state().addProduct(JsonParser.parseString("{id:'p80" + i + "',name:'100%纯棉方巾 " + i + "号',"
					+ "mainCloudPath:'',cateKey:'towel',saleQty:" + (100 - i) + ",listTime:'2015-01-01 10:00:00',skus:[{id:'s80" + i
					+ "',skuName:'方巾',salePrice:9.9,listPrice:12,stock:50,status:'on_sale'}]}").getAsJsonObject());
		}
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		ListView results = results(search);
		search.searchEdit.setText("100%");
		search.findViewById(R.id.search).performClick();
		// The percent sign is searched as typed, and all 21 towels match: 20 come on the first
		// page.
		idleUntil(() -> goods(results) == 20);
		assertEquals("100%纯棉方巾 1号", name(results, 0));

		// Selecting the last adapter position, footer included, moves the list to its end.
		results.setSelection(results.getAdapter().getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		// Calling the activity's scroll listener with an idle state asks for page two, which holds
		// the one remaining towel.
		search.onScrollStateChanged(results, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		idleUntil(() -> goods(results) == 21);
		// a short page is the last: reaching the end again asks for nothing more
		search.onScrollStateChanged(results, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// The one-item page was short, so the second idle scroll starts no load.
		assertFalse(search.isLoading);
	}

	/** The server lives on for the other test classes: the added towels go again. */
	@After
	public void removeAddedGoods() {
		for (int i = 1; i <= 21; i++) {
			ShopServerRule.server().state().removeProduct("p80" + i);
		}
	}

	static ListView results(SearchActivity search) {
		// The inner ListView of the pull-to-refresh grid that holds the results.
		return ((PullToRefreshStaggeredGridView) search.findViewById(R.id.list)).getRefreshableView();
	}

	/** The goods shown, without the suggestions above them and the footer below. */
	static int goods(ListView results) {
		// The adapter must already be set; it is read without a null check.
		return results.getAdapter().getCount() - results.getHeaderViewsCount() - results.getFooterViewsCount();
	}

	static String name(ListView results, int index) {
		// Adds the header count so that index 0 is the first good, not a suggestion row.
		return ((GoodsSummary) results.getAdapter().getItem(results.getHeaderViewsCount() + index)).getName();
	}

	static void idleUntil(BooleanSupplier done) {
		// Same polling as in the category test: the main looper advances 100 ms before each check.
		ShopServerRule.idleUntil(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return done.getAsBoolean();
		});
	}
}
