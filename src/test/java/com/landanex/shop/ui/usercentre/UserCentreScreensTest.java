/*
 * Opens each screen reached from the user centre and checks it against the server's data. The
 * screens covered are the member levels, services, coupons, the daily sign-in with its points
 * page, and complaints. openFromUserCentre clears the device, signs in, taps the user centre entry
 * and starts the screen from the intent the tap produced. Members come from TestMembers, so the
 * figures asserted (level 2, 1680 growth points, 320 points) follow from what create gives every
 * member. Only the services test uses shopper01.
 */
package com.landanex.shop.ui.usercentre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.landanex.shop.R;
import com.landanex.shop.ShopServerRule;
import com.landanex.shop.bean.SiteExtSrvView;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopState;

/** The screens the user centre opens: levels, services, coupons, sign-in, complaints. */
@RunWith(RobolectricTestRunner.class)
public class UserCentreScreensTest {

	@ClassRule
	public static final ShopServerRule SERVER = new ShopServerRule();

	/** Other test classes start from a device without a stored member. */
	@After
	public void leaveNoMember() {
		// The device is cleared after each test, so no stored member is left behind for the test
		// classes that run next.
		TestMembers.clearDevice();
	}

	/** Taps the entry of the user centre signed in as account and starts the screen it asks for, as Android would. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T openFromUserCentre(String account, int entryId, Class<T> screen) {
		// Clearing first makes the sign-in below the only member stored on the device.
		TestMembers.clearDevice();
		ShopServerRule.signIn(account);
		UserCenterFragment fragment = UserCenterFragmentTest.openUserCentre();
		fragment.getView().findViewById(entryId).performClick();
		Intent intent = Shadows.shadowOf(fragment.getActivity()).getNextStartedActivity();
		// Checking the component proves the entry starts this screen before the screen is built
		// from the intent.
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void levelsShowTheMembersLevelAndTheLadder() {
		TestMembers.create("uc_levels");
		MemberLevelActivity activity = openFromUserCentre("uc_levels", R.id.ll_level, MemberLevelActivity.class);
		// The member's level and the ladder of levels arrive separately, so the test waits for
		// text in both.
		ShopServerRule.idleUntil(() -> text(activity, R.id.text_level).length() > 0 && text(activity, R.id.text_tong).length() > 0);

		assertEquals("银牌会员", text(activity, R.id.text_level));
		assertEquals("当前成长值：1680点", text(activity, R.id.text_currentPoint));
		// 1680 growth points plus 1320 more makes the 3000 that the next level needs.
		assertEquals("再获得1320成长值可升级为金牌会员", text(activity, R.id.text_cha));
		assertEquals("铜牌会员：1-999", text(activity, R.id.text_tong));
		assertEquals("钻石会员：9999以上", text(activity, R.id.text_zuanshi));
	}

	@Test
	public void servicesListTheMembersServices() {
		MyServiceActivity activity = openFromUserCentre("shopper01", R.id.rl_my_service, MyServiceActivity.class);
		// shopper01 has two services on the server.
		ShopServerRule.idleUntil(() -> activity.serviceAdapter.getCount() == 2);

		assertEquals("上门安装", ((SiteExtSrvView) activity.serviceAdapter.getItem(0)).getName());
		// The note stays hidden while the list has entries.
		assertEquals(View.GONE, activity.findViewById(R.id.note).getVisibility());
	}

	@Test
	public void couponsListTheUsableOnes() {
		String userId = TestMembers.create("uc_coupons").get("userId").getAsString();
		ShopState state = ShopServerRule.server().state();
		// Two of the three coupons are "unuse", so the list holds 2.
		state.addCoupon(UserCenterFragmentTest.coupon(userId, "unuse"), false);
		state.addCoupon(UserCenterFragmentTest.coupon(userId, "used"), false);
		state.addCoupon(UserCenterFragmentTest.coupon(userId, "unuse"), false);
		FavourableActivity activity = openFromUserCentre("uc_coupons", R.id.rl_my_favourable, FavourableActivity.class);
		ShopServerRule.idleUntil(() -> activity.couponAdapter.getCount() == 2);

		assertEquals("满99减10元券", activity.couponAdapter.getItem(0).getName());
		// Everything fits on one page, so the footer reads as fully loaded.
		assertEquals("已加载完毕", activity.loadMoreText.getText().toString());
	}

	@Test
	public void dailySignInAddsPointsOnceAndOpensThePointsPage() {
		TestMembers.create("uc_checkin");
		RegisterPointActivity activity = openFromUserCentre("uc_checkin", R.id.rl_my_more, RegisterPointActivity.class);
		// The starting total is the 320 points every TestMembers member has.
		ShopServerRule.idleUntil(() -> "320".equals(text(activity, R.id.tv_point_total)));

		activity.findViewById(R.id.btn_check_in).performClick();
		// One sign-in adds 5 points (320 → 325) and one record.
		ShopServerRule.idleUntil(() -> "325".equals(text(activity, R.id.tv_point_total)) && activity.records.size() == 1);
		assertEquals("今日已签到", text(activity, R.id.btn_check_in));
		assertEquals(325, ShopServerRule.server().state().findMember("uc_checkin").getAsJsonObject("meEntityView").get("pointUsable").getAsInt());

		// a second sign-in today is refused by the server, and the points stay
		activity.checkedToday = false;
		activity.findViewById(R.id.btn_check_in).performClick();
		ShopServerRule.idleUntil(() -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()));
		// The server refused, so the points stay at 325.
		assertEquals(325, ShopServerRule.server().state().findMember("uc_checkin").getAsJsonObject("meEntityView").get("pointUsable").getAsInt());

		activity.findViewById(R.id.tv_point_explain).performClick();
		Intent points = Shadows.shadowOf(activity).getNextStartedActivity();
		PointRegisterActivity page = Robolectric.buildActivity(PointRegisterActivity.class, points).setup().get();
		assertEquals("积分说明", text(page, R.id.title));
		// The points page shows its explanation fragment.
		assertTrue(page.explainFragment.isAdded());
	}

	@Test
	public void complaintIsSentAndListedAndAnEmptyOneIsNot() {
		TestMembers.create("uc_complain");
		ComplainActivity activity = openFromUserCentre("uc_complain", R.id.rl_my_complain, ComplainActivity.class);
		activity.findViewById(R.id.btn_submit).performClick();
		// An empty complaint is refused on the device, with a toast.
		assertEquals("请填写投诉或建议的内容", ShadowToast.getTextOfLatestToast());

		((EditText) activity.findViewById(R.id.et_complain_content)).setText("快递太慢了");
		((EditText) activity.findViewById(R.id.et_complain_contact)).setText("13800000001");
		activity.findViewById(R.id.btn_submit).performClick();
		// The complaint is sent only after the confirm dialog's right button is tapped.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialogRightBtn).performClick();
		ShopServerRule.idleUntil(() -> activity.feedbackList.size() == 1);

		assertEquals("快递太慢了", activity.feedbackList.get(0).getContent());
		// After the complaint is sent the content field is emptied and the new entry is listed.
		assertEquals("", ((EditText) activity.findViewById(R.id.et_complain_content)).getText().toString());
		assertEquals("感谢您的反馈，我们会尽快处理", ShadowToast.getTextOfLatestToast());
	}
}
