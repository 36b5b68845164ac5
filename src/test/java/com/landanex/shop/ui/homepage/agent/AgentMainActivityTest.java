/*
 * Exercises the spokesperson screen opened from the home page's button: its tab pages for becoming
 * an agent, share-to-get-free and suggestions, all backed by the shared shop server. Tests reach
 * the screen through openFromHome, which builds MainActivity, clicks the button and replays the
 * started intent. They then drive fragments by clicking and poll with idle, which moves the main
 * looper forward in 50 ms steps until a condition holds. Server state outlives this class, so the
 * fields snapshot shopper02's member view and one praise count, and restoreServer writes both back
 * after every test.
 */
package com.landanex.shop.ui.homepage.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.landanex.shop.R;
import com.landanex.shop.ShopServerRule;
import com.landanex.shop.ui.MainActivity;
import com.landanex.shop.ui.usercentre.LoginAndRegisterActivity;
import com.umeng.socialize.controller.UMServiceFactory;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import shopserver.AgentState;
import shopserver.ShopState;

/** The spokesperson programme, opened from the home page's "品牌代言" button. */
@RunWith(RobolectricTestRunner.class)
public class AgentMainActivityTest {

	@ClassRule
	public static final ShopServerRule SERVER = new ShopServerRule();

	/**
	 * JUnit makes a new instance for each test, so these field initializers take fresh snapshots
	 * before every test.
	 */
	final ShopState shop = ShopServerRule.server().state();
	final JsonObject shopper02 = shop.findMember("shopper02").getAsJsonObject("meEntityView");
	/**
	 * A deep copy, so changes the server later makes to shopper02 do not reach the snapshot.
	 */
	final JsonObject shopper02Before = shopper02.deepCopy();
	/**
	 * The live support record for ss1001; the praise test expects its count to rise by one.
	 */
	final JsonObject praised = AgentState.of(shop).support("ss1001");
	final int praisedBefore = praised.get("count").getAsInt();

	/** The server lives on for the other test classes: shopper02 no agent, the praise count as it was. */
	@After
	public void restoreServer() {
		// The restore runs under the same lock this class uses everywhere it changes the shared
		// state.
		synchronized (shop) {
			// The keys are copied before removal so the loop does not change the key set it is
			// iterating. Clearing and refilling keeps the very object the server holds instead of
			// swapping in a new one.
			for (String key : new ArrayList<>(shopper02.keySet())) {
				shopper02.remove(key);
			}
			for (String key : shopper02Before.keySet()) {
				shopper02.add(key, shopper02Before.get(key));
			}
			praised.addProperty("count", praisedBefore);
		}
	}

	@Test
	public void agentHomeShowsTheShareTabOnlyWhileTheServerHasWinners() {
		AgentMainActivity agent = openFromHome();
		// With winners present on the server, the pager has three pages.
		assertEquals(3, pages(agent));
		assertEquals(List.of("成为代言人", "分享免费领", "代言人建议"), texts(agent.findViewById(R.id.tab_layout)));
		assertTrue(agent.beingDyrLayout.isSelected());

		List<JsonObject> winners = new ArrayList<>();
		synchronized (shop) {
			// Removes every coupon whose key is share_gift_kettle and keeps it, because
			// winners.add returns true. Coupons without a key are left in place.
			shop.coupons(true).removeIf(cash -> cash.has("key") && "share_gift_kettle".equals(cash.get("key").getAsString()) && winners.add(cash));
		}
		// The finally block puts the removed coupons back even when an assertion fails, since
		// restoreServer does not cover them.
		try {
			AgentMainActivity withoutWinners = openFromHome();
			assertEquals(2, pages(withoutWinners));
			assertEquals(List.of("成为代言人", "代言人建议"), texts(withoutWinners.findViewById(R.id.tab_layout)));
			// the second tab is the suggestions page now
			withoutWinners.dyrSuggestionLayout.performClick();
			idle(() -> withoutWinners.dyrSuggestionLayout.isSelected());
			assertTrue(withoutWinners.fragments.get(1) instanceof AgentFeedbackFragment);
			assertFalse(withoutWinners.beingDyrLayout.isSelected());
		} finally {
			synchronized (shop) {
				shop.coupons(true).addAll(winners);
			}
		}
	}

	@Test
	public void memberBecomesAgentGeneratesTheCouponAndSharesItsQrCode() {
		// Signing in before the app opens makes the agent page load as this member.
		ShopServerRule.signIn("shopper02");
		AgentMainActivity agent = openFromHome();
		AgentFragment page = (AgentFragment) agent.fragments.get(0);
		idle(() -> page.loaded);
		assertEquals(View.VISIBLE, page.agentLayout.getVisibility());

		// Becoming an agent sets isAgent to Y on the server. The page then hides the join layout
		// and shows the info layout.
		agent.findViewById(R.id.tobe_dyr_btn).performClick();
		TextView fee = agent.findViewById(R.id.agent_desc2);
		// A filled fee text means the reply was handled; a new agent starts with both counts at
		// zero.
		idle(() -> fee.getText().length() > 0);
		assertEquals("Y", shopper02.get("isAgent").getAsString());
		assertEquals(View.GONE, page.agentLayout.getVisibility());
		assertEquals(View.VISIBLE, page.agentInfoLayout.getVisibility());
		assertEquals("已获得代言奖励现金券：0张", fee.getText().toString());
		assertEquals("已有0位好友使用了您的代言现金券", text(agent, R.id.agent_desc3));

		// no name: the field's hint, nothing asked of the server
		agent.findViewById(R.id.sure_btn).performClick();
		assertEquals("请输入代言人名称", ShadowToast.getTextOfLatestToast());
		((EditText) agent.findViewById(R.id.cash_coupon_edit)).setText(" 小周 ");
		// The name is typed with surrounding spaces, and the stored agentName has none, so the
		// input reaches the server trimmed.
		agent.findViewById(R.id.sure_btn).performClick();
		View couponPanel = agent.findViewById(R.id.cash_coupon_layout);
		idle(() -> couponPanel.getVisibility() == View.VISIBLE);
		// The coupon is looked up through the id the server wrote onto shopper02, so the code on
		// screen is checked against that exact coupon.
		JsonObject coupon = AgentState.of(shop).coupon(shopper02.get("agentCouponId").getAsString());
		assertEquals("小周", coupon.get("agentName").getAsString());
		assertEquals("我的代言现金券：" + coupon.get("code").getAsString(), text(agent, R.id.my_cash_coupon_text_view));
		assertEquals(View.GONE, agent.findViewById(R.id.gen_cash_layout).getVisibility());

		// Sharing first fetches the coupon entity with its QR code URL and then hands the text to
		// the share service, which reports the share as cancelled here.
		agent.findViewById(R.id.share_wx_friend_btn).performClick();
		idle(() -> page.couponEntity != null);
		assertEquals(coupon.get("qrCodeUrl").getAsString(), page.couponEntity.getQrCodeUrl());
		assertEquals("扫一扫二维码，领取我的代言现金券", UMServiceFactory.getUMSocialService("com.umeng.share").getShareContent());
		assertEquals("分享已取消", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void guestIsSentToLoginAndTheAgentTabReloadsAfterIt() {
		AgentMainActivity agent = openFromHome();
		AgentFragment page = (AgentFragment) agent.fragments.get(0);
		agent.findViewById(R.id.tobe_dyr_btn).performClick();
		// A guest's tap starts login for a result, and the page stays unloaded until that result
		// comes back.
		Intent login = shadowOf(agent).getNextStartedActivityForResult().intent;
		assertEquals(LoginAndRegisterActivity.class.getName(), login.getComponent().getClassName());
		assertFalse(page.loaded);

		// The member signs in before RESULT_OK is delivered, so the reload that the result
		// triggers sees shopper02. The earlier tap does not make the member an agent.
		ShopServerRule.signIn("shopper02");
		shadowOf(agent).receiveResult(login, Activity.RESULT_OK, null);
		idle(() -> page.loaded);
		assertFalse(page.isAgent);
		assertEquals(View.VISIBLE, page.agentLayout.getVisibility());
		assertEquals("N", shopper02.get("isAgent").getAsString());
	}

	@Test
	public void shareToGetItFreeListsTheWinnersAndSharesTheActivity() {
		AgentMainActivity agent = openFromHome();
		// The share tab is present because the server still has winners, so its fragment sits at
		// index 1.
		agent.shareToGiftLayout.performClick();
		idle(() -> agent.shareToGiftLayout.isSelected());
		ShareToGiftFragment page = (ShareToGiftFragment) agent.fragments.get(1);
		// Each winner line is a name, a comma and three spaces, then a masked phone number.
		assertEquals(List.of("王小明,   139*****678", "陈芳,   136*****432"), texts(page.getView().findViewById(R.id.award_name_list_layout)));
		assertEquals("活动截至06月30日，分享给好友即有机会免费领取，共3个名额，07月01日 10:00公布获奖名单。",
				text(agent, R.id.share_desc_text_view));

		agent.findViewById(R.id.share_weixin_btn).performClick();
		assertEquals("分享活动页给好友，即有机会免费领取电热水壶一台", UMServiceFactory.getUMSocialService("com.umeng.share").getShareContent());
		assertEquals("分享已取消", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void suggestionWithAPhotoIsStoredAndAnEmptyOneRefused() throws Exception {
		ShopServerRule.signIn("shopper01");
		// The session id is read after sign-in because the server names uploaded images after it.
		String sid = com.landanex.shop.util.SharedPrefs.getInstance(RuntimeEnvironment.getApplication()).getString2("sid");
		AgentMainActivity agent = openFromHome();
		AgentFeedbackFragment page = openSuggestions(agent);

		// An empty suggestion is refused with a toast before any request is made.
		agent.findViewById(R.id.btn_submit).performClick();
		assertEquals("请输入您的建议", ShadowToast.getTextOfLatestToast());

		// A real 64 by 48 PNG in the cache directory gives the album result a file that can be
		// decoded.
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "kettle-lid.png");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		agent.findViewById(R.id.addLayout).performClick();
		// The add button opens a choice dialog; its right button starts the album picker for a
		// result.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialogRightBtn).performClick();
		Intent album = shadowOf(agent).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, album.getAction());
		shadowOf(agent).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		// One picked image makes two children in the image strip. After the submit the strip falls
		// back to one child, which shows the picked images were cleared.
		assertEquals(2, page.imageLayout.getChildCount());

		((EditText) agent.findViewById(R.id.user_content)).setText("希望水壶盖能做成可拆洗的");
		((EditText) agent.findViewById(R.id.user_phonenumber)).setText("13800000001");
		agent.findViewById(R.id.btn_submit).performClick();
		idle(() -> page.imageLayout.getChildCount() == 1);
		assertEquals("感谢您的反馈，我们会尽快处理", ShadowToast.getTextOfLatestToast());
		assertEquals("", text(agent, R.id.user_content));

		// The stored object key is GI_, then the session id, then the file name; for example, sid
		// abc gives GI_abc_kettle-lid.png.
		String key = "GI_" + sid + "_kettle-lid.png";
		JsonObject stored = null;
		// Scans every stored feedback for this content. If nothing matches, stored stays null and
		// the next line fails.
		for (JsonElement feedback : get("/api/ec/site/v1/feedbacks.htm?sid=" + sid).getAsJsonArray("feedbackView")) {
			if ("希望水壶盖能做成可拆洗的".equals(feedback.getAsJsonObject().get("content").getAsString())) {
				stored = feedback.getAsJsonObject();
			}
		}
		assertEquals("suggest", stored.get("type").getAsString());
		assertEquals("13800000001", stored.get("contectMethod").getAsString());
		assertEquals("[\"http://img.shop.example/" + key + "\"]", stored.get("imgs").toString());
		// The uploaded bytes must sit as a file under img-bucket with that same key.
		assertTrue(new File(com.b.a.a.a_2.storageRoot(), "img-bucket/" + key).isFile());
	}

	@Test
	public void ceoRepliesAreListedAndAnItemIsPraisedOnce() {
		AgentMainActivity agent = openFromHome();
		AgentFeedbackFragment page = openSuggestions(agent);
		// The CEO replies and the praise list load separately, so both flags are awaited.
		idle(() -> page.ceoLoaded && page.praiseLoaded);
		assertEquals(View.VISIBLE, page.ceoReplyLayout.getVisibility());
		assertEquals(List.of("CEO回复", "1.感谢大家对配送速度的建议，下月起偏远地区改为次日发货。", "2.电饭煲内胆涂层的问题已反馈工厂，新批次已更换材料。"),
				texts(page.ceoReplyLayout));
		// The praise rows alternate item text and count.
		assertEquals(List.of("增加夜间客服在线时间", "12", "商品详情增加使用视频", "7"), texts(page.praiseLayout));

		View row = page.praiseLayout.getChildAt(0);
		ImageView heart = row.findViewById(R.id.praise_heart_image_view);
		// The count on screen goes from 12 to 13 at once. Both the heart and the count then stop
		// taking clicks, so an item can be praised only once from here.
		heart.performClick();
		assertEquals("13", ((TextView) row.findViewById(R.id.praise_count_text_view)).getText().toString());
		assertTrue(heart.isSelected());
		assertFalse(heart.isClickable());
		assertFalse(row.findViewById(R.id.praise_count_text_view).isClickable());
		// The server count changes asynchronously; restoreServer sets it back after the test.
		idle(() -> praised.get("count").getAsInt() == praisedBefore + 1);
	}

	/** Opens the app, taps "品牌代言" on the home page and opens the screen it starts, its tabs built. */
	static AgentMainActivity openFromHome() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The button lives in the home fragment, which attaches after setup, so the test waits for
		// it.
		idle(() -> main.findViewById(R.id.represent) != null);
		main.findViewById(R.id.represent).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(AgentMainActivity.class.getName(), intent.getComponent().getClassName());
		AgentMainActivity agent = Robolectric.buildActivity(AgentMainActivity.class, intent).setup().get();
		// The tabs are built asynchronously; waiting until the first fragment is resumed ensures
		// its views exist before tests touch them.
		idle(() -> !agent.fragments.isEmpty() && agent.fragments.get(0).isResumed());
		return agent;
	}

	static AgentFeedbackFragment openSuggestions(AgentMainActivity agent) {
		agent.dyrSuggestionLayout.performClick();
		idle(() -> agent.dyrSuggestionLayout.isSelected());
		// The suggestions fragment is always the last one: index 2 with the share tab, index 1
		// without it.
		return (AgentFeedbackFragment) agent.fragments.get(agent.fragments.size() - 1);
	}

	static void idle(java.util.function.BooleanSupplier done) {
		ShopServerRule.idleUntil(() -> {
			// Each poll lets 50 ms of main-looper time pass, running posted and delayed messages,
			// before the condition is tested.
			shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
			return done.getAsBoolean();
		});
	}

	static int pages(AgentMainActivity agent) {
		return ((ViewPager) agent.findViewById(R.id.viewPager)).getAdapter().getCount();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The texts of the text views under view. */
	static List<String> texts(View view) {
		List<String> texts = new ArrayList<>();
		// Both checks run because a TextView is not a ViewGroup; the recursion collects texts in
		// depth-first child order.
		if (view instanceof TextView) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return texts;
	}

	static JsonObject get(String path) throws Exception {
		// Queries the server directly over loopback at the rule's port, bypassing the app.
		URL url = new URL("http://127.0.0.1:" + ShopServerRule.server().port() + path);
		try (InputStream in = url.openStream()) {
			// The body must be a JSON object; an array or a non-JSON reply throws.
			return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
		}
	}
}
