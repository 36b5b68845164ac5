/*
 * Drives the home page's life-services entry under Robolectric against the shared shop server. The
 * main activity is built, its home fragment is loaded, and the banner button starts
 * LifeServiceActivity, which the test rebuilds from the captured intent. The test then reads the
 * grid's tile labels in order and clicks several tiles, checking the intent each click starts: an
 * in-app web page, a login redirect for a guest, an external view intent, and the cookbook screen.
 */
package com.landanex.shop.ui.homepage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.landanex.shop.R;
import com.landanex.shop.ShopServerRule;
import com.landanex.shop.ui.MainActivity;
import com.landanex.shop.ui.homepage.classify.CookBookActivity;
import com.landanex.shop.ui.homepage.trial.SpokerActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The life services grid of the home page opens web pages, the browser and the cookbook. */
@RunWith(RobolectricTestRunner.class)
public class LifeServiceActivityTest {

	/**
	 * As a JUnit class rule it wraps the whole class, so every test here shares one server and its
	 * state.
	 */
	@ClassRule
	public static final ShopServerRule SERVER = new ShopServerRule();

	@Test
	public void servicesOpenTheirPages() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		HomepageFragment home = HomepageFragmentTest.loadedHome(main);
		home.bannerView.guangguangButton.performClick();
		// Robolectric only records a started activity on the shadow and does not launch it, so the
		// test builds LifeServiceActivity from that recorded intent.
		LifeServiceActivity services = Robolectric.buildActivity(LifeServiceActivity.class, shadowOf(main).getNextStartedActivity())
				.setup().get();
		GridView grid = (GridView) services.findViewById(R.id.welcome_grid);
		// The grid is filled asynchronously from the server, so the test waits until the adapter
		// holds at least one tile.
		HomepageFragmentTest.idleUntil(() -> grid.getAdapter().getCount() > 0);
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			// Each label comes from a fresh view that the adapter inflates, not from the on-screen
			// children, so tiles that are not yet laid out are read too.
			titles.add(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.text_tab)).getText().toString());
		}
		assertEquals(List.of("报装报修", "网点查询", "申请延保", "物流查询", "产品知识库", "产品资料下载", "配件查询", "菜谱"), titles);

		// Index 0 is the first label listed above; it opens SpokerActivity, which loads its page
		// into the WebView.
		grid.getAdapter().getView(0, null, grid).performClick();
		Intent page = shadowOf(services).getNextStartedActivity();
		assertEquals(SpokerActivity.class.getName(), page.getComponent().getClassName());
		SpokerActivity web = Robolectric.buildActivity(SpokerActivity.class, page).setup().get();
		assertEquals("http://m.shop.example/service/install.htm",
				shadowOf((WebView) web.findViewById(R.id.spoker_webview)).getLastLoadedUrl());

		// a guest asking for the warranty is sent to log in first
		grid.getAdapter().getView(2, null, grid).performClick();
		assertEquals("com.landanex.shop.ui.usercentre.LoginAndRegisterActivity",
				shadowOf(services).getNextStartedActivity().getComponent().getClassName());
		// Index 6, the seventh tile, leaves the app with an ACTION_VIEW intent instead of an
		// in-app web page.
		grid.getAdapter().getView(6, null, grid).performClick();
		Intent browser = shadowOf(services).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://m.shop.example/service/component.htm", browser.getDataString());
		// Index 7, the last tile, opens the cookbook screen.
		grid.getAdapter().getView(7, null, grid).performClick();
		assertEquals(CookBookActivity.class.getName(), shadowOf(services).getNextStartedActivity().getComponent().getClassName());
	}
}
