/*
 * Exercises the goods detail screen against the shared test server. Each test builds the activity
 * from an intent with skuId, saleId and fromWhat extras and waits for the data it reads. It then
 * clicks through options, cart, favourites, share, videos, questions and reviews, checking both
 * the views and the server state. Helpers open the screen and wait for both pages, read a text
 * view, find an option view by its label and advance the main looper past animations. Several
 * tests sign in first, then read the carts, favourites and review votes they change back through
 * `ShopServerRule.server().state()`.
 */
package com.landanex.shop.ui.homepage.goodsdetial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.landanex.shop.R;
import com.landanex.shop.ShopServerRule;
import com.landanex.shop.bean.cart.CartEntityView;
import com.landanex.shop.bean.goodsdetial.SaleReviewView;
import com.landanex.shop.common.SKGShopApplication;
import com.landanex.shop.ui.MainActivity;
import com.landanex.shop.ui.usercentre.LoginAndRegisterActivity;
import com.landanex.shop.ui.usercentre.order.OrderInfoActivity;
import com.landanex.shop.util.GlobalConfig;
import com.umeng.socialize.controller.UMServiceFactory;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import shopserver.ReviewState;
import shopserver.ShopState;

/** G1-G10: the goods detail screen, opened as the goods lists and ads open it. */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetialActivityTest {

	/**
	 * One rule instance is created for the class and applied around all of its tests.
	 */
	@ClassRule
	public static final ShopServerRule SERVER = new ShopServerRule();

	/** Opens the product as a goods list does (skuId, saleId, fromWhat) and waits until it shows. */
	static GoodsDetialActivity open(String skuId, String saleId, int fromWhat) {
		// The three extras are the ones the goods lists and ads put; a null saleId is passed
		// through as given.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetialActivity.class)
				.putExtra("skuId", skuId).putExtra("saleId", saleId).putExtra("fromWhat", fromWhat);
		GoodsDetialActivity activity = Robolectric.buildActivity(GoodsDetialActivity.class, intent).setup().get();
		// The summary's sale data and the pager's question page come from separate loads, and
		// tests read from both, so the wait covers both.
		ShopServerRule.idleUntil(() -> activity.skuFragment.saleEntityView != null
				&& activity.commentFragment.specificationPage != null);
		return activity;
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/**
	 * Reading through the decor view finds ids in any fragment of the window, not just the
	 * activity's own layout.
	 */
	static String text(GoodsDetialActivity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	/** The option view showing this name in the summary page's option rows. */
	static View option(GoodsSummaryFragment fragment, String name) {
		// Every option group is searched, and the first view whose text equals the name exactly
		// wins.
		for (List<View> views : fragment.viewsByGroup.values()) {
			for (View view : views) {
				if (view instanceof TextView && name.equals(((TextView) view).getText().toString())) {
					return view;
				}
			}
		}
		// A name that matches no option fails the test here with the name in the message, instead
		// of a null click later.
		throw new AssertionError("no option " + name);
	}

	/** Lets the bounce, fade and fly animations of the screen run to their end. */
	static void finishAnimations() {
		// Advancing the looper clock by three seconds runs every delayed post due in that span, so
		// animations shorter than that reach their end.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
	}

	@Test
	public void opensBySkuAndByProductIdWithPricesOptionsAndStatus() {
		// Opened by sku s1001 with product p1001, as a list passes them with fromWhat 0.
		GoodsDetialActivity bySku = open("s1001", "p1001", 0);
		View summary = bySku.skuFragment.rootView;
		assertEquals("保温杯 350ml 白色", text(summary, R.id.skuName));
		assertEquals("￥59.0", text(summary, R.id.price));
		assertEquals("￥79.0", text(summary, R.id.prePrice));
		// The product has two option groups.
		assertEquals(2, bySku.skuFragment.viewsByGroup.size());
		// the current sku's options are preselected, the single-option group's one included
		assertEquals("s1001", bySku.skuFragment.selectedSkuId);
		// One selected attribute per group, two in all.
		assertEquals(2, bySku.skuFragment.selectedAttrs.size());
		assertEquals(View.VISIBLE, bySku.findViewById(R.id.addShopcart_layout).getVisibility());

		// Here the skuId extra carries the product id and fromWhat is 3, yet the screen resolves
		// it to a real sku, s4001.
		GoodsDetialActivity byProduct = open("p1004", "p1004", 3);
		assertEquals("电饭煲 4L 白色", text(byProduct.skuFragment.rootView, R.id.skuName));
		assertEquals("￥399.0", text(byProduct.skuFragment.rootView, R.id.price));
		assertEquals("s4001", byProduct.skuFragment.selectedSkuId);

		// A sold-out sku opened with no saleId shows the sale status bar and hides direct buy.
		GoodsDetialActivity soldOut = open("s3001", null, 0);
		assertEquals(View.VISIBLE, soldOut.findViewById(R.id.sale_status_layout).getVisibility());
		assertEquals("已售罄", text(soldOut, R.id.sale_status));
		assertEquals(View.GONE, soldOut.findViewById(R.id.direct_buy_layout).getVisibility());
	}

	@Test
	public void returningToTheScreenKeepsOneSetOfOptionsAndSpecs() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetialActivity.class).putExtra("skuId", "s1001");
		// The controller is kept so the test can drive the same activity through a stop and
		// restart.
		ActivityController<GoodsDetialActivity> controller = Robolectric.buildActivity(GoodsDetialActivity.class, intent).setup();
		GoodsSummaryFragment summary = controller.get().skuFragment;
		ShopServerRule.idleUntil(() -> summary.saleEntityView != null);
		// The row count and spec text are taken before the restart, so a reload that appended a
		// second set of rows or specs would change them.
		int rows = summary.contentLayout.getChildCount();
		String specs = text(summary.rootView, R.id.specifices_text);

		// back from the cart, the chat or the login
		controller.pause().stop().restart().start().resume();
		// One second of looper time lets any reload started by onStart or onResume finish before
		// the checks.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(rows, summary.contentLayout.getChildCount());
		assertEquals(specs, text(summary.rootView, R.id.specifices_text));
		assertEquals("s1001", summary.selectedSkuId);
	}

	@Test
	public void aRecreatedScreenShowsTheSameProductAndAddsItToTheCart() {
		ShopServerRule.signIn("shopper01");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetialActivity.class).putExtra("skuId", "s4001");
		ActivityController<GoodsDetialActivity> controller = Robolectric.buildActivity(GoodsDetialActivity.class, intent).setup();
		// The first load must finish before recreate, so the new instance starts from a fully
		// shown screen.
		ShopServerRule.idleUntil(() -> controller.get().skuFragment.saleEntityView != null);

		// turned, the system builds the screen and its pages anew
		controller.recreate();
		// After recreate, `controller.get()` returns the new activity; the earlier reference is
		// the destroyed one.
		GoodsDetialActivity activity = controller.get();
		ShopServerRule.idleUntil(() -> activity.skuFragment.saleEntityView != null);
		assertEquals("电饭煲 4L 白色", text(activity.skuFragment.rootView, R.id.skuName));
		activity.findViewById(R.id.addShopcat).performClick();
		// The cart is fetched once, and the poll below reads its lines on each pass.
		ShopState.Cart cart = ShopServerRule.server().state().cartOf("u1001");
		// The add is done only when the server cart has the s4001 line and the latest dialog has
		// closed.
		ShopServerRule.idleUntil(() -> cart.lines.stream().anyMatch(line -> line.skuId.equals("s4001"))
				&& !ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void showsTheMembersPointsAndTheirValue() {
		// The points value below uses a rate from the global config, so the config must have
		// loaded first.
		ShopServerRule.idleUntil(() -> GlobalConfig.getInstance().isLoaded());
		ShopServerRule.signIn("shopper01");
		GoodsDetialActivity activity = open("s2001", null, 0);
		ShopServerRule.idleUntil(() -> activity.skuFragment.scoreLayout.getVisibility() == View.VISIBLE);
		float rate = GlobalConfig.getInstance().getFloat("point_exchange_percent");
		// The expected text formats 320 points and 320 times the rate with two decimals; for
		// example, a rate of 0.01 gives "3.20".
		assertEquals(String.format(activity.getString(R.string.point_to_monkey), "320",
				new java.text.DecimalFormat("##0.00").format(320 * rate)),
				text(activity.skuFragment.rootView, R.id.score));
	}

	@Test
	public void pickingAnOptionChangesTheSkuPriceAndQuantityLimit() {
		GoodsDetialActivity activity = open("s1001", null, 0);
		GoodsSummaryFragment summary = activity.skuFragment;
		// Picking the other option row moves the selection from s1001 to s1002, and the name and
		// price follow it.
		option(summary, "500ml 灰色").performClick();
		assertEquals("s1002", summary.selectedSkuId);
		assertEquals("保温杯 500ml 灰色", text(summary.rootView, R.id.skuName));
		assertEquals("￥69.0", text(summary.rootView, R.id.price));

		// s1002 has 3 in stock
		for (int i = 0; i < 3; i++) {
			// The quantity starts at 1, so the first two taps make it 2 and 3. The third is
			// refused at the stock limit and shows the limit toast.
			summary.rootView.findViewById(R.id.add).performClick();
		}
		assertEquals("3", text(summary.rootView, R.id.num));
		assertEquals(activity.getString(R.string.buySkuLimit), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void addToCartPutsTheLineOnTheServerCartAndTheBadge() {
		ShopServerRule.signIn("shopper01");
		GoodsDetialActivity activity = open("s1002", null, 0);
		activity.findViewById(R.id.addShopcat).performClick();
		ShopServerRule.idleUntil(() -> activity.findViewById(R.id.shopCartNum).getVisibility() == View.VISIBLE);
		ShopState.Cart cart = ShopServerRule.server().state().cartOf("u1001");
		// The badge shows the total quantity over all lines, not the line count, so the quantities
		// are summed.
		int qty = 0;
		boolean hasLine = false;
		for (ShopState.CartLine line : cart.lines) {
			qty += line.qty;
			hasLine |= line.skuId.equals("s1002");
		}
		assertTrue(hasLine);
		assertEquals(String.valueOf(qty), text(activity, R.id.shopCartNum));
	}

	@Test
	public void buyNowOpensCheckoutWithThatLine() {
		ShopServerRule.signIn("shopper02");
		// a product without detail data in the seed
		GoodsDetialActivity activity = open("s5001", null, 0);
		// One tap raises the quantity from 1 to 2, which is the qty checked on the checkout cart.
		activity.skuFragment.rootView.findViewById(R.id.add).performClick();
		activity.findViewById(R.id.direct_buy).performClick();
		// Peeking leaves the recorded start queued, so `getNextStartedActivity` below still
		// returns it.
		ShopServerRule.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent checkout = shadowOf(activity).getNextStartedActivity();
		assertEquals(OrderInfoActivity.class.getName(), checkout.getComponent().getClassName());
		// Checkout receives a one-line cart built from this sku and quantity.
		CartEntityView cart = (CartEntityView) checkout.getSerializableExtra("cartEntityView");
		assertEquals(1, cart.getCartItemViews().size());
		assertEquals("s5001", cart.getCartItemViews().get(0).getProdSkuId());
		assertEquals(2, cart.getQty());
	}

	@Test
	public void favouriteThenUnfavourite() {
		ShopServerRule.signIn("shopper02");
		GoodsDetialActivity activity = open("s4002", null, 0);
		// The favourites list is fetched once and read live by the checks that follow.
		List<String> favorites = ShopServerRule.server().state().favoritesOf("u1002");

		activity.findViewById(R.id.favorite_layout).performClick();
		ShopServerRule.idleUntil(() -> "已收藏".equals(text(activity, R.id.favorite_text)));
		// The new favourite is at index 0 of the server list.
		assertEquals("s4002", favorites.get(0));
		finishAnimations();
		// The in-progress flag must be clear after the animations, before the second tap is made.
		assertFalse(activity.favoriteInProgress);

		activity.findViewById(R.id.favorite_layout).performClick();
		ShopServerRule.idleUntil(() -> "收藏".equals(text(activity, R.id.favorite_text)));
		assertFalse(favorites.contains("s4002"));
	}

	@Test
	public void favouriteStaysKnownAfterAddingToCart() {
		ShopServerRule.signIn("shopper02");
		// The favourite is seeded on the server directly, and fromWhat 2 opens the screen as the
		// favourites list does.
		ShopServerRule.server().state().favoritesOf("u1002").add("s4001");
		// from the favourites list: opened as favourited
		GoodsDetialActivity activity = open("s4001", null, 2);
		activity.findViewById(R.id.addShopcat).performClick();
		ShopServerRule.idleUntil(() -> activity.findViewById(R.id.shopCartNum).getVisibility() == View.VISIBLE);
		// The cart animations run out before the favourite tap, so the tap is not made
		// mid-animation.
		finishAnimations();
		activity.findViewById(R.id.favorite_layout).performClick();
		ShopServerRule.idleUntil(() -> "收藏".equals(text(activity, R.id.favorite_text)));
		assertFalse(ShopServerRule.server().state().favoritesOf("u1002").contains("s4001"));
	}

	@Test
	public void shareAnswersCancelledWithoutHarm() {
		// the sku share link, as the home page stores it from the site's url map
		Robolectric.buildActivity(MainActivity.class).setup();
		ShopServerRule.idleUntil(() -> SKGShopApplication.getInstance().getAppUserId() != null);
		GoodsDetialActivity activity = open("s1001", null, 0);
		activity.skuFragment.rootView.findViewById(R.id.share_text).performClick();
		// In the test environment the share reports cancelled, and the screen must stay open.
		assertEquals("分享已取消", ShadowToast.getTextOfLatestToast());
		// The share content is the sku name followed by its sale page link.
		assertEquals("保温杯 350ml 白色, http://m.shop.example/ec/sale/s1001.htm?",
				UMServiceFactory.getUMSocialService("com.umeng.share").getShareContent());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void showsDetailImagesSpecsAndVideos() {
		GoodsDetialActivity activity = open("s1001", null, 0);
		GoodsDetailPagerFragment pages = activity.commentFragment;
		// Detail images, specs and videos arrive by separate loads, so each is polled on its own.
		ShopServerRule.idleUntil(() -> pages.goodsDetailPage.urlsLayout.getChildCount() == 2);
		assertEquals(3, pages.specificationPage.specAdapter.getCount());
		assertEquals("品牌：兰德", pages.specificationPage.specAdapter.getItem(0));
		ShopServerRule.idleUntil(() -> activity.skuFragment.videoCount == 1);
		assertEquals("视频介绍（1）", text(activity.skuFragment.rootView, R.id.video_introduce_text));

		activity.skuFragment.rootView.findViewById(R.id.video_introduce_layout).performClick();
		// The video entry starts an ACTION_VIEW intent for the product's video page.
		Intent video = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, video.getAction());
		assertEquals("https://m.mall.example/video/p1001.htm", video.getDataString());
	}

	@Test
	public void aGuestLogsInFromThePageThenAsksAQuestionAndVotes() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetialActivity.class).putExtra("skuId", "s1002");
		ActivityController<GoodsDetialActivity> controller = Robolectric.buildActivity(GoodsDetialActivity.class, intent).setup();
		GoodsDetialActivity activity = controller.get();
		ShopServerRule.idleUntil(() -> activity.commentFragment.specificationPage != null);
		QuestionView asGuest = activity.commentFragment.specificationPage;
		// As a guest, raising a question starts the login screen instead; the test builds that
		// activity from the recorded intent.
		asGuest.findViewById(R.id.question_raise).performClick();
		LoginAndRegisterActivity login = Robolectric.buildActivity(LoginAndRegisterActivity.class,
				shadowOf(activity).getNextStartedActivity()).setup().get();
		((EditText) login.findViewById(R.id.et_username)).setText("shopper02");
		((EditText) login.findViewById(R.id.et_password)).setText("abc12345");
		login.findViewById(R.id.btn_login).performClick();
		ShopServerRule.idleUntil(login::isFinishing);
		// Returning from login is driven through the detail screen's lifecycle, as the system
		// would on coming back.
		controller.pause().stop().restart().start().resume();
		// After that return the pager builds a new question page for the signed-in user, so the
		// old reference is compared out and the new one must already hold one question.
		ShopServerRule.idleUntil(() -> activity.commentFragment.specificationPage != asGuest
				&& activity.commentFragment.specificationPage.questionAdapter.getCount() == 1);
		QuestionView questions = activity.commentFragment.specificationPage;

		questions.findViewById(R.id.question_raise).performClick();
		assertEquals(View.VISIBLE, questions.questionLayout.getVisibility());
		((EditText) questions.findViewById(R.id.question_content)).setText("有没有750ml的？");
		questions.findViewById(R.id.btn_raise_question).performClick();
		// Sending the question shows a confirmation dialog, and confirming it closes the question
		// box.
		ShopServerRule.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().findViewById(R.id.note_confirm).performClick();
		assertEquals(View.GONE, questions.questionLayout.getVisibility());

		// A freshly opened screen reloads the questions: two now, with the new one first and under
		// the signed-in user's name.
		QuestionView reopened = open("s1002", null, 0).commentFragment.specificationPage;
		ShopServerRule.idleUntil(() -> reopened.questionAdapter.getCount() == 2);
		assertEquals("有没有750ml的？", reopened.questionAdapter.getItemAt(0).getContent());
		assertEquals("阿明", reopened.questionAdapter.getItemAt(0).getPartyName());

		ShareOrderView reviews = activity.commentFragment.shareOrderPage;
		ShopServerRule.idleUntil(() -> reviews.adapter.getCount() == 2);
		// The down vote is tapped on a row freshly bound from the first activity's adapter. The
		// server then records "unuse" for user u1002.
		reviews.adapter.getView(0, null, reviews.listView).findViewById(R.id.zan_down_count).performClick();
		JsonObject review = ReviewState.of(ShopServerRule.server().state()).review(((SaleReviewView) reviews.adapter.getItem(0)).getId());
		// The review object is fetched once, and its votes are polled until this user's entry
		// appears.
		ShopServerRule.idleUntil(() -> review.has("votes") && review.getAsJsonObject("votes").has("u1002"));
		assertEquals("unuse", review.getAsJsonObject("votes").get("u1002").getAsString());
	}

	@Test
	public void aReviewIsVotedAndRepliedTo() {
		ShopServerRule.signIn("shopper01");
		GoodsDetialActivity activity = open("s1001", null, 0);
		ShareOrderView reviews = activity.commentFragment.shareOrderPage;
		ShopServerRule.idleUntil(() -> reviews.adapter.getCount() == 2);
		// Tab index 3 carries the review count.
		assertEquals("评价（2）", activity.commentFragment.tabTitles.get(3).getText().toString());
		// The list order of the two reviews is not fixed, so the position of rv1001 is found by
		// id.
		int position = ((SaleReviewView) reviews.adapter.getItem(0)).getId().equals("rv1001") ? 0 : 1;
		SaleReviewView review = (SaleReviewView) reviews.adapter.getItem(position);
		assertEquals("保温效果很好，早上灌的热水到晚上还烫。", review.getContent());

		View row = reviews.adapter.getView(position, null, reviews.listView);
		assertEquals("3", text(row, R.id.zan_up_count));
		row.findViewById(R.id.zan_up_count).performClick();
		// The up vote updates the same review object in place, taking the useful count from 3 to
		// 4.
		ShopServerRule.idleUntil(() -> review.getUsefulCount() == 4);
		assertEquals("useful", review.getVoteType());

		row.findViewById(R.id.reply_count).performClick();
		// The row is bound again to see the reply box that the tap opened.
		View open = reviews.adapter.getView(position, null, reviews.listView);
		assertEquals(View.VISIBLE, open.findViewById(R.id.question_layout).getVisibility());
		((EditText) open.findViewById(R.id.question_content)).setText("保温杯很好用");
		open.findViewById(R.id.btn_raise_question).performClick();
		ShopServerRule.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().findViewById(R.id.note_confirm).performClick();

		// the list reloads with the reply and the vote
		ShopServerRule.idleUntil(() -> reviews.adapter.getCount() == 2
				&& ((SaleReviewView) reviews.adapter.getItem(position)).getReplys().size() == 1);
		// After the reload the item is a new object, carrying the reply, the vote type and the
		// count from the server.
		SaleReviewView reloaded = (SaleReviewView) reviews.adapter.getItem(position);
		assertEquals("保温杯很好用", reloaded.getReplys().get(0).getContent());
		assertEquals("小林", reloaded.getReplys().get(0).getPartyName());
		assertEquals("useful", reloaded.getVoteType());
		assertEquals(4, reloaded.getUsefulCount());
	}

	@Test
	public void reviewsThatFailedToReloadAreAskedForAgainFromSeeAll() {
		GoodsDetialActivity activity = open("s1001", null, 0);
		ShareOrderView reviews = activity.commentFragment.shareOrderPage;
		ShopServerRule.idleUntil(() -> reviews.adapter.getCount() == 2);
		// While the server cannot be reached, the refresh fails and leaves the reviews page not
		// loaded.
		ShopServerRule.whileUnreachable(() -> {
			activity.refreshComments();
			ShopServerRule.idleUntil(() -> !reviews.isLoaded());
		});
		// Tapping see-all on the detail page asks for the reviews again, and the list fills back
		// to two.
		activity.commentFragment.goodsDetailPage.findViewById(R.id.checkAllShareOrder).performClick();
		ShopServerRule.idleUntil(() -> reviews.adapter.getCount() == 2);
	}

	@Test
	public void aRecycledReviewRowOpensItsOwnPhotos() {
		GoodsDetialActivity activity = open("s1001", null, 0);
		ShareOrderView reviews = activity.commentFragment.shareOrderPage;
		ShopServerRule.idleUntil(() -> reviews.adapter.getCount() == 2);
		View row = reviews.adapter.getView(0, null, reviews.listView);
		// The row view of item 0 is passed as the convert view for item 1. The photo view must
		// then hold item 1's image urls, not those left from item 0.
		View recycled = reviews.adapter.getView(1, row, reviews.listView);
		ShareImageView photos = (ShareImageView) recycled.findViewById(R.id.shareImageView);
		SaleReviewView second = (SaleReviewView) reviews.adapter.getItem(1);
		assertEquals(second.getSaleReviewImgViews().size(), photos.imageUrls.size());
		assertEquals(second.getSaleReviewImgViews().get(0).getImgUrl(), photos.imageUrls.get(0));
	}
}
