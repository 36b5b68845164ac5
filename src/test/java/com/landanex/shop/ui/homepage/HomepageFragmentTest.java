/*
 * Builds the main screen against the server's seed data and checks its home tab. The checks cover
 * the banner and hot-sale ads, best sellers and categories after the full load, a pull-to-refresh,
 * where ad taps go, the login prompt bar and the push-message ticker. Each test first waits in
 * loadedHome until every part of the load has answered. idleUntil here moves the main looper's
 * clock on by 100 ms each round, so delayed work runs, inside the rule's ten-second wall limit.
 */
package com.landanex.shop.ui.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.landanex.shop.R;
import com.landanex.shop.ShopServerRule;
import com.landanex.shop.bean.mall.MallMenu;
import com.landanex.shop.bean.me.MemberView;
import com.landanex.shop.bean.msg.push.PushMessage;
import com.landanex.shop.db.dao.PushMessageDao;
import com.landanex.shop.ui.MainActivity;
import com.landanex.shop.ui.homepage.goodsdetial.GoodsDetialActivity;
import com.landanex.shop.ui.homepage.trial.SpokerActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Home feed, ad targets, login prompt bar, push-message ticker: the home tab of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class HomepageFragmentTest {

	@ClassRule
	public static final ShopServerRule SERVER = new ShopServerRule();

	@Test
	public void homeFeedShowsTheServersAdsAndGoodsAndPullRefreshesThem() {
		// setup takes the activity through create, start and resume.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		HomepageFragment home = loadedHome(main);

		assertEquals(3, home.bannerView.adEntities.size());
		assertEquals(2, home.bannerView.adView.getChildCount());
		// index_tab_android: seven ads make a block of three and a block of four
		assertEquals(2, home.flashSaleView.bannerView.getChildCount());
		List<String> texts = texts(home.getView());
		// texts walks only visible views, so each of these strings is on screen and not in a
		// hidden view.
		assertTrue(texts.containsAll(List.of("智能电饭煲 4L 预约款", "不锈钢保温杯", "负离子吹风机", "热销爆款")));
		assertEquals(3, home.flashSaleView.goodsLayout.getChildCount());
		// best sellers first; the categories: first level with pictures, children of the first with "全部商品"
		assertEquals("竹纤维毛巾三条装", ((TextView) home.recommendView.gridView.getAdapter().getView(0, null, home.recommendView.gridView)
				.findViewById(com.landanex.shop.R.id.desc)).getText().toString());
		assertEquals(3, home.menus.size());
		// The "全部商品" entry comes first, ahead of the children of the first category.
		assertEquals(List.of("全部商品", "保温杯壶", "电热水壶", "电饭煲"), names(home.productView.rightAdapter));

		home.pullToRefresh.setRefreshing();
		// The refresh is over when the control stops refreshing; the same counts afterwards show
		// the reload replaced the views rather than adding to them.
		idleUntil(() -> !home.pullToRefresh.isRefreshing());
		assertEquals(3, home.flashSaleView.goodsLayout.getChildCount());
		assertEquals(2, home.flashSaleView.bannerView.getChildCount());
	}

	@Test
	public void firstLevelWithoutPicturesAsksForNoMore() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		HomepageFragment home = loadedHome(main);
		List<JsonObject> firstLevel = new ArrayList<>();
		// Categories with an empty parentId are the first level; these objects are the server's
		// live seed, so changing them changes its later answers.
		for (JsonElement category : SERVER.server().state().seed.getAsJsonArray("categories")) {
			if (category.getAsJsonObject().get("parentId").getAsString().isEmpty()) {
				firstLevel.add(category.getAsJsonObject());
			}
		}
		List<JsonElement> pictures = new ArrayList<>();
		for (JsonObject category : firstLevel) {
			// remove hands back the removed value; the values are kept in order so they can be put
			// back.
			pictures.add(category.remove("imageUrl"));
		}
		home.productView.reloadCates();
		long asked = System.currentTimeMillis() + 1000;
		// A second of wall time, with the looper clock moving 100 ms per round, gives the view
		// room to ask again.
		idleUntil(() -> System.currentTimeMillis() > asked);
		// pictures back: a view still asking for the first level would now take one and go on
		for (int i = 0; i < firstLevel.size(); i++) {
			// Putting the pictures back also leaves the seed as it was for this class's later
			// tests.
			firstLevel.get(i).add("imageUrl", pictures.get(i));
		}
		long restored = System.currentTimeMillis() + 1000;
		idleUntil(() -> System.currentTimeMillis() > restored);
		// An empty parentId shows the view took no first-level category after the pictures came
		// back.
		assertEquals("", home.productView.parentId);
	}

	@Test
	public void adTapsOpenTheirTargets() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		HomepageFragment home = loadedHome(main);

		// The hot-sale ads carry their keys as view tags; getNextStartedActivity returns the
		// intents the activity started, in order.
		home.flashSaleView.bannerView.findViewWithTag("index_goods2").performClick();
		Intent web = shadowOf(main).getNextStartedActivity();
		assertEquals(SpokerActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://m.shop.example/act/summer.htm", web.getStringExtra("url"));

		home.flashSaleView.bannerView.findViewWithTag("index_goods0").performClick();
		Intent goods = shadowOf(main).getNextStartedActivity();
		assertEquals("com.landanex.shop.ui.homepage.goodsdetial.GoodsDetialActivity", goods.getComponent().getClassName());
		assertEquals("p1009", goods.getStringExtra("skuId"));
		assertEquals(3, goods.getIntExtra("fromWhat", -1));

		home.flashSaleView.bannerView.findViewWithTag("index_booking0").performClick();
		assertEquals("com.landanex.shop.ui.homepage.booking.BookingActivity",
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		// The top banner's views are tagged with their index, as integers.
		home.bannerView.adView.findViewWithTag(0).performClick();
		Intent freeBuy = shadowOf(main).getNextStartedActivity();
		assertEquals("com.landanex.shop.ui.usercentre.FreeBuyActivity", freeBuy.getComponent().getClassName());
		assertEquals("http://m.shop.example/act/freebuy.htm", freeBuy.getStringExtra("url"));

		// a product ad sends its product id as the sku id, and the product opens
		home.bannerView.adView.findViewWithTag(1).performClick();
		// The recorded intent is fed to a real GoodsDetialActivity, which loads the product from
		// the server.
		GoodsDetialActivity product = Robolectric.buildActivity(GoodsDetialActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		// The product's name shows once its detail request has answered.
		idleUntil(() -> "吹风机 1800W 白色".equals(((TextView) product.findViewById(R.id.skuName)).getText().toString()));
	}

	@Test
	public void loginBarComesBackForGuestsAndGoesOnLogin() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		HomepageFragment home = loadedHome(main);
		// Right after the load, the bar is hidden.
		assertEquals(View.GONE, home.loginLayout.getVisibility());

		// the minute's login check finds no member
		new LoginCheckTask(home).run();
		// The bar changes only after the main looper runs.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, home.loginLayout.getVisibility());
		home.closeButton.performClick();
		assertEquals(View.GONE, home.loginLayout.getVisibility());

		// After a close, the next check brings the bar back.
		new LoginCheckTask(home).run();
		shadowOf(Looper.getMainLooper()).idle();
		home.loginButton.performClick();
		Intent login = shadowOf(main).getNextStartedActivity();
		assertEquals("com.landanex.shop.ui.usercentre.LoginAndRegisterActivity", login.getComponent().getClassName());
		assertEquals("login", login.getStringExtra("loginORreg"));

		// signIn stores the member on the device; the bar goes with only a looper idle and no
		// further run of the task.
		ShopServerRule.signIn("shopper01");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, home.loginLayout.getVisibility());
	}

	@Test
	public void storedPushMessageShowsOnTheTickerAndOpensItsTarget() {
		// Signed in before the screen is built, so the app starts with a member.
		MemberView member = ShopServerRule.signIn("shopper01");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		HomepageFragment home = loadedHome(main);
		long tomorrow = System.currentTimeMillis() + 24 * 3600 * 1000L;
		PushMessageDao messages = new PushMessageDao(main);
		// Gson reads this lenient form with unquoted names and single quotes; the "xxx" in the
		// title is where the member's party name goes, as the check below shows.
		messages.insert(new Gson().fromJson("{id:'pm1',msgTitle:'xxx，您关注的保温杯降价了',msgTargettype:'func',msgTargetcontent:'sku',"
				+ "msgTargetid:'s1001',status:1,deadLine:" + tomorrow + "}", PushMessage.class));
		messages.insert(new Gson().fromJson("{id:'pm2',msgTitle:'注册即送新人券',msgTargettype:'act_url',"
				+ "msgTargetcontent:'http://m.shop.example/act/newmember.htm',status:2,deadLine:" + tomorrow + "}", PushMessage.class));
		// Of the two stored messages, one reaches the ticker; the wait ends once it has been
		// added.
		idleUntil(() -> home.bannerView.pushMessageContainer.getChildCount() == 1);

		PushMessageItemView item = (PushMessageItemView) home.bannerView.pushMessageContainer.getChildAt(0);
		assertTrue(texts(item).contains(member.getPartyName() + "，您关注的保温杯降价了"));
		// A func message with content sku opens goods detail, with its target id as skuId.
		item.performClick();
		Intent goods = shadowOf(main).getNextStartedActivity();
		assertEquals("com.landanex.shop.ui.homepage.goodsdetial.GoodsDetialActivity", goods.getComponent().getClassName());
		assertEquals("s1001", goods.getStringExtra("skuId"));
	}

	/** The home tab once its whole load chain (ads, hot sale, best sellers, categories) has answered. */
	static HomepageFragment loadedHome(MainActivity main) {
		HomepageFragment home = (HomepageFragment) main.getSupportFragmentManager().findFragmentByTag("tab0");
		// The load counts as done once the category view exists with entries in its right list and
		// the best-seller grid has items.
		idleUntil(() -> home.productView != null && home.productView.rightAdapter.getCount() > 0
				&& home.recommendView.gridView.getAdapter().getCount() > 0);
		assertFalse(home.isShowing());
		return home;
	}

	/** Lets the main looper run, the clock moving on, until done holds. */
	static void idleUntil(java.util.function.BooleanSupplier done) {
		ShopServerRule.idleUntil(() -> {
			// Advancing the paused looper's clock runs the posted and delayed work that falls due
			// in that time.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return done.getAsBoolean();
		});
	}

	static List<String> names(android.widget.Adapter adapter) {
		List<String> names = new ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each item must be a MallMenu, or the cast throws.
			names.add(((MallMenu) adapter.getItem(i)).getName());
		}
		return names;
	}

	/** The texts of the visible text views under view. */
	static List<String> texts(View view) {
		List<String> texts = new ArrayList<>();
		// A hidden view ends the walk for its whole subtree, even if its children are marked
		// visible.
		if (view.getVisibility() != View.VISIBLE) {
			return texts;
		}
		if (view instanceof TextView) {
			// Subclasses of TextView, such as buttons, count too.
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return texts;
	}
}
