package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the shop backend: the member's orders (state in OrderState): the lists by status, one order's detail,
 * cancelling an unpaid order and the shipment of a sent one.
 */
public class OrderApi {

	private final ShopState state;
	private final OrderState orders;

	public OrderApi(ShopState state) {
		this.state = state;
		this.orders = OrderState.of(state);
	}

	public void routes(Router router) {
		router.post("/api/ec/so/v2/soEntitys.htm", this::list);
		router.get("/api/ec/so/v1/orderDetail/{soNo}.htm", this::detail);
		router.post("/api/ec/so/v1/cancelOrder.htm", this::cancel);
		router.get("/api/ec/so/v1/soShipBills/{soNo}.htm", this::shipment);
	}

	/** The member of the call's sid, or null. */
	private String userId(Router.Call call) {
		ShopState.Session session = state.sessions.get(call.param("sid"));
		return session == null ? null : session.userId;
	}

	private static JsonObject signedOut() {
		return Reply.fail("403", "登录已失效，请重新登录");
	}

	private static int number(String text, int otherwise) {
		try {
			return Integer.parseInt(text);
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}

	/**
	 * OrderListBean: one page (page from 1, pageSize) of the member's orders whose soStatus is one of statuss (comma
	 * separated; all when empty), latest first, and how many there are in all.
	 */
	JsonObject list(Router.Call call) {
		String userId = userId(call);
		if (userId == null) {
			return signedOut();
		}
		List<String> statuses = Arrays.asList(call.param("statuss").split(","));
		List<JsonObject> chosen = new ArrayList<>();
		for (JsonObject order : orders.ordersOf(userId)) {
			if (call.param("statuss").isEmpty() || statuses.contains(ShopState.text(order, "soStatus"))) {
				chosen.add(order);
			}
		}
		int page = Math.max(1, number(call.param("page"), 1));
		int pageSize = Math.max(1, number(call.param("pageSize"), 10));
		int from = Math.min(chosen.size(), (page - 1) * pageSize);
		JsonArray views = new JsonArray();
		for (JsonObject order : chosen.subList(from, Math.min(chosen.size(), from + pageSize))) {
			views.add(orders.view(order));
		}
		JsonObject reply = Reply.ok();
		reply.addProperty("totalRecords", String.valueOf(chosen.size()));
		reply.add("soEntityViews", views);
		return reply;
	}

	/** SoEntityDetAPIResult: the member's order soNo with its number, amounts and pay type at the top. */
	JsonObject detail(Router.Call call) {
		String userId = userId(call);
		if (userId == null) {
			return signedOut();
		}
		JsonObject order = orders.order(userId, call.pathParam("soNo"));
		if (order == null) {
			return Reply.fail("404", "订单不存在");
		}
		JsonObject view = orders.view(order);
		if (!view.has("soAddrView")) {
			view.add("soAddrView", new JsonObject());
		}
		if (!view.has("soInvoiceView")) {
			view.add("soInvoiceView", new JsonObject());
		}
		JsonObject reply = Reply.ok();
		reply.addProperty("soNo", ShopState.text(view, "soNo"));
		reply.add("total", view.get("total"));
		reply.add("payTotal", view.get("payTotal"));
		reply.addProperty("createTimeStr", ShopState.text(view, "createTime"));
		reply.addProperty("payTypeId", ShopState.text(view, "payTypeId"));
		reply.addProperty("subject", ShopState.text(view.getAsJsonArray("soItemView").get(0).getAsJsonObject(), "name"));
		reply.add("soEntityView", view);
		return reply;
	}

	/** Cancels the member's order soNo while it waits for payment. */
	JsonObject cancel(Router.Call call) {
		String userId = userId(call);
		if (userId == null) {
			return signedOut();
		}
		if (orders.order(userId, call.param("soNo")) == null) {
			return Reply.fail("404", "订单不存在");
		}
		if (!orders.cancel(call.param("soNo"))) {
			return Reply.fail("606", "订单当前状态不能取消");
		}
		return Reply.ok();
	}

	/**
	 * SoShipBillViews: the shipment of the member's order soNo, one bill (courier, waybill, tracking steps latest
	 * last); none while the order has not been sent.
	 */
	JsonObject shipment(Router.Call call) {
		String userId = userId(call);
		if (userId == null) {
			return signedOut();
		}
		JsonObject order = orders.order(userId, call.pathParam("soNo"));
		if (order == null) {
			return Reply.fail("404", "订单不存在");
		}
		JsonArray bills = new JsonArray();
		if (order.has("shipment")) {
			JsonObject bill = new JsonObject();
			bill.add("billDetailResult", order.getAsJsonObject("shipment").deepCopy());
			bills.add(bill);
		}
		JsonObject reply = Reply.ok();
		reply.add("soShipBillViews", bills);
		return reply;
	}
}
