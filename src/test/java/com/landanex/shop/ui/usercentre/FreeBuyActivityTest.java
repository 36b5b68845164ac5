/*
 * Tests FreeBuyActivity's bridge between its web page and the cart on the server held by
 * ShopServerRule. The page URL gets from=app and the stored sid appended. Robolectric's WebView
 * runs no page script, so the test calls the WebViewClient's onPageFinished and
 * shouldOverrideUrlLoading itself, then the registered interfaceAndroid object. Cart contents are
 * read from the server state as saveType:skuId strings, and the local cart table is compared with
 * the server cart's id and line count. signOut runs at the start of the test and again as @After.
 */
package com.landanex.shop.ui.usercentre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.landanex.shop.R;
import com.landanex.shop.ShopServerRule;
import com.landanex.shop.bean.cart.ShoppingCart;
import com.landanex.shop.bean.me.MemberView;
import com.landanex.shop.db.dao.MemberDao;
import com.landanex.shop.db.dao.ShoppingCartDao;
import com.landanex.shop.util.SharedPrefs;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import shopserver.GiftState;
import shopserver.ShopState;

/** The free-buy web page's app_callBack hook and its JavaScript interface put the page's gift into the cart once. */
@RunWith(RobolectricTestRunner.class)
public class FreeBuyActivityTest {

	@ClassRule
	public static final ShopServerRule SERVER = new ShopServerRule();

	@Test
	public void thePagesHookAddsTheGiftToTheCartAndASecondTryIsTurnedDown() {
		// Called at the start too, so a member or cart left by an earlier class cannot change the
		// line count.
		signOut();
		MemberView member = ShopServerRule.signIn("shopper02");
		// The count before the hook; exactly one line must be added after it.
		int linesBefore = lines(member.getUserId()).size();
		String sid = SharedPrefs.getInstance(RuntimeEnvironment.getApplication()).getString2("sid");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FreeBuyActivity.class)
				.putExtra("url", "http://m.shop.example/act/freebuy.htm");
		FreeBuyActivity page = Robolectric.buildActivity(FreeBuyActivity.class, intent).setup().get();
		WebView webView = page.findViewById(R.id.webview);
		assertEquals("http://m.shop.example/act/freebuy.htm?from=app&sid=" + sid, shadowOf(webView).getLastLoadedUrl());

		WebViewClient client = shadowOf(webView).getWebViewClient();
		client.onPageFinished(webView, "http://m.shop.example/act/freebuy.htm?from=app&sid=" + sid);
		// True means the app handled the app_callBack URL itself instead of letting the WebView
		// load it.
		assertTrue(client.shouldOverrideUrlLoading(webView, "app_callBack://addToShoppingCart?prodId=p1005"));
		ShopServerRule.idleUntil(() -> "加入购物车成功".equals(ShadowToast.getTextOfLatestToast()));

		// After the gift is added, the activity loads disableActivity('202') into the page as a
		// javascript: URL.
		assertEquals("javascript:disableActivity('202')", shadowOf(webView).getLastLoadedUrl());
		List<String> lines = lines(member.getUserId());
		assertTrue(lines.contains("gift:s5001"));
		assertEquals(linesBefore + 1, lines.size());
		// The local cart row for the member carries the server cart's id and a quantity equal to
		// the server's line count.
		ShoppingCart local = new ShoppingCartDao(page).findByUserId(member.getUserId());
		assertEquals(SERVER.server().state().cartOf(member.getUserId()).id, local.getId());
		assertEquals(Integer.valueOf(lines.size()), local.getQty());

		// A second claim goes through the JavaScript interface instead of the URL hook.
		webView.loadUrl("http://m.shop.example/act/freebuy.htm?from=app&sid=" + sid);
		((FreeBuyActivity.JSInterface) shadowOf(webView).getJavascriptInterface("interfaceAndroid")).addToCart("p1005");
		// Loading the page just above replaced the last URL, so seeing disableActivity('202')
		// again shows the second claim was answered.
		ShopServerRule.idleUntil(() -> "javascript:disableActivity('202')".equals(shadowOf(webView).getLastLoadedUrl()));
		// The gift pd2001 is recorded only once for the member, and the cart lines are unchanged.
		assertEquals(1, Collections.frequency(GiftState.of(SERVER.server().state()).claimedBy(member.getUserId()), "pd2001"));
		assertEquals(lines, lines(member.getUserId()));
	}

	/** Leaves the device's member and cart tables (they outlive a test) empty, before and after. */
	@After
	public void signOut() {
		new MemberDao(RuntimeEnvironment.getApplication()).clear();
		new ShoppingCartDao(RuntimeEnvironment.getApplication()).clear();
	}

	/** The member's server cart lines as saveType:skuId. */
	private static List<String> lines(String userId) {
		List<String> lines = new ArrayList<>();
		ShopState.Cart cart = SERVER.server().state().cartOf(userId);
		// A member without a server cart yields an empty list instead of failing on null.
		for (ShopState.CartLine line : cart == null ? new ArrayList<ShopState.CartLine>() : cart.lines) {
			lines.add(line.saveType + ":" + line.skuId);
		}
		return lines;
	}
}
