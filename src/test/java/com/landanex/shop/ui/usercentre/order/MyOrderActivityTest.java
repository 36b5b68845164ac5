/*
 * Exercises the my-orders screens against a local shop server, with orders written straight into
 * the server state for member u1001, the member shopper01 signs in as. Helpers place an order,
 * read its number and status under the state's lock, open my orders the way the user centre tab
 * starts it, wait for a tab's first answer and find an order's row on screen. The tests cover
 * paging and refresh, the empty tab, the detail, cancelling, an order paid meanwhile, paying,
 * buying again and shipment tracking. Each test starts signed in as shopper01; afterwards answers
 * still in flight are cancelled and shopper01's cart is put back if a test saved it.
 */
package com.landanex.shop.ui.usercentre.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.landanex.shop.R;
import com.landanex.shop.ShopServerRule;
import com.landanex.shop.bean.cart.CartEntityView;
import com.landanex.shop.common.SKGShopApplication;
import com.landanex.shop.network.volley.VolleyService;
import com.landanex.shop.ui.MainActivity;
import com.landanex.shop.ui.common.pulltorefresh.PullToRefreshView;
import com.landanex.shop.ui.usercentre.SettlePaySuccessDialogActivity;
import com.landanex.shop.util.GlobalConfig;
import com.alipay.sdk.app.PayTask;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import shopserver.OrderState;
import shopserver.ShopState;

/**
 * My orders, opened from the user centre tab: the tabs by status with paging and refresh, an order's
 * detail, cancelling, paying, buying a cancelled order again, and the shipment.
 */
@RunWith(RobolectricTestRunner.class)
public class MyOrderActivityTest {

	/**
	 * One server is shared by all tests here, so orders placed by one test remain for the next;
	 * assertions therefore compare with what the server holds rather than with fixed counts.
	 */
	@ClassRule
	public static final ShopServerRule SERVER = new ShopServerRule();

	/**
	 * Order operations over the current server state, built on each call rather than kept in a
	 * field.
	 */
	public static OrderState orders() {
		return OrderState.of(ShopServerRule.server().state());
	}

	@Before
	public void signIn() {
		// Every test starts as shopper01; a test that needs another member signs in again.
		ShopServerRule.signIn("shopper01");
		// Screens opened below read the global configuration, so the test waits until it has
		// loaded.
		ShopServerRule.idleUntil(() -> GlobalConfig.getInstance().isLoaded());
	}

	/** A new order of shopper01, placed as checkout places it: count of sku, paid by payTypeCode. */
	public static JsonObject placeOrder(String sku, int count, String payTypeId, String payTypeCode) {
		// One order line: the sku and how many of it.
		JsonObject line = new JsonObject();
		line.addProperty("prodSkuId", sku);
		line.addProperty("count", count);
		// The order is created first; the address, an empty invoice and the payment type are added
		// to the same object afterwards.
		JsonObject order = orders().create("u1001", Arrays.asList(line), BigDecimal.ZERO, BigDecimal.ZERO, new JsonArray());
		// The object belongs to the server state that answers requests, so it is changed only
		// while holding the state's lock.
		synchronized (ShopServerRule.server().state()) {
			JsonObject address = new JsonObject();
			address.addProperty("person", "小林");
			address.addProperty("mobile", "13800000001");
			address.addProperty("prName", "广东省");
			address.addProperty("ciName", "广州市");
			address.addProperty("arName", "天河区");
			address.addProperty("addr", "体育西路 1 号");
			address.addProperty("receType", "all");
			order.add("soAddrView", address);
			order.add("soInvoiceView", new JsonObject());
			order.addProperty("payTypeId", payTypeId);
			order.addProperty("payTypeCode", payTypeCode);
		}
		return order;
	}

	public static String soNo(JsonObject order) {
		// Read under the lock because the server may be rewriting the order, for example on
		// cancel, while the test reads it.
		synchronized (ShopServerRule.server().state()) {
			return order.get("soNo").getAsString();
		}
	}

	public static String status(JsonObject order) {
		// Status is read under the lock for the same reason; tests poll it while requests are
		// being handled.
		synchronized (ShopServerRule.server().state()) {
			return order.get("soStatus").getAsString();
		}
	}

	/** Opens the user centre tab and taps entry (all orders, to pay, to receive, to review): my orders as it starts them. */
	public static MyOrderActivity openOrders(int entry) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Idling after switching tabs lets the user centre views be laid out before the entry is
		// tapped.
		main.findViewById(R.id.tab_user).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(entry).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		// Guards that the entry really starts my orders before the intent is reused.
		assertEquals(MyOrderActivity.class.getName(), intent.getComponent().getClassName());
		// Built from the intent the entry produced, so any extras it set, such as which status to
		// show, arrive as the app passes them.
		return Robolectric.buildActivity(MyOrderActivity.class, intent).setup().get();
	}

	/** The tab's list once its first answer came. */
	public static OrderListFragment loadedTab(MyOrderActivity activity, int tab) {
		// The tab index picks the fragment directly; loaded must be set and isShowing must report
		// false before the list is read.
		OrderListFragment fragment = (OrderListFragment) activity.fragments.get(tab);
		ShopServerRule.idleUntil(() -> fragment.loaded && !fragment.isShowing());
		return fragment;
	}

	/** The row of order soNo as the list shows it (scrolled to it). */
	public static View row(OrderListFragment fragment, String soNo) {
		// Finds the adapter position by order number, scrolls there with setSelection, lets layout
		// run and then searches the visible children, whose indices differ from adapter positions.
		ListView list = fragment.listView;
		for (int i = 0; i < fragment.adapter.getCount(); i++) {
			if (soNo.equals(fragment.adapter.entities.get(i).getSoNo())) {
				list.setSelection(i);
				shadowOf(Looper.getMainLooper()).idle();
				for (int child = 0; child < list.getChildCount(); child++) {
					View row = list.getChildAt(child);
					TextView number = (TextView) row.findViewById(R.id.tv_order_number);
					if (number != null && soNo.equals(number.getText().toString())) {
						return row;
					}
				}
			}
		}
		// Reached when no adapter entry has this number, or when the selected position's row is
		// not among the visible children.
		throw new AssertionError("no row for order " + soNo);
	}

	public static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** The orders of shopper01 with one of these statuses, latest first, as the server holds them. */
	static List<String> serverOrders(String... statuses) {
		// Keeps the order of ordersOf and only the orders whose status is among those given.
		List<String> numbers = new ArrayList<>();
		for (JsonObject order : orders().ordersOf("u1001")) {
			if (Arrays.asList(statuses).contains(status(order))) {
				numbers.add(soNo(order));
			}
		}
		return numbers;
	}

	@Test
	public void tabsListTheServersOrdersByStatusPageByPageAndRefresh() {
		// Eleven new orders make sure the open tab has more than one page; the first page holds
		// 10.
		for (int i = 0; i < 11; i++) {
			placeOrder("s2001", 1, "pay01", "AliPay");
		}
		MyOrderActivity activity = openOrders(R.id.rl_all_order);
		assertEquals("我的订单", ((TextView) activity.findViewById(R.id.title)).getText().toString());
		OrderListFragment open = loadedTab(activity, 0);
		// The statuses the all-orders tab lists; earlier tests may have added more orders, so only
		// the size above 10 is asserted.
		List<String> expected = serverOrders("awaiting_pay", "paid_up", "processing", "awaiting_refund");
		assertTrue(expected.size() > 10);
		assertEquals(10, open.adapter.getCount());
		assertEquals(expected.get(0), open.adapter.entities.get(0).getSoNo());
		// With orders left on the server, the footer says more are loading.
		assertEquals("正在加载…", text(open.footerView, R.id.loadMoreText));

		// scrolled to the end: the next page is added
		open.listView.setSelection(open.listView.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		// Setting the selection alone fires no scroll event, so the idle scroll state is reported
		// by hand with the list at its end.
		open.onScrollStateChanged(open.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// Waits until every server order is listed; with exactly 11 such orders, the second page
		// would add 1.
		ShopServerRule.idleUntil(() -> open.adapter.getCount() == expected.size());
		assertEquals(expected.get(expected.size() - 1), open.adapter.entities.get(expected.size() - 1).getSoNo());
		// Once nothing is left the footer says all have been loaded.
		assertEquals("已全部加载", text(open.footerView, R.id.loadMoreText));

		// pulled down: page 1 again, with what the server holds now
		JsonObject newest = placeOrder("s1001", 1, "pay01", "AliPay");
		// The mode tells the refresh listener this is a pull from the top, which reloads page 1.
		open.pullToRefreshListView.setMode(PullToRefreshView.Mode.PULL_FROM_START);
		new OrderListRefreshListener(open).onRefresh(open.pullToRefreshListView);
		// Done when the list is back to one page of 10 and starts with the order placed just
		// before.
		ShopServerRule.idleUntil(() -> open.adapter.getCount() == 10 && soNo(newest).equals(open.adapter.entities.get(0).getSoNo()));

		// the cancelled tab lists the cancelled orders only
		activity.findViewById(R.id.order_tab_third).performClick();
		OrderListFragment cancelled = loadedTab(activity, 2);
		assertEquals(serverOrders("cancel").size(), cancelled.adapter.getCount());
		assertEquals("cancel", cancelled.adapter.entities.get(0).getSoStatus());
		// The tapped tab is marked selected.
		assertTrue(activity.findViewById(R.id.order_tab_third).isSelected());
	}

	@Test
	public void emptyTabOffersGoingShopping() {
		// Signs in again over the shopper01 sign-in; the test relies on this member having no
		// order to pay, so the empty layout shows.
		ShopServerRule.signIn("shopper02");
		MyOrderActivity activity = openOrders(R.id.ll_waitto_pay);
		OrderListFragment fragment = loadedTab(activity, 0);
		View shopping = fragment.rootView.findViewById(R.id.shoppingLayout);
		assertEquals(View.VISIBLE, shopping.getVisibility());

		// Set to 3 first so the reset to 0 by the go-shopping button can be seen.
		SKGShopApplication.setFlagCode(3);
		fragment.rootView.findViewById(R.id.btn_gotoshoping).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertEquals(0, SKGShopApplication.getFlagCode().intValue());
		assertTrue(activity.isFinishing());
		// Put back to -1 for the other tests.
		SKGShopApplication.setFlagCode(-1);
	}

	@Test
	public void tappedOrderOpensItsDetail() {
		// Two units of s1002; the row shows the order total in the list's ￥ format.
		JsonObject order = placeOrder("s1002", 2, "pay01", "AliPay");
		OrderListFragment fragment = loadedTab(openOrders(R.id.ll_waitto_pay), 0);
		View row = row(fragment, soNo(order));
		assertEquals("￥138.0", text(row, R.id.tv_order_list_total));
		// Position and id come from the list itself, so the item listener gets the values a real
		// tap would give.
		fragment.listView.performItemClick(row, fragment.listView.getPositionForView(row), fragment.listView.getItemIdAtPosition(fragment.listView.getPositionForView(row)));

		Intent intent = shadowOf(fragment.getActivity()).getNextStartedActivity();
		assertEquals(soNo(order), intent.getStringExtra("soNo"));
		OrderInfoActivity detail = Robolectric.buildActivity(OrderInfoActivity.class, intent).setup().get();
		// The detail loads over the network; the order number appearing marks the answer.
		ShopServerRule.idleUntil(() -> soNo(order).equals(((TextView) detail.findViewById(R.id.tv_order_num)).getText().toString()));
		assertEquals("小林", ((TextView) detail.findViewById(R.id.name)).getText().toString());
		assertEquals("等待支付中", ((TextView) detail.findViewById(R.id.tv_order_statu)).getText().toString());
		// An awaiting_pay order offers the pay button.
		assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_pay_order).getVisibility());
	}

	@Test
	public void unpaidOrderIsCancelledAndLeavesTheOpenList() {
		JsonObject order = placeOrder("s2001", 1, "pay01", "AliPay");
		OrderListFragment fragment = loadedTab(openOrders(R.id.rl_all_order), 0);
		row(fragment, soNo(order)).findViewById(R.id.cancel).performClick();
		// The confirmation dialog's right button confirms the cancel.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialogRightBtn).performClick();

		// Done when the server holds cancel, the list has reloaded and its first row is another
		// order.
		ShopServerRule.idleUntil(() -> "cancel".equals(status(order)) && !fragment.isShowing()
				&& !soNo(order).equals(fragment.adapter.entities.get(0).getSoNo()));
		// The server no longer counts the order among the statuses the open tab lists.
		assertFalse(serverOrders("awaiting_pay", "paid_up", "processing", "awaiting_refund").contains(soNo(order)));
	}

	@Test
	public void orderPaidMeanwhileIsNeitherCancelledNorPaidAgain() {
		JsonObject order = placeOrder("s2001", 1, "pay01", "AliPay");
		OrderListFragment fragment = loadedTab(openOrders(R.id.ll_waitto_pay), 0);
		View row = row(fragment, soNo(order));
		// Paid on the server after the list loaded, so the row still shows the unpaid order's
		// buttons.
		orders().pay(soNo(order));

		row.findViewById(R.id.cancel).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialogRightBtn).performClick();
		// The server refuses the cancel; the toast reports it and the status stays paid_up.
		ShopServerRule.idleUntil(() -> "订单取消失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("paid_up", status(order));

		// Tapping pay now opens the success screen for this order instead of asking for payment
		// again.
		row.findViewById(R.id.btn_order).performClick();
		ShopServerRule.idleUntil(() -> shadowOf(fragment.getActivity()).peekNextStartedActivity() != null);
		Intent success = shadowOf(fragment.getActivity()).getNextStartedActivity();
		assertEquals(SettlePaySuccessDialogActivity.class.getName(), success.getComponent().getClassName());
		assertEquals(soNo(order), success.getStringExtra("soNo"));
	}

	@Test
	public void unpaidOrderGoesToThePayStandIn() {
		// An order still awaiting payment, paid with Alipay.
		JsonObject order = placeOrder("s1001", 1, "pay01", "AliPay");
		OrderListFragment fragment = loadedTab(openOrders(R.id.ll_waitto_pay), 0);
		View pay = row(fragment, soNo(order)).findViewById(R.id.btn_order);
		assertEquals("去付款", ((TextView) pay).getText().toString());
		pay.performClick();

		// PayTask answers not paid by default: a failure toast, the status unchanged and no screen
		// started.
		ShopServerRule.idleUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("awaiting_pay", status(order));
		assertNull(shadowOf(fragment.getActivity()).getNextStartedActivity());

		// the stand-in answers paid only when a test says so: then the success screen follows
		while (shadowOf(fragment.getActivity()).getNextStartedActivityForResult() != null) {
			// screens started before (this list also holds those started without a result)
		}
		// The empty loop before this drained earlier starts for a result, so the wait below only
		// sees the one this tap causes.
		PayTask.answerPaid(true);
		try {
			pay.performClick();
			// Success is started for a result, so the wait peeks the for-result list.
			ShopServerRule.idleUntil(() -> shadowOf(fragment.getActivity()).peekNextStartedActivityForResult() != null);
		} finally {
			// Put back in finally so later tests keep getting the not-paid answer even if this
			// wait fails.
			PayTask.answerPaid(false);
		}
		Intent success = shadowOf(fragment.getActivity()).getNextStartedActivityForResult().intent;
		assertEquals(SettlePaySuccessDialogActivity.class.getName(), success.getComponent().getClassName());
		assertEquals(soNo(order), success.getStringExtra("soNo"));
	}

	/** shopper01's cart as it is now: after the test it is put back, for the tests that read it. */
	List<ShopState.CartLine> cartBefore = new ArrayList<>();

	/** Answers still on their way belong to this test: they are dropped, not handed to the next test's screens. */
	@After
	public void dropAnswersInFlight() {
		// Cancels every queued request so an answer for this test does not reach the next test's
		// screens.
		VolleyService.newInstance().cancelAll();
	}

	@After
	public void restoreCart() {
		// Only restores when a test filled cartBefore; the lines are swapped under the state's
		// lock.
		ShopState state = ShopServerRule.server().state();
		synchronized (state) {
			ShopState.Cart cart = state.cartOf("u1001");
			if (cart != null && !cartBefore.isEmpty()) {
				cart.lines.clear();
				cart.lines.addAll(cartBefore);
			}
		}
	}

	@Test
	public void cancelledOrderIsBoughtAgainThroughTheCart() {
		ShopState state = ShopServerRule.server().state();
		synchronized (state) {
			// Each line is copied field by field, because rebuying changes the live cart lines and
			// the saved copy must keep the old values.
			for (ShopState.CartLine line : state.cartOf("u1001").lines) {
				ShopState.CartLine copy = new ShopState.CartLine();
				copy.id = line.id;
				copy.skuId = line.skuId;
				copy.qty = line.qty;
				copy.saveType = line.saveType;
				copy.isMain = line.isMain;
				copy.mainId = line.mainId;
				cartBefore.add(copy);
			}
		}
		// Two units of s1002 paid by WeiXinPay, cancelled on the server before the list opens.
		JsonObject order = placeOrder("s1002", 2, "pay02", "WeiXinPay");
		orders().cancel(soNo(order));
		MyOrderActivity activity = openOrders(R.id.rl_all_order);
		activity.findViewById(R.id.order_tab_third).performClick();
		OrderListFragment cancelled = loadedTab(activity, 2);
		View rebuy = row(cancelled, soNo(order)).findViewById(R.id.btn_order);
		// A cancelled row offers buying again.
		assertEquals("再次购买", ((TextView) rebuy).getText().toString());
		rebuy.performClick();

		// The rebuy asks the server first, so the test waits for the started screen.
		ShopServerRule.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent checkout = shadowOf(activity).getNextStartedActivity();
		assertEquals(OrderInfoActivity.class.getName(), checkout.getComponent().getClassName());
		// The checkout gets the cart as a serializable extra, holding only the rebought sku.
		CartEntityView cart = (CartEntityView) checkout.getSerializableExtra("cartEntityView");
		assertEquals(1, cart.getCartItemViews().size());
		assertEquals("s1002", cart.getCartItemViews().get(0).getProdSkuId());
		// The cart is looked up by the id the app received; its lines must include s1002 with the
		// order's count of 2.
		ShopState.Cart serverCart = ShopServerRule.server().state().cart(cart.getId());
		synchronized (ShopServerRule.server().state()) {
			assertTrue(serverCart.lines.stream().anyMatch(line -> "s1002".equals(line.skuId) && line.qty == 2));
		}
	}

	@Test
	public void failedRebuyLeavesTheDetailFreeToClose() {
		JsonObject order = placeOrder("s1002", 1, "pay01", "AliPay");
		orders().cancel(soNo(order));
		MyOrderActivity activity = openOrders(R.id.rl_all_order);
		activity.findViewById(R.id.order_tab_third).performClick();
		OrderListFragment cancelled = loadedTab(activity, 2);
		View row = row(cancelled, soNo(order));
		int position = cancelled.listView.getPositionForView(row);
		// Opens the detail by tapping the row, as in the list.
		cancelled.listView.performItemClick(row, position, cancelled.listView.getItemIdAtPosition(position));
		OrderInfoActivity detail = Robolectric.buildActivity(OrderInfoActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
		ShopServerRule.idleUntil(() -> detail.findViewById(R.id.reBuyLayout).getVisibility() == View.VISIBLE);

		// The server cannot be reached inside the block, so the rebuy request fails.
		ShopServerRule.whileUnreachable(() -> {
			detail.findViewById(R.id.reBuy).performClick();
			// The flag is set as soon as the tap starts the request and must clear once it fails.
			assertTrue(detail.payInProgress);
			ShopServerRule.idleUntil(() -> !detail.payInProgress);
		});
		// Back still finishes the screen after the failure, so the failed request leaves nothing
		// blocking the close.
		detail.onBackPressed();
		assertTrue(detail.isFinishing());
	}

	@Test
	public void shipmentOfASentOrderIsTracked() {
		// Paid, shipped with a first note, then tracked once more, so two logistics steps exist.
		JsonObject order = placeOrder("s2001", 3, "pay01", "AliPay");
		orders().pay(soNo(order));
		orders().ship(soNo(order), "顺丰速运", "SF2000300040", "顺丰速运 已收取快件");
		orders().track(soNo(order), "快件派送中");
		OrderListFragment fragment = loadedTab(openOrders(R.id.ll_waitto_takegoods), 0);
		View track = row(fragment, soNo(order)).findViewById(R.id.btn_order);
		assertEquals("查看物流", ((TextView) track).getText().toString());
		track.performClick();

		Intent intent = shadowOf(fragment.getActivity()).getNextStartedActivity();
		LogisticsActivity logistics = Robolectric.buildActivity(LogisticsActivity.class, intent).setup().get();
		// Two entries mean both steps arrived.
		ShopServerRule.idleUntil(() -> logistics.logisticsAdapter.getCount() == 2);
		assertEquals("顺丰速运", logistics.expressCompanyView.getText().toString());
		// The number is shown with the "运单编号:" prefix.
		assertEquals("运单编号:SF2000300040", logistics.mailNoView.getText().toString());
		ListView steps = (ListView) logistics.findViewById(R.id.logistics_list);
		// getView builds position 0 directly, with no layout pass; it holds the latest step.
		View latest = steps.getAdapter().getView(0, null, steps);
		assertEquals("快件派送中", text(latest, R.id.content));
	}

	@Test
	public void orderNotSentYetHasNoShipment() {
		// Paid but never shipped.
		JsonObject order = placeOrder("s2001", 1, "pay01", "AliPay");
		orders().pay(soNo(order));
		OrderListFragment fragment = loadedTab(openOrders(R.id.ll_waitto_takegoods), 0);
		row(fragment, soNo(order)).findViewById(R.id.btn_order).performClick();
		Intent intent = shadowOf(fragment.getActivity()).getNextStartedActivity();
		LogisticsActivity logistics = Robolectric.buildActivity(LogisticsActivity.class, intent).setup().get();
		// With no shipment the empty view shows and the data layout is hidden.
		ShopServerRule.idleUntil(() -> logistics.findViewById(R.id.logistics_empty).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, logistics.findViewById(R.id.logistics_data_layout).getVisibility());
	}
}
