/*
 * Tests the address book against the shared test server for signed-in shoppers. One test adds an
 * address through the form and region picker, edits it, fails one save while the server is
 * unreachable and retries it, then deletes it. A second test opens the book as checkout's chooser,
 * deletes the chosen address and confirms. Helpers open the book and wait for its first load and
 * follow a click into the form started for result. They also tap a picker list row, and save by
 * finishing the form and handing its result back to the book.
 */
package com.landanex.shop.ui.mall.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.landanex.shop.R;
import com.landanex.shop.ShopServerRule;
import com.google.gson.JsonObject;
import com.landanex.shop.bean.mall.AddrView;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import shopserver.CheckoutApi;

/** The address book, opened as checkout opens it, for shopper02 who starts without addresses. */
@RunWith(RobolectricTestRunner.class)
public class AddressActivityTest {

	/**
	 * One rule instance is created for the class and applied around all of its tests.
	 */
	@ClassRule
	public static final ShopServerRule SERVER = new ShopServerRule();

	static AddressActivity openAddressBook() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddressActivity.class)
				.putExtra("fromAddressActivity", true);
		AddressActivity book = Robolectric.buildActivity(AddressActivity.class, intent).setup().get();
		// The book is ready when it is not refreshing and its list is loaded, and either has rows
		// or shows the empty layout.
		ShopServerRule.idleUntil(() -> !book.needRefresh && book.addressAdapter.getAddresses() != null
				&& (book.addressAdapter.getCount() > 0 || book.findViewById(R.id.shoppingLayout).getVisibility() == View.VISIBLE));
		return book;
	}

	/** Opens MyAddressActivity as a click on view id of the book starts it. */
	static MyAddressActivity follow(AddressActivity book, View view) {
		view.performClick();
		// The form is started for a result, so its intent comes from the recorded
		// start-for-result. The wait holds until the region picker has a region id.
		Intent intent = shadowOf(book).getNextStartedActivityForResult().intent;
		MyAddressActivity form = Robolectric.buildActivity(MyAddressActivity.class, intent).setup().get();
		ShopServerRule.idleUntil(() -> form.regionPicker.getRegionId() != null && !form.regionPicker.getRegionId().isEmpty());
		return form;
	}

	/** Taps item index of the region picker's list opened by field id of the picker dialog. */
	static void pick(AlertDialog picker, int field, int index) {
		picker.findViewById(field).performClick();
		// Tapping a picker field opens a new dialog listing the choices, which is the latest
		// dialog.
		ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView);
		// The row view comes from the list's own adapter, so the click listener gets a bound view
		// for that index.
		list.performItemClick(list.getAdapter().getView(index, null, list), index, index);
	}

	static void save(AddressActivity book, MyAddressActivity form) {
		form.findViewById(R.id.btn_ok).performClick();
		ShopServerRule.idleUntil(form::isFinishing);
		// The form's result is handed back to the book by hand; the test environment does not
		// deliver it itself.
		shadowOf(book).receiveResult(form.getIntent(), shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
	}

	static List<JsonObject> serverAddresses() {
		return CheckoutApi.addressesOf(ShopServerRule.server().state(), "u1002");
	}

	@Test
	public void addressIsAddedWithTheRegionPickerEditedAndDeleted() {
		ShopServerRule.signIn("shopper02");
		AddressActivity book = openAddressBook();
		assertEquals(View.VISIBLE, book.findViewById(R.id.shoppingLayout).getVisibility());

		MyAddressActivity form = follow(book, book.findViewById(R.id.liner_add));
		form.findViewById(R.id.regionLayout).performClick();
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		pick(picker, R.id.province, 1);
		// Picking the province updates the picker's region id before the region list is opened.
		ShopServerRule.idleUntil(() -> "110105".equals(form.regionPicker.getRegionId()));
		pick(picker, R.id.region, 1);
		picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TextView region = (TextView) form.findViewById(R.id.region1);
		ShopServerRule.idleUntil(() -> region.getText().length() > 0);
		assertEquals("北京市北京市海淀区", region.getText().toString());
		((EditText) form.findViewById(R.id.nameEdit)).setText("阿明");
		((EditText) form.findViewById(R.id.phoneEdit)).setText("13800000002");
		((EditText) form.findViewById(R.id.detialEdit)).setText("学院路 3 号");
		save(book, form);
		// Opened with fromAddressActivity, the book finishes after the save and returns the new
		// address in its result.
		ShopServerRule.idleUntil(book::isFinishing);
		AddrView added = (AddrView) shadowOf(book).getResultIntent().getSerializableExtra("addrView");
		assertEquals("110108", added.getArRid());
		assertEquals("学院路 3 号", serverAddresses().get(0).get("addr").getAsString());
		assertEquals("海淀区", serverAddresses().get(0).get("arName").getAsString());

		AddressActivity again = openAddressBook();
		ListView list = (ListView) again.findViewById(R.id.listView);
		MyAddressActivity edit = follow(again, list.getAdapter().getView(0, null, list).findViewById(R.id.button_edit));
		assertEquals("阿明", ((EditText) edit.findViewById(R.id.nameEdit)).getText().toString());
		((EditText) edit.findViewById(R.id.detialEdit)).setText("学院路 5 号");
		// a save that can't reach the server says so, and the form can be saved again
		int toasts = ShadowToast.shownToastCount();
		ShopServerRule.whileUnreachable(() -> {
			edit.findViewById(R.id.btn_ok).performClick();
			// The submitting flag clears once the failed request has been handled, so the form can
			// be saved again.
			ShopServerRule.idleUntil(() -> !edit.submitting);
		});
		assertEquals(toasts + 1, ShadowToast.shownToastCount());
		assertFalse(edit.isFinishing());
		save(again, edit);
		ShopServerRule.idleUntil(() -> "学院路 5 号".equals(again.addressAdapter.getAddresses().get(0).getAddr()));
		assertEquals("学院路 5 号", serverAddresses().get(0).get("addr").getAsString());

		list.getAdapter().getView(0, null, list).findViewById(R.id.button_delete).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertTrue(confirm.isShowing());
		confirm.findViewById(R.id.dialogRightBtn).performClick();
		// After the delete the book reloads, and both conditions must hold before it shows the
		// empty layout.
		ShopServerRule.idleUntil(() -> again.addressAdapter.getCount() == 0 && !again.needRefresh);
		assertEquals(0, serverAddresses().size());
		assertEquals(View.VISIBLE, again.findViewById(R.id.shoppingLayout).getVisibility());
	}

	/** Checkout's choice: the chosen address is deleted, so confirming finds none and says so instead of taking another. */
	@Test
	public void confirmingAfterTheChosenAddressIsDeletedAsksForAnAddress() {
		ShopServerRule.signIn("shopper01");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddressActivity.class)
				.putExtra("confirm_selection", true).putExtra("selectId", "ad1002");
		AddressActivity book = Robolectric.buildActivity(AddressActivity.class, intent).setup().get();
		// Opened as checkout's chooser with ad1002 selected, the book lists this shopper's two
		// addresses.
		ShopServerRule.idleUntil(() -> !book.needRefresh && book.addressAdapter.getCount() == 2);
		ListView list = (ListView) book.findViewById(R.id.listView);
		list.getAdapter().getView(1, null, list).findViewById(R.id.button_delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialogRightBtn).performClick();
		ShopServerRule.idleUntil(() -> book.addressAdapter.getCount() == 1 && !book.needRefresh);

		// With the chosen address deleted, confirming finds no selection; it shows a toast and
		// keeps the book open.
		book.findViewById(R.id.btn_ok).performClick();
		assertEquals("请添加或选择收货地址", ShadowToast.getTextOfLatestToast());
		assertFalse(book.isFinishing());
	}
}
