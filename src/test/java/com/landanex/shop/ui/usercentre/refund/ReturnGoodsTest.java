/*
 * Tests returns and exchanges of delivered goods against the shop server rule: the goods order
 * list, the apply form with its type, reason and photo, the user's list of applications, the
 * progress screen with its courier form, and the policy page. It also holds the helpers that the
 * refund tests import. open builds an activity and sets it up. follow opens the activity another
 * one started and checks its class. row lays a ListView out so that its rows exist, and pick
 * clicks an opener and then a row of the dialog it showed.
 */
package com.landanex.shop.ui.usercentre.refund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.landanex.shop.R;
import com.landanex.shop.ShopServerRule;

import org.junit.Before;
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
import java.util.List;

import shopserver.AfterSaleState;

/** Returns and exchanges of delivered goods, from the after-sales list the user centre opens. */
@RunWith(RobolectricTestRunner.class)
public class ReturnGoodsTest {

	@ClassRule
	public static final ShopServerRule SERVER = new ShopServerRule();

	AfterSaleState afterSale;

	@Before
	public void signIn() {
		ShopServerRule.signIn("shopper01");
		afterSale = AfterSaleState.of(ShopServerRule.server().state());
	}

	/**
	 * setup() takes the activity through to resumed, so its views are ready when the test gets it.
	 */
	static <T extends Activity> T open(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The started activity, opened with the intent the app sent. */
	static <T extends Activity> T follow(Activity from, Class<T> type) {
		// getNextStartedActivity removes the recorded intent, so a second follow gets the next
		// start, or null, which fails on getComponent.
		Intent next = shadowOf(from).getNextStartedActivity();
		// Fails here if the app started a different screen from the one expected.
		assertEquals(type.getName(), next.getComponent().getClassName());
		return open(type, next);
	}

	/** Row position of the list view (laid out by hand: rows exist once the list has a size). */
	static View row(ListView list, int position) {
		// The fixed 1080 by 4000 size gives the list room for its rows; a row that starts below
		// 4000 pixels is not created, and getChildAt would give null for it.
		list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 1080, 4000);
		// Child indices count from the first visible row: at the top that is 0, so position is the
		// child index.
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	/** Picks row position of the option dialog the click opened. */
	static void pick(View opener, int position) {
		opener.performClick();
		// Relies on the click having just shown the dialog, since getLatestDialog gives the last
		// dialog shown.
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView options = dialog.findViewById(R.id.listView);
		// position serves as both position and id, and no row view is passed.
		options.performItemClick(null, position, position);
	}

	@Test
	public void deliveredLineGetsAReturnWithReasonAndPhotoAndNoneWithoutReason() throws Exception {
		RefundGoodsOrderListActivity list = open(RefundGoodsOrderListActivity.class, new Intent());
		ShopServerRule.idleUntil(() -> !list.orders.isEmpty());
		ListView rows = list.findViewById(R.id.pull_list_view).findViewById(android.R.id.list);
		int position = 0;
		// Searches by order number; if the number is missing, get runs past the end and throws.
		while (!"201503020001".equals(list.orders.get(position).getSoNo())) {
			position++;
		}
		View apply = row(rows, position).findViewById(R.id.sale_service_button);
		// The line must be open for after-sales before any application is made.
		assertTrue(apply.isEnabled());
		apply.performClick();
		// peek leaves the intent for follow below; this copy is handed back later as the request
		// the list made.
		Intent applyIntent = shadowOf(list).peekNextStartedActivity();
		RefundApplyActivity form = follow(list, RefundApplyActivity.class);

		// Option 0 is 退货, as the text check below confirms.
		pick(form.findViewById(R.id.refund_type_layout), 0);
		assertEquals("退货", form.typeView.getText().toString());
		// Submitting with only a type must be refused with a toast, and nothing may be stored for
		// si1001.
		form.findViewById(R.id.refund_submit_button).performClick();
		assertEquals("请选择申请原因", ShadowToast.getTextOfLatestToast());
		assertTrue(afterSale.returnsOf("u1001").stream().noneMatch(r -> r.soItemId.equals("si1001")));

		pick(form.findViewById(R.id.refund_reason_layout), 0);
		// A few bytes in the cache dir serve as the picked photo; the file name reappears in the
		// uploaded image key below.
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cup-lid.png");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3, 4});
		}
		// The add-image button starts a picker; receiveResult hands that same intent back with the
		// file's URI, as if a photo was chosen.
		form.findViewById(R.id.add_image_button).performClick();
		shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(photo)));
		form.commentEdit.setText("杯盖漏水");
		form.findViewById(R.id.refund_submit_button).performClick();
		// The stored URL and the uploaded file checked below assume that both the upload and the
		// application are done once the form is finishing.
		ShopServerRule.idleUntil(form::isFinishing);

		// RESULT_OK tells the list that the application went through.
		assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
		AfterSaleState.ReturnEntity stored = afterSale.returnsOf("u1001").get(0);
		assertEquals("si1001", stored.soItemId);
		assertEquals("return", stored.bizType);
		assertEquals("商品质量问题", stored.reasonName);
		assertEquals("杯盖漏水", stored.returnComment);
		// No count was set on the form, yet two pieces are stored.
		assertEquals(2, stored.skuCount);
		// The image URL is the image host followed by the uploaded key: GI_ and then the file
		// name.
		assertEquals(List.of("http://img.shop.example/GI_cup-lid.png"), stored.imgUrls);
		assertTrue(new File(com.b.a.a.a_2.storageRoot(), "img-bucket/GI_cup-lid.png").isFile());

		// Back on the list, which reloads: both pieces are applied for, so the line offers no more.
		shadowOf(list).receiveResult(applyIntent, Activity.RESULT_OK, null);
		ShopServerRule.idleUntil(() -> !list.orders.isEmpty());
		// row lays the list out again, so the row checked is the rebuilt one at the same position.
		assertFalse(row(rows, position).findViewById(R.id.sale_service_button).isEnabled());
	}

	@Test
	public void myReturnsListShowsTheApplications() {
		// An exchange of one piece of si1002 is put straight into the server state.
		AfterSaleState.ReturnEntity entity = afterSale.applyReturn("u1001", "so1001", "si1002", "exchange", "发错货", "1", "", "", "");
		RefundGoodsOrderListActivity list = open(RefundGoodsOrderListActivity.class, new Intent());
		list.findViewById(R.id.progress_query_button).performClick();
		MyRefundGoodsOrderListActivity mine = follow(list, MyRefundGoodsOrderListActivity.class);
		ShopServerRule.idleUntil(() -> !mine.orders.isEmpty());

		View first = row(mine.findViewById(R.id.pull_list_view).findViewById(android.R.id.list), 0);
		assertEquals("订单编号：201503020001", ((TextView) first.findViewById(R.id.order_so_num)).getText().toString());
		assertEquals("待审核", ((TextView) first.findViewById(R.id.order_status_text_view)).getText().toString());
		first.performClick();
		// The row opens progress with the application id; the default of true in getBooleanExtra
		// makes a missing extra fail the check.
		Intent progress = shadowOf(mine).getNextStartedActivity();
		assertEquals(entity.id, progress.getStringExtra("refundId"));
		assertFalse(progress.getBooleanExtra("refundMoney", true));
	}

	@Test
	public void returnProgressShowsTheLogAndTakesTheCourierAndTrackingNumber() {
		// The "12" passed here comes back on the progress screen as 退还邮费：￥12.00.
		AfterSaleState.ReturnEntity entity = afterSale.applyReturn("u1001", "so1002", "si1003", "return", "商品质量问题", "1", "12", "", "");
		// The mgr_pass review gives alipay and an account, which the screen shows as
		// alipay：account.
		afterSale.reviewReturn(entity.id, "mgr_pass", "", "alipay", "lin@mail.example");
		Intent intent = new Intent().putExtra("refundId", entity.id).putExtra("refundMoney", false);
		RefundProgressActivity progress = open(RefundProgressActivity.class, intent);
		ShopServerRule.idleUntil(() -> progress.handleProgressList.getAdapter() != null);

		ListView log = progress.handleProgressList;
		// Two log rows; the last one asks for the goods to be sent back.
		assertEquals(2, log.getCount());
		assertEquals("您的服务单已经审核通过，请寄回商品并填写快递单号",
				((TextView) row(log, 1).findViewById(R.id.handle_content_text_view)).getText().toString());
		assertTrue(((TextView) progress.findViewById(R.id.check_ideals_text_view)).getText().toString().contains("售后仓"));
		assertEquals("alipay：lin@mail.example", ((TextView) progress.findViewById(R.id.pay_account_text_view)).getText().toString());
		assertEquals("退还邮费：￥12.00", ((TextView) progress.findViewById(R.id.pay_amount_text_view)).getText().toString());

		((EditText) progress.findViewById(R.id.postage_name_edit)).setText("顺丰速运");
		progress.findViewById(R.id.apply_submit_button).performClick();
		assertEquals("请填写快递单号", ShadowToast.getTextOfLatestToast());
		((EditText) progress.findViewById(R.id.postage_order_num_edit)).setText("SF1234567890");
		progress.findViewById(R.id.apply_submit_button).performClick();
		ShopServerRule.idleUntil(progress::isFinishing);

		// The entity seeded above is read directly, so the server updated that same object.
		assertEquals("SF1234567890", entity.trackingNo);
		assertEquals("顺丰速运", entity.shipName);
		assertEquals("edit", entity.status);
	}

	@Test
	public void policyPageOpensFromTheList() {
		RefundGoodsOrderListActivity list = open(RefundGoodsOrderListActivity.class, new Intent());
		list.findViewById(R.id.sale_help_button).performClick();
		SaleHelpActivity help = follow(list, SaleHelpActivity.class);
		assertEquals("售后政策", ((TextView) help.findViewById(R.id.title)).getText().toString());
		// Only part of the policy text is checked: 7天内.
		assertTrue(((TextView) help.findViewById(R.id.sale_policy_text_view)).getText().toString().contains("7天内"));
	}
}
