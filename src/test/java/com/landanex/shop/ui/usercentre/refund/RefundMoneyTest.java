/*
 * Tests money refunds of paid orders. In the first test the refund order list loads from the shop
 * server rule, a paid order's after-sale button opens the apply form, and the submitted
 * application is then checked in AfterSaleState. The other two tests put applications straight
 * into that state and check how the user's list and the progress screen show them. The helpers
 * open, follow, pick and row come from ReturnGoodsTest, and each test signs in shopper01 before it
 * starts.
 */
package com.landanex.shop.ui.usercentre.refund;

import static com.landanex.shop.ui.usercentre.refund.ReturnGoodsTest.follow;
import static com.landanex.shop.ui.usercentre.refund.ReturnGoodsTest.open;
import static com.landanex.shop.ui.usercentre.refund.ReturnGoodsTest.pick;
import static com.landanex.shop.ui.usercentre.refund.ReturnGoodsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.landanex.shop.R;
import com.landanex.shop.ShopServerRule;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

import shopserver.AfterSaleState;

/** Money refunds of paid orders, from the refund list the user centre opens. */
@RunWith(RobolectricTestRunner.class)
public class RefundMoneyTest {

	@ClassRule
	public static final ShopServerRule SERVER = new ShopServerRule();

	/**
	 * A view over the same server state the app's requests reach, made afresh before each test.
	 */
	AfterSaleState afterSale;

	@Before
	public void signIn() {
		// The records below are looked up under u1001 for this login.
		ShopServerRule.signIn("shopper01");
		afterSale = AfterSaleState.of(ShopServerRule.server().state());
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/**
	 * Searches the whole window through the decor view, so ids in any layout of the screen are
	 * found.
	 */
	static String text(Activity screen, int id) {
		return text(screen.getWindow().getDecorView(), id);
	}

	@Test
	public void paidOrderGetsAMoneyRefundApplication() {
		RefundMoneyOrderListActivity list = open(RefundMoneyOrderListActivity.class, new Intent());
		// Rows exist only once the orders arrive; without this wait the search below would index
		// an empty list.
		ShopServerRule.idleUntil(() -> !list.orders.isEmpty());
		int position = 0;
		// Finds the order by its number, not its position; if the number is missing, get runs past
		// the end and throws.
		while (!"201504010003".equals(list.orders.get(position).getSoNo())) {
			position++;
		}
		// The pull-to-refresh view wraps the real ListView, which has the id android.R.id.list.
		row(list.findViewById(R.id.pull_list_view).findViewById(android.R.id.list), position)
				.findViewById(R.id.sale_service_button).performClick();
		RefundApplyActivity form = follow(list, RefundApplyActivity.class);
		assertEquals("申请退款", text(form, R.id.title));
		// The amount shown, 69.80, must also be the amount the server stores below.
		assertEquals("￥69.80", text(form, R.id.refund_amount_text_view));

		// A reason is picked before submitting; option 0 is the first row of the reason dialog.
		pick(form.findViewById(R.id.refund_reason_layout), 0);
		form.commentEdit.setText("地址填错了");
		form.findViewById(R.id.refund_submit_button).performClick();
		ShopServerRule.idleUntil(form::isFinishing);

		// get(0) takes the first refund stored for u1001 as the one just applied for.
		AfterSaleState.RefundEntity stored = afterSale.refundsOf("u1001").get(0);
		assertEquals("so1003", stored.soId);
		assertEquals(new BigDecimal("69.80"), stored.refundAmount);
		assertEquals("地址填错了", stored.logs.get(0).get("comment").getAsString());
		// Applying also moves the order itself to awaiting_refund.
		assertEquals("awaiting_refund", afterSale.orderStatus("so1003"));
	}

	@Test
	public void myRefundsListShowsTheApplications() {
		// The application is put straight into the server state rather than made through the form,
		// so this test checks only the listing.
		AfterSaleState.RefundEntity entity = afterSale.applyRefund("u1001", "so1004", "不想买了", "", "");
		RefundMoneyOrderListActivity list = open(RefundMoneyOrderListActivity.class, new Intent());
		// The progress button on the refund list opens the user's own applications.
		list.findViewById(R.id.progress_query_button).performClick();
		MyRefundMoneyOrderListActivity mine = follow(list, MyRefundMoneyOrderListActivity.class);
		ShopServerRule.idleUntil(() -> !mine.orders.isEmpty());

		View first = row(mine.findViewById(R.id.pull_list_view).findViewById(android.R.id.list), 0);
		assertEquals("订单编号：201504020004", text(first, R.id.order_so_num));
		// 待审核 is the status a fresh application shows before any review.
		assertEquals("待审核", text(first, R.id.order_status_text_view));
		first.performClick();
		RefundProgressActivity progress = follow(mine, RefundProgressActivity.class);
		// The row hands the progress screen the refund's id.
		assertEquals(entity.id, progress.refundId);
	}

	@Test
	public void refundProgressShowsTheProblemTheAuditAndTheSteps() {
		AfterSaleState.RefundEntity entity = afterSale.applyRefund("u1001", "so1005", "拍错了/订单信息有误", "拍错了颜色", "");
		// After these two reviews the progress list holds three steps, the last of them the
		// processing message.
		afterSale.reviewRefund(entity.id, "cancel_bi", "同意退款", null, null, null);
		afterSale.reviewRefund(entity.id, "processing", "", "auto", "", "");
		// refundMoney is true here and false in the goods tests; it sets which kind of application
		// the screen loads.
		Intent intent = new Intent().putExtra("refundId", entity.id).putExtra("refundMoney", true);
		RefundProgressActivity progress = open(RefundProgressActivity.class, intent);
		// The adapter is set once the progress data arrives, so its presence marks the end of
		// loading.
		ShopServerRule.idleUntil(() -> progress.handleProgressList.getAdapter() != null);

		assertEquals("拍错了颜色", text(progress, R.id.problem_desc_text_view));
		assertEquals("同意退款", text(progress, R.id.check_ideals_text_view));
		assertEquals("退款将原路退回您的支付账户", text(progress, R.id.pay_account_text_view));
		ListView steps = progress.handleProgressList;
		assertEquals(3, steps.getCount());
		// Row 2 is the third and last step.
		assertEquals("您的退款金额已通过财务核对确认，退款中", text(row(steps, 2), R.id.handle_content_text_view));
		// isShown is true only if the layout and all of its parents are visible.
		assertTrue(progress.findViewById(R.id.pay_info_layout).isShown());
	}
}
