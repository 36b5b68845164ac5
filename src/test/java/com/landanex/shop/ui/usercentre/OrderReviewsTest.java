/*
 * Runs the review screens of the app against the shared shop server, signed in as shopper01.
 * receivedOrder uses MyOrderActivityTest's helpers to build an order and move it on the server
 * through paid, shipped and delivered. openReviews then reaches that order's review screen the way
 * a user does, from the user centre's to-review entry. Orders and reviews held by the server are
 * read under the lock of the server state, since server threads change them while a test runs.
 * Each test starts signed in with the global settings loaded, and answers still pending are
 * cancelled after it.
 */
package com.landanex.shop.ui.usercentre;

import static com.landanex.shop.ui.usercentre.order.MyOrderActivityTest.loadedTab;
import static com.landanex.shop.ui.usercentre.order.MyOrderActivityTest.openOrders;
import static com.landanex.shop.ui.usercentre.order.MyOrderActivityTest.orders;
import static com.landanex.shop.ui.usercentre.order.MyOrderActivityTest.placeOrder;
import static com.landanex.shop.ui.usercentre.order.MyOrderActivityTest.row;
import static com.landanex.shop.ui.usercentre.order.MyOrderActivityTest.soNo;
import static com.landanex.shop.ui.usercentre.order.MyOrderActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.landanex.shop.R;
import com.landanex.shop.ShopServerRule;
import com.landanex.shop.network.volley.VolleyService;
import com.landanex.shop.ui.MainActivity;
import com.landanex.shop.ui.usercentre.order.MyOrderActivity;
import com.landanex.shop.util.GlobalConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import shopserver.ReviewState;
import shopserver.ShopState;

/** Reviewing a received order (with a photo) and adding to a review, the replies to my reviews. */
@RunWith(RobolectricTestRunner.class)
public class OrderReviewsTest {

	/**
	 * One server serves every test of the class and keeps its state between them, so each test
	 * builds its own order instead of counting on empty lists.
	 */
	@ClassRule
	public static final ShopServerRule SERVER = new ShopServerRule();

	@Before
	public void signIn() {
		ShopServerRule.signIn("shopper01");
		// The screens opened below read these settings, so nothing is opened until they have
		// arrived.
		ShopServerRule.idleUntil(() -> GlobalConfig.getInstance().isLoaded());
	}

	/** A new order of shopper01 with a kettle and a rice cooker, sent and received (products whose reviews no other test lists). */
	static JsonObject receivedOrder() {
		JsonObject order = placeOrder("s3001", 1, "pay01", "AliPay");
		synchronized (ShopServerRule.server().state()) {
			JsonObject towel = new JsonObject();
			// nanoTime keeps the line id unique among the many orders the tests create on the one
			// server.
			towel.addProperty("id", "si-towel-" + System.nanoTime());
			towel.addProperty("prodSkuId", "s5001");
			towel.addProperty("count", 1);
			// Flag 0 means not reviewed yet; the tests below read 1 after a first review and 2
			// after an addition to it.
			towel.addProperty("saleReviewFlag", 0);
			// The second line, sku s5001, is appended while the state's lock is held, so no server
			// thread reads the array while it changes.
			order.getAsJsonArray("soItemView").add(towel);
		}
		// Paying, shipping and delivering in this order leaves the order delivered, with both of
		// its lines open for review.
		orders().pay(soNo(order));
		orders().ship(soNo(order), "顺丰速运", "SF3000", "已收取快件");
		orders().deliver(soNo(order), "已签收");
		return order;
	}

	/** The "to review" entry of the user centre, the order's review button, the review screen with its lines. */
	static EvaluateOrderActivity openReviews(JsonObject order, String button, int lines) {
		// The to-review entry opens my orders with that list as its first tab.
		MyOrderActivity list = openOrders(R.id.ll_waitto_comment);
		View review = row(loadedTab(list, 0), soNo(order)).findViewById(R.id.btn_order);
		// The button label tells the two cases apart: "评价" is asserted for a fresh order and again
		// once one line has been added to.
		assertEquals(button, ((android.widget.TextView) review).getText().toString());
		review.performClick();
		Intent intent = shadowOf(list).getNextStartedActivity();
		EvaluateOrderActivity activity = Robolectric.buildActivity(EvaluateOrderActivity.class, intent).setup().get();
		// One form per line still open for review, e.g. 2 for a fresh order and 1 after a line has
		// had its addition.
		ShopServerRule.idleUntil(() -> activity.itemContainer.getChildCount() == lines);
		return activity;
	}

	/** Answers still on their way belong to this test: they are dropped, not handed to the next test's screens. */
	@After
	public void dropAnswersInFlight() {
		// A late answer could otherwise reach a screen built by the next test and change what that
		// test asserts.
		VolleyService.newInstance().cancelAll();
	}

	/**
	 * Scans every review on the server for the one matching both this order's id and the sku. It
	 * returns null while the line is unreviewed, so callers first wait for the success toast.
	 */
	static JsonObject reviewOf(JsonObject order, String sku) {
		ShopState state = ShopServerRule.server().state();
		synchronized (state) {
			for (JsonObject review : ReviewState.of(state).reviews()) {
				if (order.get("id").getAsString().equals(review.get("soId").getAsString()) && sku.equals(review.get("prodSkuId").getAsString())) {
					return review;
				}
			}
			return null;
		}
	}

	/**
	 * Reads the review flag of the line at index line, under the lock, because the server updates
	 * it after a submit.
	 */
	static int flag(JsonObject order, int line) {
		synchronized (ShopServerRule.server().state()) {
			return order.getAsJsonArray("soItemView").get(line).getAsJsonObject().get("saleReviewFlag").getAsInt();
		}
	}

	@Test
	public void reviewWithAPhotoIsSavedOnTheServer() throws Exception {
		JsonObject order = receivedOrder();
		EvaluateOrderActivity activity = openReviews(order, "评价", 2);
		// Forms are tagged with their line index, so tag 0 is the s3001 line.
		EvaluateItemView kettle = (EvaluateItemView) activity.itemContainer.findViewWithTag(0);
		// The editor opens first; the content field is filled after that tap.
		kettle.findViewById(R.id.envaluteLayout).performClick();
		((EditText) kettle.findViewById(R.id.contentEdit)).setText("烧水很快，一天都是热的");

		// Storage is marked mounted before the add-image tap, because the camera choice needs a
		// file path for the photo.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		kettle.findViewById(R.id.addImage).performClick();
		// The left button of the picture dialog starts the camera, as the assertion on the
		// intent's action checks.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialogLeftBtn).performClick();
		Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// No camera runs here, so the test writes a 64x48 PNG itself at the output URI the app
		// handed to the camera.
		File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// The result carries no data, so the app must take the photo from the file it named; one
		// path in imagePaths proves it did.
		shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
		assertEquals(1, kettle.imagePaths.size());

		kettle.findViewById(R.id.submit).performClick();
		// The success toast comes after the upload and the review request have finished, so the
		// server's records can be read.
		ShopServerRule.idleUntil(() -> "发表成功".equals(ShadowToast.getTextOfLatestToast()));
		JsonObject review = reviewOf(order, "s3001");
		synchronized (ShopServerRule.server().state()) {
			assertEquals("烧水很快，一天都是热的", review.get("content").getAsString());
			assertEquals("show", review.get("type").getAsString());
			// The server's image URL ends in "GI_" plus the local photo's file name, e.g. a photo
			// named p1.jpg is expected as GI_p1.jpg.
			String url = review.getAsJsonArray("imgUrls").get(0).getAsString();
			String key = new File(kettle.imagePaths.get(0)).getName();
			assertEquals("http://img.shop.example/GI_" + key, url);
			// The URL alone is not enough: the uploaded file itself has to be in the storage.
			assertTrue(storedAnywhere("GI_" + key));
			// One of the order's two lines is reviewed, so the order's review status is "partly".
			assertEquals("partly", order.get("reviewStatus").getAsString());
		}
		assertEquals(1, flag(order, 0));
		assertEquals(0, flag(order, 1));
	}

	/** Whether the storage stand-in holds a file of this name (in one of its buckets). */
	static boolean storedAnywhere(String name) {
		// Looks for the name one directory level below the storage root. If listFiles returns
		// null, because the root is missing or is not a directory, the name counts as not stored.
		File[] buckets = com.b.a.a.a_2.storageRoot().listFiles();
		if (buckets != null) {
			for (File bucket : buckets) {
				if (new File(bucket, name).exists()) {
					return true;
				}
			}
		}
		return false;
	}

	@Test
	public void reviewedLineIsAddedToOnce() {
		JsonObject order = receivedOrder();
		// The review is written straight into the server state, so the s3001 line opens as already
		// reviewed once.
		JsonObject review = ReviewState.of(ShopServerRule.server().state()).addReview("u1001", order.get("id").getAsString(),
				"p1003", "s3001", "review", "10", "不错", "", "", "", "");
		EvaluateOrderActivity activity = openReviews(order, "评价", 2);
		EvaluateItemView kettle = (EvaluateItemView) activity.itemContainer.findViewWithTag(0);
		// A reviewed line offers an addition instead of a first review.
		assertEquals("追加评价", ((android.widget.TextView) kettle.findViewById(R.id.envaluteText)).getText().toString());
		// An addition's form has no image area.
		assertEquals(View.GONE, kettle.findViewById(R.id.addLayout).getVisibility());
		kettle.findViewById(R.id.envaluteLayout).performClick();
		((EditText) kettle.findViewById(R.id.contentEdit)).setText("用了一个月，依然好用");
		kettle.findViewById(R.id.submit).performClick();

		ShopServerRule.idleUntil(() -> "发表成功".equals(ShadowToast.getTextOfLatestToast()));
		synchronized (ShopServerRule.server().state()) {
			// The addition is stored as the first entry of the existing review's replys, typed
			// "append", and is not a second review.
			JsonObject append = review.getAsJsonArray("replys").get(0).getAsJsonObject();
			assertEquals("append", append.get("type").getAsString());
			assertEquals("用了一个月，依然好用", append.get("content").getAsString());
		}
		// Flag 2 marks a line whose review has had its addition.
		assertEquals(2, flag(order, 0));

		// the line added to has no form any more; the other line still waits for its first review
		EvaluateOrderActivity again = openReviews(order, "评价", 1);
		assertEquals(1, ((EvaluateItemView) again.itemContainer.getChildAt(0)).position);
	}

	@Test
	public void repliesToMyReviewsAreListedAndOpenTheirReview() {
		JsonObject order = receivedOrder();
		ReviewState reviews = ReviewState.of(ShopServerRule.server().state());
		// This review is for the order's second line (s5001) and is written by shopper01's user
		// id, u1001.
		JsonObject review = reviews.addReview("u1001", order.get("id").getAsString(), "p1005", "s5001", "review", "10",
				"煮饭很香", "", "", "", "");
		String reviewId;
		synchronized (ShopServerRule.server().state()) {
			// The review's id is read under the lock, because the review object is the server's
			// record.
			reviewId = review.get("id").getAsString();
		}
		// The first reply comes from another member (u1002) and the second from shopper01 itself.
		// The list below shows one row, so shopper01's own reply is not listed.
		reviews.addReply("u1002", reviewId, "member_reply", "请问预约好用吗？");
		reviews.addReply("u1001", reviewId, "member_reply", "好用");

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.tab_user).performClick();
		// Idling runs the tab switch, so the user centre's entries exist before one is tapped.
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(R.id.ll_waitto_comment2).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		CommentReplyListActivity list = Robolectric.buildActivity(CommentReplyListActivity.class, intent).setup().get();
		ShopServerRule.idleUntil(() -> !list.replies.isEmpty());
		assertEquals(1, list.replies.size());
		// Rows sit in the ListView inside the pagination view's pull-to-refresh list.
		ListView rows = (ListView) list.pagination.findViewById(R.id.pull_list_view).findViewById(android.R.id.list);
		// The row is built straight from the adapter, so its texts can be read without laying out
		// the list.
		View row = rows.getAdapter().getView(0, null, rows);
		assertEquals("阿明 回复：请问预约好用吗？", text(row, R.id.reply_text));
		assertEquals("我的评价：煮饭很香", text(row, R.id.reply_my_review));

		row.performClick();
		Intent open = shadowOf(list).getNextStartedActivity();
		CommentReplyActivity thread = Robolectric.buildActivity(CommentReplyActivity.class, open).setup().get();
		View container = thread.findViewById(R.id.review_reply_container);
		// The thread screen shows both replies to the review, the member's own one included.
		ShopServerRule.idleUntil(() -> ((android.view.ViewGroup) container).getChildCount() == 2);
		assertEquals("煮饭很香", ((android.widget.TextView) thread.findViewById(R.id.review_content)).getText().toString());
		// The first child is the other member's question.
		assertEquals("请问预约好用吗？", text(((android.view.ViewGroup) container).getChildAt(0), R.id.reply_content));
	}
}
