package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the shop backend: after-sales. The member's delivered orders offer their lines for return or
 * exchange, paid and unshipped orders offer a money refund; applications, their lists and progress, and the courier
 * of a returned parcel. State in AfterSaleState.
 */
public class AfterSaleApi {

	private static final String AFTERSALE = "/api/ec/aftersale/v1/";

	private final ShopState state;
	private final AfterSaleState afterSale;

	public AfterSaleApi(ShopState state) {
		this.state = state;
		this.afterSale = AfterSaleState.of(state);
	}

	public void routes(Router router) {
		// The returnable-orders list is a POST under the order prefix, not under AFTERSALE.
		router.post("/api/ec/so/v1/soEntitys/apply.htm", this::returnableOrders);
		router.post(AFTERSALE + "returnEntitys.htm", this::applyReturn);
		router.get(AFTERSALE + "returnEntitys.htm", this::returns);
		router.post(AFTERSALE + "returnEntitys/get.htm", this::returnDetail);
		router.post(AFTERSALE + "returnEntitys/update.htm", this::sendReturn);
		router.post(AFTERSALE + "refundEntitys.htm", this::applyRefund);
		router.get(AFTERSALE + "refundEntitys.htm", this::refunds);
		// Here the id is part of the path and refundDetail reads it with pathParam; returnDetail
		// instead takes its id as an ordinary parameter.
		router.get(AFTERSALE + "refundEntitys/{id}.htm", this::refundDetail);
	}

	/** The member of the call's sid, or null. */
	private String userId(Router.Call call) {
		// An unknown or expired sid finds no session, so the member is null and the caller answers
		// signedOut.
		ShopState.Session session = state.sessions.get(call.param("sid"));
		return session == null ? null : session.userId;
	}

	private static JsonObject signedOut() {
		return Reply.fail("403", "登录已失效，请重新登录");
	}

	/** The items of page (from 1, pageSize a page, 10 by default) of list. */
	private static <T> List<T> page(Router.Call call, List<T> list) {
		int page = number(call.param("page"), 1);
		int pageSize = number(call.param("pageSize"), 10);
		// Worked example: page 3 with pageSize 10 over 25 items gives from = min(25, 20) = 20 and
		// end = min(25, 30) = 25, so five items. A page of 0 or less starts at 0 and returns the
		// first page. A page past the end starts at size and returns an empty list.
		int from = Math.min(list.size(), Math.max(0, (page - 1) * pageSize));
		return list.subList(from, Math.min(list.size(), from + pageSize));
	}

	/**
	 * A missing parameter also falls back to otherwise, because Integer.parseInt throws
	 * NumberFormatException for null as well as for text that is not a number.
	 */
	private static int number(String text, int otherwise) {
		try {
			return Integer.parseInt(text);
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}

	/** RefundOrder: the member's delivered orders, each line with what is already applied for and whether more can be. */
	JsonObject returnableOrders(Router.Call call) {
		String userId = userId(call);
		if (userId == null) {
			return signedOut();
		}
		List<JsonObject> orders = new ArrayList<>();
		// Orders are filtered before paging, so pages and totalRecords count only the orders
		// AfterSaleState accepts as returnable.
		for (JsonObject order : afterSale.ordersOf(userId)) {
			if (AfterSaleState.isReturnable(order)) {
				orders.add(order);
			}
		}
		JsonArray views = new JsonArray();
		for (JsonObject order : page(call, orders)) {
			JsonObject view = orderHead(order);
			JsonArray items = new JsonArray();
			for (JsonElement element : order.getAsJsonArray("soItemView")) {
				JsonObject line = element.getAsJsonObject();
				JsonObject sku = state.skus.get(ShopState.text(line, "prodSkuId"));
				int count = line.get("count").getAsInt();
				// appliedCount totals what earlier return or exchange applications already took
				// from this line.
				int applied = afterSale.appliedCount(ShopState.text(line, "id"));
				JsonObject item = new JsonObject();
				item.addProperty("id", ShopState.text(line, "id"));
				item.addProperty("prodSkuName", ShopState.text(sku, "skuName"));
				item.addProperty("mainCloudPath", ShopState.text(state.products.get(ShopState.text(sku, "saleProdId")), "mainCloudPath"));
				item.addProperty("count", count);
				item.addProperty("applyCount", applied);
				// Example: a line of count 3 with 1 already applied gives isApply "Y"; once 3 are
				// applied it gives "N".
				item.addProperty("isApply", applied < count ? "Y" : "N");
				item.addProperty("amount", afterSale.price(line));
				items.add(item);
			}
			view.add("soItemView", items);
			views.add(view);
		}
		JsonObject reply = Reply.ok();
		// totalRecords is sent as a string.
		reply.addProperty("totalRecords", String.valueOf(orders.size()));
		reply.add("soEntityViews", views);
		return reply;
	}

	private static JsonObject orderHead(JsonObject order) {
		JsonObject view = new JsonObject();
		view.addProperty("id", ShopState.text(order, "id"));
		view.addProperty("soNo", ShopState.text(order, "soNo"));
		view.addProperty("createTime", ShopState.text(order, "createTime"));
		view.addProperty("soStatus", ShopState.text(order, "soStatus"));
		view.addProperty("payTypeName", ShopState.text(order, "payTypeName"));
		return view;
	}

	/** A return or exchange of one order line (RefundApplyActivity's form). */
	JsonObject applyReturn(Router.Call call) {
		String userId = userId(call);
		if (userId == null) {
			return signedOut();
		}
		try {
			// Every form value is passed on as the raw parameter text; AfterSaleState.applyReturn
			// checks them and throws Refusal when it refuses.
			AfterSaleState.ReturnEntity entity = afterSale.applyReturn(userId, call.param("soId"), call.param("soItemId"),
					call.param("bizType"), call.param("reasonName"), call.param("skuCount"), call.param("shipAmount"),
					call.param("returnComment"), call.param("imgUrls"));
			JsonObject reply = Reply.ok();
			reply.addProperty("id", entity.id);
			return reply;
		} catch (AfterSaleState.Refusal refusal) {
			return Reply.fail(refusal.statusCode, refusal.getMessage());
		}
	}

	/** The member's returns and exchanges (returnEntityViews), by bizType and status when given, latest first. */
	JsonObject returns(Router.Call call) {
		String userId = userId(call);
		if (userId == null) {
			return signedOut();
		}
		List<AfterSaleState.ReturnEntity> list = new ArrayList<>();
		for (AfterSaleState.ReturnEntity entity : afterSale.returnsOf(userId)) {
			// A bizType or status that is empty does not filter; when both are given, an entity
			// must match both.
			if ((call.param("bizType").isEmpty() || call.param("bizType").equals(entity.bizType))
					&& (call.param("status").isEmpty() || call.param("status").equals(entity.status))) {
				list.add(entity);
			}
		}
		JsonArray views = new JsonArray();
		for (AfterSaleState.ReturnEntity entity : page(call, list)) {
			views.add(returnView(entity));
		}
		JsonObject reply = Reply.ok();
		reply.addProperty("totalRecords", String.valueOf(list.size()));
		reply.add("returnEntityViews", views);
		return reply;
	}

	private JsonObject returnView(AfterSaleState.ReturnEntity entity) {
		JsonObject view = new JsonObject();
		view.addProperty("id", entity.id);
		view.addProperty("soId", entity.soId);
		view.addProperty("soNo", entity.soNo);
		view.addProperty("soItemId", entity.soItemId);
		view.addProperty("bizType", entity.bizType);
		view.addProperty("status", entity.status);
		view.addProperty("reasonName", entity.reasonName);
		view.addProperty("returnComment", entity.returnComment);
		view.addProperty("skuCount", entity.skuCount);
		view.addProperty("notPassComment", entity.notPassComment);
		view.addProperty("returnAddr", entity.returnAddr);
		view.addProperty("shipName", entity.shipName);
		view.addProperty("trackingNo", entity.trackingNo);
		view.addProperty("payType", entity.payType);
		view.addProperty("account", entity.account);
		// The view's refundAmount holds the entity's shipAmount, which is the shipAmount sent with
		// the application.
		view.addProperty("refundAmount", entity.shipAmount);
		view.addProperty("createTime", entity.createTime);
		return view;
	}

	/** One of the member's returns: returnEntityView, its pictures (returnImgViews) and steps (returnLogViews). */
	JsonObject returnDetail(Router.Call call) {
		String userId = userId(call);
		if (userId == null) {
			return signedOut();
		}
		AfterSaleState.ReturnEntity entity = afterSale.returnEntity(call.param("id"));
		// An unknown id and another member's id get the same 404, so the reply does not show that
		// the other member's entry exists.
		if (entity == null || !entity.userId.equals(userId)) {
			return Reply.fail("404", "服务单不存在");
		}
		JsonArray images = new JsonArray();
		for (String url : entity.imgUrls) {
			JsonObject image = new JsonObject();
			image.addProperty("cloudPath", url);
			images.add(image);
		}
		JsonArray logs = new JsonArray();
		for (JsonObject log : entity.logs) {
			// Each step is deep-copied, so the reply does not share JsonObjects with the stored
			// entity.
			logs.add(log.deepCopy());
		}
		JsonObject reply = Reply.ok();
		reply.add("returnEntityView", returnView(entity));
		reply.add("returnImgViews", images);
		reply.add("returnLogViews", logs);
		return reply;
	}

	/** The courier (shipName) and tracking number of an approved return's parcel. */
	JsonObject sendReturn(Router.Call call) {
		String userId = userId(call);
		if (userId == null) {
			return signedOut();
		}
		AfterSaleState.ReturnEntity entity = afterSale.returnEntity(call.param("id"));
		if (entity == null || !entity.userId.equals(userId)) {
			return Reply.fail("404", "服务单不存在");
		}
		// The ownership check above always runs before AfterSaleState is asked to record the
		// courier.
		try {
			afterSale.sendReturn(entity, call.param("shipName"), call.param("trackingNo"));
			return Reply.ok();
		} catch (AfterSaleState.Refusal refusal) {
			return Reply.fail(refusal.statusCode, refusal.getMessage());
		}
	}

	/** A money refund of a whole order; the form comes as refundEntityJson {soId, soNo, reasonName, logComment, imgUrls}. */
	JsonObject applyRefund(Router.Call call) {
		String userId = userId(call);
		if (userId == null) {
			return signedOut();
		}
		JsonObject form;
		try {
			// Malformed text throws JsonParseException. Valid JSON that is not an object, for
			// example an empty string, which parses to JsonNull, makes getAsJsonObject throw
			// IllegalStateException. Both cases answer 400.
			form = JsonParser.parseString(call.param("refundEntityJson")).getAsJsonObject();
		} catch (JsonParseException | IllegalStateException e) {
			return Reply.fail("400", "申请内容有误");
		}
		try {
			// Only soId identifies the order; the form's soNo is not read.
			AfterSaleState.RefundEntity entity = afterSale.applyRefund(userId, ShopState.text(form, "soId"),
					ShopState.text(form, "reasonName"), ShopState.text(form, "logComment"), ShopState.text(form, "imgUrls"));
			JsonObject reply = Reply.ok();
			reply.addProperty("id", entity.id);
			return reply;
		} catch (AfterSaleState.Refusal refusal) {
			return Reply.fail(refusal.statusCode, refusal.getMessage());
		}
	}

	/** The member's money refunds (refundEntityViews), by status when given, latest first. */
	JsonObject refunds(Router.Call call) {
		String userId = userId(call);
		if (userId == null) {
			return signedOut();
		}
		List<AfterSaleState.RefundEntity> list = new ArrayList<>();
		for (AfterSaleState.RefundEntity entity : afterSale.refundsOf(userId)) {
			if (call.param("status").isEmpty() || call.param("status").equals(entity.status)) {
				list.add(entity);
			}
		}
		JsonArray views = new JsonArray();
		for (AfterSaleState.RefundEntity entity : page(call, list)) {
			views.add(refundView(entity));
		}
		JsonObject reply = Reply.ok();
		reply.addProperty("totalRecords", String.valueOf(list.size()));
		reply.add("refundEntityViews", views);
		return reply;
	}

	private static JsonObject refundView(AfterSaleState.RefundEntity entity) {
		JsonObject view = new JsonObject();
		view.addProperty("id", entity.id);
		view.addProperty("soId", entity.soId);
		view.addProperty("soNo", entity.soNo);
		view.addProperty("status", entity.status);
		view.addProperty("refundType", entity.refundType);
		view.addProperty("payType", entity.payType);
		view.addProperty("account", entity.account);
		view.addProperty("refundAmount", entity.refundAmount);
		view.addProperty("createTime", entity.createTime);
		return view;
	}

	/** One of the member's money refunds (refundEntityView) with its steps and their pictures (refundLogViews). */
	JsonObject refundDetail(Router.Call call) {
		String userId = userId(call);
		if (userId == null) {
			return signedOut();
		}
		AfterSaleState.RefundEntity entity = afterSale.refundEntity(call.pathParam("id"));
		if (entity == null || !entity.userId.equals(userId)) {
			return Reply.fail("404", "退款单不存在");
		}
		JsonObject view = refundView(entity);
		JsonArray logs = new JsonArray();
		for (JsonObject log : entity.logs) {
			JsonObject logView = new JsonObject();
			logView.addProperty("srcStatus", ShopState.text(log, "srcStatus"));
			logView.addProperty("destStatus", ShopState.text(log, "destStatus"));
			logView.addProperty("comment", ShopState.text(log, "comment"));
			logView.addProperty("createTime", ShopState.text(log, "createTime"));
			JsonArray images = new JsonArray();
			// Pictures belong to each step here: each string in the step's imgUrls becomes a
			// {cloudPath} object. returnDetail instead sends one list of pictures for the whole
			// entity.
			for (JsonElement url : log.getAsJsonArray("imgUrls")) {
				JsonObject image = new JsonObject();
				image.addProperty("cloudPath", url.getAsString());
				images.add(image);
			}
			logView.add("refundImgViews", images);
			logs.add(logView);
		}
		view.add("refundLogViews", logs);
		JsonObject reply = Reply.ok();
		reply.add("refundEntityView", view);
		return reply;
	}
}
