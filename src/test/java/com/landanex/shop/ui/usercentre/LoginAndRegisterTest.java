/*
 * Tests password login, third-party login, registration by SMS code and quick login by SMS code,
 * each against the state of the server held by ShopServerRule. Every test starts and ends on a
 * device with no stored member. Screens are built from the intents the previous screen recorded.
 * Results are checked in three places: the member table, the sid in SharedPrefs, and which member
 * the server maps that sid to.
 */
package com.landanex.shop.ui.usercentre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.landanex.shop.R;
import com.landanex.shop.ShopServerRule;
import com.landanex.shop.bean.cart.ShoppingCart;
import com.landanex.shop.db.dao.MemberDao;
import com.landanex.shop.db.dao.ShoppingCartDao;
import com.landanex.shop.ui.usercentre.personal.ForgetPasswordActivity;
import com.landanex.shop.util.Md5Helper;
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
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopState;

/** Password login, third-party login, register by SMS code, quick login by SMS code. */
@RunWith(RobolectricTestRunner.class)
public class LoginAndRegisterTest {

	@ClassRule
	public static final ShopServerRule SERVER = new ShopServerRule();

	@Before
	public void freshDevice() {
		TestMembers.clearDevice();
	}

	/** Other test classes start from a device without a stored member. */
	@After
	public void leaveNoMember() {
		TestMembers.clearDevice();
	}

	/** The login screen as the user centre opens it. */
	static LoginAndRegisterActivity openLogin(String loginORreg) {
		// The loginORreg extra picks the tab the screen opens on; these tests pass login.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginAndRegisterActivity.class);
		intent.putExtra("loginORreg", loginORreg);
		return Robolectric.buildActivity(LoginAndRegisterActivity.class, intent).setup().get();
	}

	/**
	 * Replaces the text of the EditText with the given id; it fails with a cast error if the view
	 * is not an EditText.
	 */
	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	static String sid() {
		return SharedPrefs.getInstance(RuntimeEnvironment.getApplication()).getString2("sid");
	}

	@Test
	public void passwordLoginJoinsTheGuestCartAndAWrongPasswordIsRefused() {
		ShopState state = ShopServerRule.server().state();
		TestMembers.create("uc_login");
		// The server gets a cart with no owner, and the local table a row with its id and quantity
		// 0, as a guest device would hold.
		ShopState.Cart guest = state.newCart(null);
		ShoppingCart local = new ShoppingCart();
		local.setId(guest.id);
		local.setQty(0);
		new ShoppingCartDao(RuntimeEnvironment.getApplication()).insert(local);

		LoginAndRegisterActivity activity = openLogin("login");
		type(activity, R.id.et_username, "uc_login");
		type(activity, R.id.et_password, "000000");
		activity.findViewById(R.id.btn_login).performClick();
		// A wrong password shows a toast, keeps the screen open and stores no member.
		ShopServerRule.idleUntil(() -> "账号、密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(activity.isFinishing());
		assertNull(new MemberDao(activity).getMember());

		type(activity, R.id.et_password, "123456");
		activity.findViewById(R.id.btn_login).performClick();
		// With the right password the screen finishes; the guest cart's id becomes the member's
		// cart, both locally and on the server.
		ShopServerRule.idleUntil(activity::isFinishing);
		assertEquals("u-uc_login", new MemberDao(activity).getMember().getUserId());
		assertEquals("u-uc_login", state.memberBySid(sid()).get("userId").getAsString());
		assertEquals(guest.id, new ShoppingCartDao(activity).findByUserId("u-uc_login").getId());
		assertEquals(guest.id, state.cartOf("u-uc_login").id);
	}

	@Test
	public void cancelledThirdPartyLoginLeavesTheUserLoggedOut() {
		LoginAndRegisterActivity activity = openLogin("login");
		activity.findViewById(R.id.btn_weixin).performClick();
		// Runs the main-thread work the click posted; no login result arrives, so the screen stays
		// open with an empty sid and no stored member.
		Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();

		assertFalse(activity.isFinishing());
		assertEquals("", sid());
		assertNull(new MemberDao(activity).getMember());
	}

	@Test
	public void registerFromTheUserCentresLoginWithTheServersCodeAndAWrongCodeIsRefused() {
		UserCenterFragment centre = UserCenterFragmentTest.openUserCentre();
		// The signed-out area of the user centre starts the login screen, which is built from that
		// recorded intent.
		centre.getView().findViewById(R.id.ll_unlogin_ui).performClick();
		Intent login = Shadows.shadowOf(centre.getActivity()).getNextStartedActivity();
		LoginAndRegisterActivity activity = Robolectric.buildActivity(LoginAndRegisterActivity.class, login).setup().get();
		activity.findViewById(R.id.rb_register1).performClick();
		Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(activity.findViewById(R.id.et_regname).isShown());
		String mobile = "13912340003";
		type(activity, R.id.et_regname, mobile);
		activity.findViewById(R.id.tv_chang_authcode).performClick();
		ShopState state = ShopServerRule.server().state();
		// A non-empty randomId means the server has answered the code request.
		ShopServerRule.idleUntil(() -> activity.registerFragment.randomId.length() > 0);
		type(activity, R.id.et_regpwd, "pass1234");
		type(activity, R.id.et_regpwd2, "pass1234");

		String code = state.lastSmsCode(mobile);
		// Picks a code that cannot match: 111111 if the sent code is 000000, otherwise 000000.
		type(activity, R.id.et_authcode, code.equals("000000") ? "111111" : "000000");
		activity.findViewById(R.id.btn_register).performClick();
		// Once the fragment is no longer busy, the refused attempt has created no member and the
		// screen is still open.
		ShopServerRule.idleUntil(() -> !activity.registerFragment.busy);
		assertNull(state.findMember(mobile));
		assertFalse(activity.isFinishing());

		// Asks for a new code and types the latest one the server recorded for this mobile.
		activity.findViewById(R.id.tv_chang_authcode).performClick();
		ShopServerRule.idleUntil(() -> activity.registerFragment.randomId.length() > 0);
		type(activity, R.id.et_authcode, state.lastSmsCode(mobile));
		activity.findViewById(R.id.btn_register).performClick();
		ShopServerRule.idleUntil(activity::isFinishing);

		JsonObject member = state.findMember(mobile);
		assertEquals(Md5Helper.md5("pass1234"), member.get("password").getAsString());
		assertEquals(mobile, new MemberDao(activity).getMember().getMobile());
		// The sid now stored on the device maps on the server to the newly registered member.
		assertEquals(member, state.memberBySid(sid()));
	}

	@Test
	public void quickLoginWithAnSmsCode() {
		String mobile = TestMembers.create("uc_quick").get("mobile").getAsString();
		LoginAndRegisterActivity login = openLogin("login");
		login.findViewById(R.id.text_mbile).performClick();
		// The quick login link starts ForgetPasswordActivity for a result, with type 3 in the
		// intent.
		Intent quick = Shadows.shadowOf(login).getNextStartedActivityForResult().intent;
		assertEquals(3, quick.getIntExtra("type", 0));

		ForgetPasswordActivity activity = Robolectric.buildActivity(ForgetPasswordActivity.class, quick).setup().get();
		MobileRegisterFragmentTest.enterCode(activity, mobile);
		activity.findViewById(R.id.btn_register).performClick();
		ShopServerRule.idleUntil(activity::isFinishing);

		assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
		assertEquals("u-uc_quick", new MemberDao(activity).getMember().getUserId());
		// A quick login stores MES as the login type.
		assertEquals("MES", SharedPrefs.getInstance(activity).getString2("loginType"));
		assertEquals("u-uc_quick", ShopServerRule.server().state().memberBySid(sid()).get("userId").getAsString());
	}
}
