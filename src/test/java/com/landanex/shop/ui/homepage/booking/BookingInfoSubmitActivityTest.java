/*
 * Fills in the booking form for the server's first definition as shopper01. It picks the second of
 * three options, types name, email and street, chooses a region in the picker dialog, and submits.
 * The first submit, without a phone number, shows a toast and starts nothing. Once the phone is
 * set, the form starts BookingConfirmActivity with a BookingCommitter carrying the option id, the
 * phone and the area id.
 */
package com.landanex.shop.ui.homepage.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.landanex.shop.R;
import com.landanex.shop.ShopServerRule;
import com.landanex.shop.bean.booking.AppointDefView;
import com.landanex.shop.bean.booking.BookingCommitter;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.BookingState;

/** The booking form takes options, region, name and phone, and refuses an empty phone. */
@RunWith(RobolectricTestRunner.class)
public class BookingInfoSubmitActivityTest {

	@ClassRule
	public static final ShopServerRule SERVER = new ShopServerRule();

	@Test
	public void formTakesOptionsRegionNameAndPhoneAndRefusesAnEmptyPhone() {
		ShopServerRule.signIn("shopper01");
		AppointDefView def = new Gson().fromJson(BookingState.of(SERVER.server().state()).defs.get(0), AppointDefView.class);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookingInfoSubmitActivity.class)
				.putExtra("appointDefView", def);
		BookingInfoSubmitActivity form = Robolectric.buildActivity(BookingInfoSubmitActivity.class, intent).setup().get();
		GridView options = (GridView) form.findViewById(R.id.gridView);
		// The options arrive from the server; three laid-out children mean the grid can be clicked
		// by position.
		ShopServerRule.idleUntil(() -> options.getChildCount() == 3);
		// Child 1 is the second option, whose id reaches the committer as ao2.
		options.getChildAt(1).performClick();
		((EditText) form.findViewById(R.id.user_name)).setText("小林");
		((EditText) form.findViewById(R.id.user_email)).setText("shopper01@mail.example");
		((EditText) form.findViewById(R.id.user_address_detail)).setText("天河路 1 号");

		form.findViewById(R.id.user_address_main).performClick();
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		// The picker fills its region text after loading, so the test waits for it before pressing
		// OK.
		ShopServerRule.idleUntil(() -> ((TextView) picker.findViewById(R.id.region)).length() > 0);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Work posted by the dialog button runs here, before the address text is read.
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		// Province, city and district are joined without separators.
		assertEquals("广东省广州市天河区", ((TextView) form.findViewById(R.id.user_address_main)).getText().toString());

		form.findViewById(R.id.submit).performClick();
		assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
		// A null here shows that the missing phone stopped the form before any navigation.
		assertNull(Shadows.shadowOf(form).getNextStartedActivity());

		((EditText) form.findViewById(R.id.user_phone)).setText("13800000001");
		form.findViewById(R.id.submit).performClick();
		// The confirm screen starts synchronously on the click, so no idling is needed before
		// reading it.
		Intent confirm = Shadows.shadowOf(form).getNextStartedActivity();
		assertEquals(BookingConfirmActivity.class.getName(), confirm.getComponent().getClassName());
		BookingCommitter committer = (BookingCommitter) confirm.getSerializableExtra("bookingCommitter");
		assertEquals("ao2", committer.getOptIds());
		assertEquals("13800000001", committer.getAddrMobile());
		assertEquals("440106", committer.getArRid());
	}
}
