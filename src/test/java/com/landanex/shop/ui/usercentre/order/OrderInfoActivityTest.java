/*
 * Robolectric tests drive the checkout screen against a local shop server held by a class rule,
 * and read, seed and tidy that server's in-memory state directly. Before each test the server cart
 * is refilled, and the expected points and coupon count are worked out from the same state, so the
 * assertions follow whatever the server holds. After each test, orders made by the test are
 * removed and the cart is refilled. openCheckout reaches the screen through the main activity's
 * cart tab, follow and back play Android's start-for-result round trip, and placeOrder waits until
 * the server records the order.
 */
package com.landanex.shop.ui.usercentre.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.landanex.shop.R;
import com.landanex.shop.ShopServerRule;
import com.landanex.shop.ui.MainActivity;
import com.landanex.shop.ui.mall.address.AddressActivity;
import com.landanex.shop.ui.usercentre.SettlePaySuccessDialogActivity;
import com.landanex.shop.util.GlobalConfig;
import com.landanex.shop.wxapi.WXPayEntryActivity;
import com.alipay.sdk.app.PayTask;
import com.unionpay.uppay.PayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import shopserver.OrderState;
import shopserver.ShopState;

/** The checkout screen, reached from the cart tab's pay button. */
@RunWith(RobolectricTestRunner.class)
public class OrderInfoActivityTest {

	/**
	 * One server serves every test in the class, so state that one test changes and does not
	 * restore is seen by the next.
	 */
	@ClassRule
	public static final ShopServerRule SERVER = new ShopServerRule();

	/**
	 * Set by openCheckout; follow and back drive its lifecycle while another screen is in front.
	 */
	ActivityController<OrderInfoActivity> controller;
	/**
	 * The activity under test, taken from controller; null until openCheckout has run.
	 */
	OrderInfoActivity checkout;
	/** What the server holds for shopper01 when the test starts (other test classes may change it). */
	int points;
	/**
	 * Non-cash coupons of user u1001 that are unused and not yet past endTime, plus unused cash
	 * coupons of that user; openCheckout waits until the screen lists exactly this many.
	 */
	int usableCoupons;
	/**
	 * Order numbers present before the test, so cleanUp removes only orders the test made; JUnit
	 * makes a new instance per test, so the list starts empty each time.
	 */
	List<String> ordersBefore = new java.util.ArrayList<>();

	/** shopper01's cart: a cup (59.00) and two towels (29.90 each), all in stock. */
	@Before
	public void seedCart() {
		ShopState state = ShopServerRule.server().state();
		// Server threads work on the same state, so each batch of reads and writes is done under
		// its lock.
		synchronized (state) {
			ShopState.Cart cart = state.cart("c1001");
			// Clearing first lets seedCart run again (from cleanUp or mid-test) without piling up
			// duplicate lines.
			cart.lines.clear();
			for (String[] line : new String[][] { { "cl1001", "s1001", "1" }, { "cl1002", "s2001", "2" } }) {
				ShopState.CartLine cartLine = new ShopState.CartLine();
				cartLine.id = line[0];
				cartLine.skuId = line[1];
				cartLine.qty = Integer.parseInt(line[2]);
				cart.lines.add(cartLine);
			}
			// Stock is reset because a test sets the cup's stock to 0 to make it sell out.
			state.sku("s1001").addProperty("stock", 120);
			state.sku("s2001").addProperty("stock", 500);
		}
		ShopServerRule.signIn("shopper01");
		// Screens read GlobalConfig, so tests start only once it has loaded.
		ShopServerRule.idleUntil(() -> GlobalConfig.getInstance().isLoaded());
		synchronized (state) {
			points = state.findMember("shopper01").getAsJsonObject("meEntityView").get("pointUsable").getAsInt();
			// Reset because seedCart runs more than once on the same instance; otherwise the count
			// would keep growing.
			usableCoupons = 0;
			// endTime is compared as a yyyy-MM-dd string, which sorts like the date itself; a
			// coupon ending today gives compareTo 0 and still counts.
			String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
			for (boolean cash : new boolean[] { false, true }) {
				for (JsonObject coupon : state.coupons(cash)) {
					if ("u1001".equals(coupon.get("userId").getAsString()) && "unuse".equals(coupon.get("status").getAsString())
							&& (cash || coupon.get("endTime").getAsString().compareTo(today) >= 0)) {
						usableCoupons++;
					}
				}
			}
		}
	}

	@Before
	public void noteOrders() {
		// Runs before each test, as seedCart does; taking the snapshot here lets cleanUp tell new
		// orders from seeded ones.
		for (JsonObject order : OrderState.of(ShopServerRule.server().state()).ordersOf("u1001")) {
			ordersBefore.add(order.get("soNo").getAsString());
		}
	}

	/** Leaves the server as the seed has it: the cart, the stock, no orders of these tests. */
	@After
	public void cleanUp() {
		// Puts both payment stubs back to answering "not paid", so a test that sets paid does not
		// leak into the next.
		PayTask.answerPaid(false);
		PayActivity.answerPaid(false);
		ShopState state = ShopServerRule.server().state();
		for (JsonObject order : OrderState.of(state).ordersOf("u1001")) {
			if (!ordersBefore.contains(order.get("soNo").getAsString())) {
				// Deleting by soNo while ordersOf is being iterated assumes ordersOf returns a
				// list that removeOrder does not change under the loop.
				state.removeOrder(order.get("soNo").getAsString());
			}
		}
		// Refilling the cart also undoes the emptying done by placing an order and any stock
		// change.
		seedCart();
	}

	/** The cart tab's pay button opens checkout; the screen is up once address, pay types, coupons and points came. */
	void openCheckout() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.tab_cart).performClick();
		// The cart fragment loads from the server, so the goods area is visible only after the
		// cart answer has arrived.
		ShopServerRule.idleUntil(() -> main.findViewById(R.id.rl_goods) != null
				&& main.findViewById(R.id.rl_goods).getVisibility() == View.VISIBLE);
		View pay = main.findViewById(R.id.btn_gotopay);
		// The pay button is pressed through the window's touch dispatch rather than performClick,
		// which calls only the click listener. A down and an up at the button's centre pass
		// through every view on the way. For example, a button at (0, 1000) in the window, 200
		// wide and 80 high, is touched at (100, 1040).
		int[] at = new int[2];
		pay.getLocationInWindow(at);
		float x = at[0] + pay.getWidth() / 2f, y = at[1] + pay.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
			main.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
		}
		// Runs whatever the touch posted to the main looper, so the start of checkout is recorded
		// before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(OrderInfoActivity.class.getName(), intent.getComponent().getClassName());
		// Checkout is built from the very intent main started, so its extras are the ones the cart
		// sent.
		controller = Robolectric.buildActivity(OrderInfoActivity.class, intent).setup();
		checkout = controller.get();
		// Each condition stands for one server answer: address, pay types, coupons and points.
		// Comparing couponList with usableCoupons also catches a list that was filled twice.
		ShopServerRule.idleUntil(() -> checkout.selectedAddress != null && !checkout.wechatType.isEmpty()
				&& checkout.couponDialog != null && checkout.couponList.size() == usableCoupons && checkout.pointCount > 0);
	}

	String text(int id) {
		// Fails with a ClassCastException if id is not a TextView.
		return ((TextView) checkout.findViewById(id)).getText().toString();
	}

	/** Opens the screen that a click on view id starts for a result, as Android would. */
	<T extends Activity> ActivityController<T> follow(int id, Class<T> screen) {
		checkout.findViewById(id).performClick();
		// Takes the start request that the click recorded; the class check below proves the click
		// went to the expected screen.
		Intent intent = shadowOf(checkout).getNextStartedActivityForResult().intent;
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		// Checkout is paused and stopped as Android would do when the new screen covers it, so its
		// resume path runs again in back.
		controller.pause().stop();
		return Robolectric.buildActivity(screen, intent).setup();
	}

	/** Hands the screen's result back to checkout and brings checkout to the front again. */
	void back(ActivityController<? extends Activity> screen) {
		Activity activity = screen.get();
		// The screen must have finished itself, which is when its result code and data are final.
		assertTrue(activity.isFinishing());
		Intent started = activity.getIntent();
		// The result reaches checkout's onActivityResult before the restart below, matching
		// Android, which delivers a result before onResume.
		shadowOf(checkout).receiveResult(started, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
		controller.restart().start().resume();
	}

	/** Presses the pay button and waits for the order; returns it from the server. */
	JsonObject placeOrder() {
		// Counting orders first means an order left over from an earlier test does not satisfy the
		// wait.
		int before = OrderState.of(ShopServerRule.server().state()).ordersOf("u1001").size();
		checkout.findViewById(R.id.btn_pay_order).performClick();
		ShopServerRule.idleUntil(() -> OrderState.of(ShopServerRule.server().state()).ordersOf("u1001").size() > before
				&& checkout.createOrder != null && "200".equals(checkout.createOrder.getStatusCode()));
		// Index 0 is taken as the new order, so this relies on ordersOf listing the newest order
		// first.
		return OrderState.of(ShopServerRule.server().state()).ordersOf("u1001").get(0);
	}

	@Test
	public void loadsPointsCouponsAddressAndPayTypes() {
		openCheckout();
		// a point is worth 0.01 and points may pay up to half of the goods
		assertEquals("可用" + points + "积分，抵扣￥" + points / 100.0, text(R.id.pointUsable));
		assertEquals(usableCoupons + "张可用", text(R.id.couponUsable));
		assertEquals("小林", text(R.id.name));
		assertEquals("广东省广州市天河区体育西路 1 号", text(R.id.address));
		assertEquals(View.VISIBLE, checkout.alipayIcon.getVisibility());
		assertEquals(View.VISIBLE, checkout.unionPayIcon.getVisibility());
		assertEquals(checkout.wechatType, checkout.payType);
		// 59.00 for the cup plus 2 × 29.90 for the towels gives 118.80.
		assertEquals("￥118.8", text(R.id.goodSettlementPrice));
		assertEquals("￥0.0", text(R.id.transportation));
		assertEquals("￥118.8", text(R.id.me_lable_settle_order_money));

		checkout.pointCheckBox.setChecked(true);
		// Totals are worked in cents: with 500 points, (11880 − 500) / 100.0 gives 113.8.
		assertEquals("￥" + (11880 - points) / 100.0, text(R.id.me_lable_settle_order_money));
	}

	@Test
	public void chosenAddressIsShownAndOrderedTo() {
		openCheckout();
		ActivityController<AddressActivity> book = follow(R.id.addressTitle, AddressActivity.class);
		ListView list = (ListView) book.get().findViewById(R.id.listView);
		// The address book loads from the server, and the test expects two addresses, picking the
		// second.
		ShopServerRule.idleUntil(() -> list.getAdapter().getCount() == 2);
		View second = list.getAdapter().getView(1, null, list);
		assertEquals("林先生", ((TextView) second.findViewById(R.id.name)).getText().toString());
		// Clicking a row's content picks that address and finishes the book, which back then
		// checks.
		second.findViewById(R.id.ll_content).performClick();
		back(book);
		assertEquals("林先生", text(R.id.name));

		// Alipay is picked so that the WeChat path is not taken when the order is placed.
		checkout.findViewById(R.id.iv_settle_ico_alipay).performClick();
		JsonObject order = placeOrder();
		assertEquals("中关村大街 8 号", order.getAsJsonObject("soAddrView").get("addr").getAsString());
	}

	@Test
	public void deliveryTimeIsShownAndOrdered() {
		openCheckout();
		ActivityController<DeliverPatternActivity> times = follow(R.id.ll_receiver, DeliverPatternActivity.class);
		times.get().findViewById(R.id.deliver_work).performClick();
		back(times);
		// The chosen option comes back and is shown as its string resource; the order then carries
		// it as receType "work".
		assertEquals(checkout.getString(R.string.delver_work), text(R.id.text_receiver));

		checkout.findViewById(R.id.iv_settle_ico_alipay).performClick();
		JsonObject order = placeOrder();
		assertEquals("work", order.getAsJsonObject("soAddrView").get("receType").getAsString());
	}

	@Test
	public void invoiceIsFilledInAndOrderedWithIt() {
		openCheckout();
		ActivityController<ReceiptActivity> receipt = follow(R.id.receiptLayout, ReceiptActivity.class);
		GridView types = (GridView) receipt.get().findViewById(R.id.gv_receipt_type);
		GridView contents = (GridView) receipt.get().findViewById(R.id.gv_receipt_content);
		ShopServerRule.idleUntil(() -> types.getAdapter() != null && contents.getAdapter() != null);
		receipt.get().findViewById(R.id.confirm).performClick();
		// Confirming with nothing picked is refused with a toast and does not finish the screen.
		assertEquals("请选择发票内容", ShadowToast.getTextOfLatestToast());

		// Position 1 of the type grid and position 0 of the content grid give forType "单位" and
		// type "明细" on the order.
		types.performItemClick(null, 1, 1);
		contents.performItemClick(null, 0, 0);
		((EditText) receipt.get().findViewById(R.id.content)).setText("示例科技有限公司");
		receipt.get().findViewById(R.id.confirm).performClick();
		back(receipt);
		assertEquals(View.VISIBLE, checkout.findViewById(R.id.lay_bill_title).getVisibility());
		assertEquals("发票抬头：示例科技有限公司", text(R.id.et_bill_title));

		checkout.findViewById(R.id.iv_settle_ico_alipay).performClick();
		JsonObject invoice = placeOrder().getAsJsonObject("soInvoiceView");
		assertEquals("示例科技有限公司", invoice.get("title").getAsString());
		assertEquals("单位", invoice.get("forType").getAsString());
		assertEquals("明细", invoice.get("type").getAsString());
	}

	/** Ticks the coupon box and picks coupon code from the dialog's list. */
	void applyCoupon(String code) {
		// The click opens the dialog without ticking the box; the box is ticked only after the
		// server accepts the code.
		checkout.findViewById(R.id.couponCheckBoxLayout).performClick();
		assertTrue(checkout.couponDialog.isShowing());
		ListView coupons = (ListView) checkout.couponDialog.findViewById(R.id.listView);
		assertEquals(usableCoupons, coupons.getAdapter().getCount());
		for (int i = 0; i < coupons.getAdapter().getCount(); i++) {
			// Rows are Maps keyed by "code"; clicking the matching row copies its code into the
			// edit box, and if no row matches, the assertion below fails.
			if (code.equals(((java.util.Map<?, ?>) coupons.getAdapter().getItem(i)).get("code"))) {
				coupons.getAdapter().getView(i, null, coupons).performClick();
			}
		}
		assertEquals(code, ((EditText) checkout.couponDialog.findViewById(R.id.codeEdit)).getText().toString());
		checkout.couponDialog.findViewById(R.id.sure).performClick();
		// Waits for the server's check of the code, which sets both the ticked box and couponCode.
		ShopServerRule.idleUntil(() -> checkout.couponCheckBox.isChecked() && code.equals(checkout.couponCode));
	}

	@Test
	public void couponFromTheListIsAppliedAndAWrongCodeIsRefused() throws Exception {
		openCheckout();
		applyCoupon("CP99M10A1");
		assertEquals("- ￥10.0", text(R.id.coupon));
		// 118.80 minus the 10.00 coupon gives 108.80.
		assertEquals("￥108.8", text(R.id.me_lable_settle_order_money));

		checkout.couponDialog.show();
		((EditText) checkout.couponDialog.findViewById(R.id.codeEdit)).setText("NOSUCHCODE");
		checkout.couponDialog.findViewById(R.id.sure).performClick();
		ShopServerRule.idleUntil(() -> checkout.getString(R.string.invalid).equals(ShadowToast.getTextOfLatestToast()));
		// A refused code unticks the box, so the coupon applied earlier no longer counts.
		assertFalse(checkout.couponCheckBox.isChecked());

		// a friend's agent coupon (shopper02 becomes a spokesperson as its agent home asks) is taken, and counts for it
		String base = "http://127.0.0.1:" + ShopServerRule.server().port(), sid = ShopServerRule.server().state().newSession("u1002").sid;
		new java.net.URL(base + "/api/biz/ou/v1/tobeAgent.htm?sid=" + sid).openStream().close();
		java.net.HttpURLConnection gen = (java.net.HttpURLConnection) new java.net.URL(base + "/api/ec/rule/v1/genAgentCoupon.htm?agentName=Ming&sid=" + sid).openConnection();
		// genAgentCoupon is sent as a POST; opening the stream is what sends the request.
		gen.setRequestMethod("POST");
		gen.getInputStream().close();
		JsonObject agent = ShopServerRule.server().state().findMember("shopper02").getAsJsonObject("meEntityView");
		checkout.couponDialog.show();
		((EditText) checkout.couponDialog.findViewById(R.id.codeEdit)).setText(agent.get("agentCouponCode").getAsString());
		checkout.couponDialog.findViewById(R.id.sure).performClick();
		ShopServerRule.idleUntil(() -> checkout.couponCheckBox.isChecked() && agent.get("agentCouponCode").getAsString().equals(checkout.couponCode));
		// The agent code takes 20.00 off, which the order records as discountAmount 20.
		assertEquals("- ￥20.0", text(R.id.coupon));
		checkout.findViewById(R.id.iv_settle_ico_alipay).performClick();
		assertEquals(20, placeOrder().get("discountAmount").getAsInt());
		assertEquals(1, agent.get("usedAgentCouponCount").getAsInt());
		// Exactly one cash coupon belongs to u1002 after the agent code is used.
		assertEquals(1, ShopServerRule.server().state().coupons(true).stream().filter(c -> "u1002".equals(c.get("userId").getAsString())).count());
	}

	@Test
	public void lineSoldOutMeanwhileIsRemovedAndTheReloadListsTheCouponsOnce() {
		openCheckout();
		applyCoupon("CP99M10A1");
		// The sku goes out of stock on the server after checkout has already loaded its lines.
		ShopServerRule.server().state().sku("s1001").addProperty("stock", 0);
		// taking the coupon off again reloads the lines, now with the cup sold out
		checkout.findViewById(R.id.couponCheckBoxLayout).performClick();
		ShopServerRule.idleUntil(() -> "".equals(checkout.couponCode) && "sold_out".equals(
				checkout.cartEntityView.getCartItemViews().get(0).getSaleSkuViews().get(0).getStatus()));
		checkout.findViewById(R.id.iv_settle_ico_alipay).performClick();
		checkout.findViewById(R.id.btn_pay_order).performClick();
		// The right button of the sold-out dialog agrees to drop the line, which starts a reload
		// of lines, coupons and points.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialogRightBtn).performClick();
		// A coupon count equal to usableCoupons, and not twice it, shows the reload replaced the
		// list instead of adding to it.
		ShopServerRule.idleUntil(() -> checkout.cartEntityView.getCartItemViews().size() == 1 && checkout.couponList.size() == usableCoupons
				&& checkout.pointCount > 0);
		assertEquals("s2001", checkout.cartEntityView.getCartItemViews().get(0).getProdSkuId());
		assertEquals(List.of("s2001"), CartLines.of("c1001"));
		// Only the two towels remain: 2 × 29.90 = 59.80.
		assertEquals("￥59.8", text(R.id.goodSettlementPrice));
	}

	@Test
	public void eachPayChannelLeavesTheOrderUnpaidWhenThePaymentIsNotMade() {
		openCheckout();
		checkout.findViewById(R.id.iv_settle_ico_alipay).performClick();
		JsonObject order = placeOrder();
		ShopServerRule.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		assertEquals("支付失败", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialogTitle)).getText().toString());
		// The order stays in OrderState.AWAITING_PAY, yet the server cart is emptied once the
		// order is made.
		assertEquals(OrderState.AWAITING_PAY, order.get("soStatus").getAsString());
		assertEquals(List.of(), CartLines.of("c1001"));

		// The cart must be refilled before each further channel, since each order empties it.
		seedCart();
		openCheckout();
		checkout.findViewById(R.id.iv_settle_ico_pay_union).performClick();
		order = placeOrder();
		// The UnionPay request is started for a result, so its answer is carried back to checkout
		// by hand below.
		ShopServerRule.idleUntil(() -> shadowOf(checkout).peekNextStartedActivityForResult() != null);
		Intent pay = shadowOf(checkout).getNextStartedActivityForResult().intent;
		PayActivity union = Robolectric.buildActivity(PayActivity.class, pay).setup().get();
		shadowOf(checkout).receiveResult(pay, shadowOf(union).getResultCode(), shadowOf(union).getResultIntent());
		assertEquals("支付失败", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialogTitle)).getText().toString());
		assertEquals(OrderState.AWAITING_PAY, order.get("soStatus").getAsString());

		// WeChat Pay is preselected; WeChat hands its answer to the app's entry screen, which tells checkout
		seedCart();
		openCheckout();
		// No icon is clicked, so the preselected WeChat type places the order.
		order = placeOrder();
		Intent weChat = nextStarted(WXPayEntryActivity.class);
		// Building the entry screen delivers WeChat's answer, after which checkout finishes and
		// opens the order list.
		Robolectric.buildActivity(WXPayEntryActivity.class, weChat).setup();
		ShopServerRule.idleUntil(checkout::isFinishing);
		assertEquals(MyOrderActivity.class.getName(), nextStarted(MyOrderActivity.class).getComponent().getClassName());
		assertEquals(OrderState.AWAITING_PAY, order.get("soStatus").getAsString());
	}

	/** The next activity started (by any context) that is of this class, waiting for it. */
	static Intent nextStarted(Class<? extends Activity> screen) {
		// A one-slot array lets the lambda hand back the intent it finds.
		Intent[] found = new Intent[1];
		ShopServerRule.idleUntil(() -> {
			Intent next;
			// Reads the application's queue of started activities, so it also finds starts made
			// through other contexts. Entries of other classes are taken off the queue and are
			// lost to later reads.
			while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
				if (screen.getName().equals(next.getComponent().getClassName())) {
					found[0] = next;
					return true;
				}
			}
			return false;
		});
		return found[0];
	}

	@Test
	public void paidAnswerOpensTheSuccessScreen() {
		// Makes the Alipay stub answer "paid"; cleanUp sets it back.
		PayTask.answerPaid(true);
		openCheckout();
		checkout.findViewById(R.id.iv_settle_ico_alipay).performClick();
		JsonObject order = placeOrder();
		ShopServerRule.idleUntil(() -> shadowOf(checkout).peekNextStartedActivity() != null);
		Intent success = shadowOf(checkout).getNextStartedActivity();
		assertEquals(SettlePaySuccessDialogActivity.class.getName(), success.getComponent().getClassName());
		// The success screen receives the order number under the extra "soNo".
		assertEquals(order.get("soNo").getAsString(), success.getStringExtra("soNo"));
		assertTrue(checkout.isFinishing());
	}

	/** The skus of a server cart's lines. */
	static class CartLines {
		/**
		 * Reads the server cart directly, in line order, to check what the app changed on the
		 * server.
		 */
		static List<String> of(String cartId) {
			List<String> skus = new java.util.ArrayList<>();
			for (ShopState.CartLine line : ShopServerRule.server().state().cart(cartId).lines) {
				skus.add(line.skuId);
			}
			return skus;
		}
	}
}
