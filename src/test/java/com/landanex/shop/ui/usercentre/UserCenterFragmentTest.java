/*
 * Checks the user centre tab against members created by TestMembers. The tests cover the member's
 * name, level, points and the order and coupon counts, changing the avatar through pick and crop
 * with its upload, and logging out. Each test seeds the server state, signs in and then opens the
 * tab through openUserCentre. The device is cleared before and after each test, so the member
 * stored locally is always the one just signed in. The order and coupon helpers are also used by
 * UserCentreScreensTest.
 */
package com.landanex.shop.ui.usercentre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.landanex.shop.R;
import com.landanex.shop.ShopServerRule;
import com.landanex.shop.db.dao.MemberDao;
import com.landanex.shop.ui.MainActivity;
import com.landanex.shop.util.GlobalConfig;
import com.landanex.shop.util.SharedPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import shopserver.ShopState;

/** The user centre with the server's member and counts, avatar change, logout. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterFragmentTest {

	@ClassRule
	public static final ShopServerRule SERVER = new ShopServerRule();

	@Before
	public void freshDevice() {
		// Without a stored member on the device, the sign-in that follows decides which member the
		// user centre shows.
		TestMembers.clearDevice();
	}

	/** Other test classes start from a device without a stored member. */
	@After
	public void leaveNoMember() {
		TestMembers.clearDevice();
	}

	/** The user centre tab of the main screen, once the server settings are loaded. */
	static UserCenterFragment openUserCentre() {
		// The main screen reads the global settings while it builds, so they must be loaded before
		// it is started.
		ShopServerRule.idleUntil(() -> GlobalConfig.getInstance().isLoaded());
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.tab_user).performClick();
		// Idling runs the fragment transaction started by the tap; until then the fragment tagged
		// "tab3" is not there to be found.
		Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
		return (UserCenterFragment) main.getSupportFragmentManager().findFragmentByTag("tab3");
	}

	static String text(UserCenterFragment fragment, int id) {
		return ((TextView) fragment.getView().findViewById(id)).getText().toString();
	}

	static JsonObject order(String userId, String status, String reviewStatus) {
		JsonObject order = new JsonObject();
		// The status and nanoTime together make each order's id unique, even for several orders
		// added with the same status.
		order.addProperty("id", "so-" + status + "-" + System.nanoTime());
		order.addProperty("userId", userId);
		order.addProperty("soStatus", status);
		order.addProperty("reviewStatus", reviewStatus);
		return order;
	}

	static JsonObject coupon(String userId, String status) {
		JsonObject coupon = new JsonObject();
		// nanoTime gives each coupon its own id and code.
		coupon.addProperty("id", "cp-" + System.nanoTime());
		coupon.addProperty("userId", userId);
		coupon.addProperty("name", "满99减10元券");
		coupon.addProperty("code", "CP" + System.nanoTime());
		coupon.addProperty("endTime", "2099-12-31");
		coupon.addProperty("status", status);
		return coupon;
	}

	@Test
	public void showsTheMemberAndTheCountsFromTheServer() {
		ShopState state = ShopServerRule.server().state();
		String userId = TestMembers.create("uc_centre").get("userId").getAsString();
		// Two orders await payment, so the to-pay count is 2. Of the two completed orders, only
		// the one with review status "none" counts as waiting for a review, so that count is 1.
		state.addOrder(order(userId, "awaiting_pay", "none"));
		state.addOrder(order(userId, "awaiting_pay", "none"));
		state.addOrder(order(userId, "paid_up", "none"));
		state.addOrder(order(userId, "completed", "none"));
		state.addOrder(order(userId, "completed", "done"));
		// Three of the four coupons are "unuse". The count expected below is 3, so passing true
		// for the fourth does not remove it from the count.
		state.addCoupon(coupon(userId, "unuse"), false);
		state.addCoupon(coupon(userId, "unuse"), false);
		state.addCoupon(coupon(userId, "used"), false);
		state.addCoupon(coupon(userId, "unuse"), true);
		ShopServerRule.signIn("uc_centre");

		UserCenterFragment fragment = openUserCentre();
		// Several values are awaited at once, and the point text must also be visible, so no
		// single early answer ends the wait.
		ShopServerRule.idleUntil(() -> "3张可用".equals(text(fragment, R.id.couponNum))
				&& "2".equals(text(fragment, R.id.text_pay)) && "1".equals(text(fragment, R.id.text_comment))
				&& fragment.pointNumText.getVisibility() == View.VISIBLE);

		assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.ll_login_ui).getVisibility());
		assertEquals("小林", text(fragment, R.id.tv_user_nickname));
		// TestMembers gives level 2, which is shown with this label.
		assertEquals("银牌会员", text(fragment, R.id.tv_user_account));
		assertEquals("1", text(fragment, R.id.text_address));
		// 320 points are worth 3.20: 320 / 100 = 3.20.
		assertEquals("积分320，可抵3.20元", text(fragment, R.id.pointNum));
	}

	@Test
	public void changedAvatarIsUploadedAndSavedInTheProfile() throws Exception {
		TestMembers.create("uc_avatar");
		ShopServerRule.signIn("uc_avatar");
		UserCenterFragment fragment = openUserCentre();
		Activity main = fragment.getActivity();
		ShadowActivity shadow = Shadows.shadowOf(main);

		fragment.getView().findViewById(R.id.imghead11).performClick();
		// The dialog's right button picks from the gallery, as the intent's action checks.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialogRightBtn).performClick();
		Intent pick = shadow.getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// The pick returns a content URI, and the app answers it by starting the crop.
		shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));

		Intent crop = shadow.getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// The crop hands its result back as a 150x150 bitmap in the "data" extra.
		Intent cropped = new Intent().putExtra("data", Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888));
		shadow.receiveResult(crop, Activity.RESULT_OK, cropped);

		JsonObject member = ShopServerRule.server().state().findMember("uc_avatar");
		// The profile is saved on the device only after the upload has returned a URL, so the wait
		// ends when the stored URL points at the image host.
		ShopServerRule.idleUntil(() -> new MemberDao(main).getMember().getProfile().startsWith("http://img.shop.example/"));
		String profile = new MemberDao(main).getMember().getProfile();
		synchronized (ShopServerRule.server().state()) {
			// The server's member is read under the lock; its profile must be the same URL the
			// device stored.
			assertEquals(profile, member.get("profile").getAsString());
		}
		assertTrue(profile.endsWith(".png"));
		// the image host answers the avatar's URL with the picture uploaded
		java.io.File uploaded = new java.io.File(com.landanex.shop.util.AppStorage.getPhotoDir(), profile.substring(profile.lastIndexOf('/') + 1));
		try (java.io.InputStream served = new java.net.URL(com.landanex.shop.network.volley.VolleyHelper.toServerUrl(profile)).openStream()) {
			org.junit.Assert.assertArrayEquals(java.nio.file.Files.readAllBytes(uploaded.toPath()), served.readAllBytes());
		}
	}

	@Test
	public void logoutClearsTheMemberAndEndsTheSession() {
		TestMembers.create("uc_logout");
		ShopServerRule.signIn("uc_logout");
		// The sid is taken before logging out, so the server can be asked afterwards whether the
		// session still exists.
		String sid = SharedPrefs.getInstance(RuntimeEnvironment.getApplication()).getString2("sid");
		UserCenterFragment fragment = openUserCentre();

		fragment.getView().findViewById(R.id.exit_account).performClick();
		ShopServerRule.idleUntil(() -> fragment.getView().findViewById(R.id.ll_unlogin_ui).getVisibility() == View.VISIBLE);

		assertNull(new MemberDao(fragment.getActivity()).getMember());
		assertEquals("", SharedPrefs.getInstance(fragment.getActivity()).getString2("sid"));
		// The server no longer finds a member for the old sid, so the session ended on the server
		// as well as on the device.
		assertNull(ShopServerRule.server().state().memberBySid(sid));
	}
}
