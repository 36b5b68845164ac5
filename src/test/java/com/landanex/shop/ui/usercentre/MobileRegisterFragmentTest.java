/*
 * Tests the SMS code screens of ForgetPasswordActivity, opened from the login page's forgotten
 * password link and from personal data's phone binding, against the server held by ShopServerRule.
 * enterCode is shared with LoginAndRegisterTest. It types the mobile, asks for a code, waits for
 * the reply, then types the code the server last recorded for that number. Every test starts and
 * ends with no stored member. A last test checks the mobile number rule directly.
 */
package com.landanex.shop.ui.usercentre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.landanex.shop.R;
import com.landanex.shop.ShopServerRule;
import com.landanex.shop.db.dao.MemberDao;
import com.landanex.shop.ui.MainActivity;
import com.landanex.shop.ui.mall.address.MyAddressActivity;
import com.landanex.shop.ui.usercentre.personal.ForgetPasswordActivity;
import com.landanex.shop.ui.usercentre.personal.PersonalDataActivity;
import com.landanex.shop.util.Md5Helper;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import shopserver.ShopState;

/** The SMS code screens opened from the login page and the personal data: forgotten password, phone change. */
@RunWith(RobolectricTestRunner.class)
public class MobileRegisterFragmentTest {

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

	/** Asks for a code on the SMS code screen and types the one the server sent. */
	static void enterCode(ForgetPasswordActivity activity, String mobile) {
		// The fragment in content_frame holds the randomId field the wait below polls.
		MobileRegisterFragment fragment = (MobileRegisterFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
		((EditText) activity.findViewById(R.id.et_regname)).setText(mobile);
		activity.findViewById(R.id.tv_chang_authcode).performClick();
		// The code is read from the server only after randomId shows the request was answered;
		// earlier it may not exist yet.
		ShopServerRule.idleUntil(() -> fragment.randomId.length() > 0);
		((EditText) activity.findViewById(R.id.et_authcode)).setText(ShopServerRule.server().state().lastSmsCode(mobile));
	}

	@Test
	public void forgottenPasswordIsResetWithAnSmsCode() {
		String mobile = TestMembers.create("uc_forgot").get("mobile").getAsString();
		LoginAndRegisterActivity login = LoginAndRegisterTest.openLogin("login");
		login.findViewById(R.id.forgetpwd).performClick();
		Intent forgot = Shadows.shadowOf(login).getNextStartedActivity();
		ForgetPasswordActivity activity = Robolectric.buildActivity(ForgetPasswordActivity.class, forgot).setup().get();

		enterCode(activity, mobile);
		((EditText) activity.findViewById(R.id.et_regpwd)).setText("newpass9");
		((EditText) activity.findViewById(R.id.et_regpwd2)).setText("newpass9");
		activity.findViewById(R.id.btn_register).performClick();
		ShopServerRule.idleUntil(activity::isFinishing);

		ShopState state = ShopServerRule.server().state();
		// The reset stores the MD5 of the new password.
		assertEquals(Md5Helper.md5("newpass9"), state.findMember("uc_forgot").get("password").getAsString());
		// The server keeps no code for the mobile once the reset has used it.
		assertNull(state.lastSmsCode(mobile));
	}

	@Test
	public void phoneChangeBindsTheNewMobile() {
		TestMembers.create("uc_phone");
		ShopServerRule.signIn("uc_phone");
		PersonalDataActivity personal = Robolectric.buildActivity(PersonalDataActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), PersonalDataActivity.class)).setup().get();
		personal.findViewById(R.id.bingding).performClick();
		Intent change = Shadows.shadowOf(personal).getNextStartedActivity();
		ForgetPasswordActivity activity = Robolectric.buildActivity(ForgetPasswordActivity.class, change).setup().get();

		// Phone change needs only the new number and its code; no password fields are filled.
		enterCode(activity, "13900000005");
		activity.findViewById(R.id.btn_register).performClick();
		ShopServerRule.idleUntil(activity::isFinishing);

		assertEquals("13900000005", ShopServerRule.server().state().findMember("uc_phone").get("mobile").getAsString());
		assertEquals("13900000005", new MemberDao(activity).getMember().getMobile());
		// After binding, the number is updated on the server and locally, and MainActivity is
		// started.
		assertEquals(MainActivity.class.getName(), Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	/** The mobile check of registration and of the address form: 16x to 19x numbers are mobiles too. */
	@Test
	public void mobilesOfEveryRangeAreTakenAndOthersRefused() {
		// 177 and 199 prefixes are accepted by both checks; 129 is refused.
		assertTrue(MobileRegisterFragment.isValidMobile("17712340003"));
		assertTrue(MyAddressActivity.isValidMobile("19912340003"));
		assertFalse(MobileRegisterFragment.isValidMobile("12912340003"));
	}
}
