/*
 * Runs the personal data screen under Robolectric against the shop server rule and checks that
 * what the user enters is saved. openPersonalData creates and signs in a member, opens the screen
 * and waits for it to load; it is static so other tests in the package can call it. The test then
 * fills the fields through the real views and dialogs, submits, and checks both the member stored
 * on the server and the local MemberDao record. The @After clearing means no test leaves a member
 * behind.
 */
package com.landanex.shop.ui.usercentre.personal;

import static org.junit.Assert.assertEquals;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.landanex.shop.R;
import com.landanex.shop.ShopServerRule;
import com.landanex.shop.db.dao.MemberDao;
import com.landanex.shop.ui.usercentre.TestMembers;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/** Personal data: nickname, gender, birthday and region saved on the server. */
@RunWith(RobolectricTestRunner.class)
public class PersonalDataActivityTest {

	@ClassRule
	public static final ShopServerRule SERVER = new ShopServerRule();

	/** Other test classes start from a device without a stored member. */
	@After
	public void leaveNoMember() {
		TestMembers.clearDevice();
	}

	/** Personal data as the user centre opens it, once the member is loaded. */
	static PersonalDataActivity openPersonalData() {
		// Cleared first, so a member left by an earlier test is not the one the screen loads.
		TestMembers.clearDevice();
		TestMembers.create("uc_personal");
		ShopServerRule.signIn("uc_personal");
		// setup() runs create, start and resume, so loading has begun before the wait below.
		PersonalDataActivity activity = Robolectric.buildActivity(PersonalDataActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), PersonalDataActivity.class)).setup().get();
		// The test takes the visible submit button as the sign that the member's data has arrived.
		ShopServerRule.idleUntil(() -> activity.findViewById(R.id.btn_submit).getVisibility() == View.VISIBLE);
		return activity;
	}

	@Test
	public void personalDataIsSavedOnTheServer() {
		PersonalDataActivity activity = openPersonalData();
		// The phone shown must equal the mobile number the server holds for the member.
		assertEquals(ShopServerRule.server().state().findMember("uc_personal").get("mobile").getAsString(),
				((TextView) activity.findViewById(R.id.user_phone)).getText().toString());

		((EditText) activity.findViewById(R.id.nicknameEdit)).setText("林小姐");
		// Girl is clicked, then boy, so the stored gender code checked below comes from the last
		// click.
		activity.findViewById(R.id.ll_gril).performClick();
		activity.findViewById(R.id.ll_boy).performClick();
		activity.findViewById(R.id.birthday).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from zero: 2 is March, so the text reads 1990-03-07 and the
		// server stores memberMonth 3.
		picker.updateDate(1990, 2, 7);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs anything the dialog posted, so the birthday text is settled
		// before it is read.
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		assertEquals("1990-03-07", ((TextView) activity.findViewById(R.id.birthdayText)).getText().toString());

		activity.findViewById(R.id.where).performClick();
		AddressSelectDialog area = (AddressSelectDialog) ShadowDialog.getLatestDialog();
		// The region dialog loads its data from the server; its step field must reach 4 before the
		// district button is used.
		ShopServerRule.idleUntil(() -> area.step == 4);
		area.findViewById(R.id.area).performClick();
		// The district button opens a second dialog, so the latest dialog is now the district
		// list, not area.
		ListView districts = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView);
		// Row 1, the second district, is chosen; the assertions tie it to 越秀区 and code 440104.
		districts.performItemClick(null, 1, 1);
		area.findViewById(R.id.sure).performClick();
		assertEquals("广东省  广州市 越秀区", ((TextView) activity.findViewById(R.id.whereText)).getText().toString());

		activity.findViewById(R.id.btn_submit).performClick();
		// The screen finishing is taken as the end of the save.
		ShopServerRule.idleUntil(activity::isFinishing);
		JsonObject member = ShopServerRule.server().state().findMember("uc_personal");
		// The state is locked while it is read, so a server thread cannot change the member
		// between checks.
		synchronized (ShopServerRule.server().state()) {
			assertEquals("林小姐", member.get("partyName").getAsString());
			assertEquals("110000001280004", member.get("memberGender").getAsString());
			assertEquals(1990, member.get("memberYear").getAsInt());
			assertEquals(3, member.get("memberMonth").getAsInt());
			assertEquals(7, member.get("memberDay").getAsInt());
			assertEquals("440104", member.get("memberDistrict").getAsString());
			assertEquals("越秀区", member.get("memberDistrictName").getAsString());
		}
		// The local record must also carry the new nickname, so the save reaches MemberDao as well
		// as the server.
		assertEquals("林小姐", new MemberDao(activity).getMember().getPartyName());
	}
}
