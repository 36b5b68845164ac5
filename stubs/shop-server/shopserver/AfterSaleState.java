package shopserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for the shop backend: after-sales state of one ShopState, the applications (returns and exchanges of an
 * order line, money refunds of a whole order) with their logs. They are made on the orders of the one order store
 * (ShopState.orders through OrderState; the seed's "afterSale" "orders" are among them). What a back office would do
 * (review, refund, receive) is done through reviewReturn and reviewRefund, each taking where money goes back (a
 * return's postage on approval, a refund when paid out). Every method holds the ShopState's lock, as the server does while it answers.
 */
public class AfterSaleState {

	/** A return or exchange of one order line; status as in the app's ServiceOrderText (awaiting, mgr_pass, edit, ...). */
	public static class ReturnEntity {
		public String id;
		public String userId;
		public String soId;
		public String soNo;
		public String soItemId;
		/** "return" or "exchange". */
		public String bizType;
		public String status = "awaiting";
		public String reasonName;
		public String returnComment;
		public int skuCount;
		/** The postage the member paid to send the goods back, refunded with the return. */
		public BigDecimal shipAmount = BigDecimal.ZERO;
		public List<String> imgUrls = new ArrayList<>();
		public String notPassComment = "";
		public String returnAddr = "";
		public String shipName = "";
		public String trackingNo = "";
		public String payType = "";
		public String account = "";
		public String createTime;
		/** Status steps: {status, createTime}. */
		public List<JsonObject> logs = new ArrayList<>();
	}

	/** A money refund of a whole order; status as in the app's RefundStatusText (awaiting, cancel_bi, no_pass, processing, done). */
	public static class RefundEntity {
		public String id;
		public String userId;
		public String soId;
		public String soNo;
		public String status = "awaiting";
		/** The order's status before the application, given back when the refund is not granted. */
		public String orderStatus;
		public BigDecimal refundAmount;
		/** "manual" or "auto", set when the refund is paid. */
		public String refundType = "";
		/** "alipay", "bank" or other, with the account, for a manual refund. */
		public String payType = "";
		public String account = "";
		public String createTime;
		/** Status steps: {srcStatus, destStatus, comment, createTime, imgUrls}. */
		public List<JsonObject> logs = new ArrayList<>();
	}

	/** An application or step the rules don't allow: the reply the app gets instead. */
	public static class Refusal extends RuntimeException {
		public final String statusCode;

		Refusal(String statusCode, String msg) {
			super(msg);
			this.statusCode = statusCode;
		}
	}

	private static final Map<ShopState, AfterSaleState> STATES = new WeakHashMap<>();

	final ShopState shop;
	/** The orders: ShopState.orders, the one order store (OrderState), which also holds the seed's "afterSale" "orders". */
	final List<JsonObject> orders;
	final List<ReturnEntity> returns = new ArrayList<>();
	final List<RefundEntity> refunds = new ArrayList<>();
	/** Where approved returns are sent (the seed's "afterSale" "returnAddress"). */
	final String returnAddress;

	private AfterSaleState(ShopState shop) {
		this.shop = shop;
		JsonObject seed = shop.seed.has("afterSale") ? shop.seed.getAsJsonObject("afterSale") : new JsonObject();
		returnAddress = ShopState.text(seed, "returnAddress");
		orders = shop.orders;
	}

	/** The after-sales state of this server state, made on first use. */
	public static AfterSaleState of(ShopState shop) {
		synchronized (STATES) {
			AfterSaleState state = STATES.get(shop);
			if (state == null) {
				state = new AfterSaleState(shop);
				STATES.put(shop, state);
			}
			return state;
		}
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** The member's orders, latest first. */
	List<JsonObject> ordersOf(String userId) {
		return OrderState.of(shop).ordersOf(userId);
	}

	/** The member's order with this id, or null. */
	JsonObject orderOf(String userId, String soId) {
		for (JsonObject order : orders) {
			if (soId.equals(ShopState.text(order, "id")) && userId.equals(ShopState.text(order, "userId"))) {
				return order;
			}
		}
		return null;
	}

	static JsonObject line(JsonObject order, String soItemId) {
		for (JsonElement line : order.getAsJsonArray("soItemView")) {
			if (soItemId.equals(ShopState.text(line.getAsJsonObject(), "id"))) {
				return line.getAsJsonObject();
			}
		}
		return null;
	}

	/** Unit price of an order line. */
	BigDecimal price(JsonObject line) {
		return OrderState.of(shop).price(line);
	}

	/** What the member paid for the order in money. */
	BigDecimal payTotal(JsonObject order) {
		return OrderState.of(shop).payable(order);
	}

	/** Pieces of the line under applications still open or done (not refused, not closed). */
	int appliedCount(String soItemId) {
		int count = 0;
		for (ReturnEntity entity : returns) {
			if (soItemId.equals(entity.soItemId) && !Arrays.asList("not_pass", "close").contains(entity.status)) {
				count += entity.skuCount;
			}
		}
		return count;
	}

	/** Orders delivered to the member can have their goods returned or exchanged. */
	static boolean isReturnable(JsonObject order) {
		return Arrays.asList("done", "completed").contains(ShopState.text(order, "soStatus"));
	}

	/** Orders paid and not shipped yet can have their money refunded. */
	static boolean isRefundable(JsonObject order) {
		return Arrays.asList("paid_up", "processing").contains(ShopState.text(order, "soStatus"));
	}

	/**
	 * Files a return (bizType "return") or exchange ("exchange") of skuCount pieces of a delivered order's line;
	 * Refusal when the application does not hold.
	 */
	public ReturnEntity applyReturn(String userId, String soId, String soItemId, String bizType, String reasonName,
			String skuCount, String shipAmount, String returnComment, String imgUrls) {
		synchronized (shop) {
			JsonObject order = orderOf(userId, soId);
			JsonObject line = order == null ? null : line(order, soItemId);
			if (line == null) {
				throw new Refusal("404", "订单不存在");
			}
			if (!isReturnable(order)) {
				throw new Refusal("606", "该订单暂不能申请售后");
			}
			if (!Arrays.asList("return", "exchange").contains(bizType)) {
				throw new Refusal("607", "请选择服务类型");
			}
			if (reasonName.trim().isEmpty()) {
				throw new Refusal("608", "请选择申请原因");
			}
			int count;
			BigDecimal postage;
			try {
				count = Integer.parseInt(skuCount.trim());
				postage = shipAmount.trim().isEmpty() ? BigDecimal.ZERO : new BigDecimal(shipAmount.trim());
			} catch (NumberFormatException e) {
				throw new Refusal("609", "申请数量或运费有误");
			}
			if (count < 1 || count > line.get("count").getAsInt() - appliedCount(soItemId) || postage.signum() < 0) {
				throw new Refusal("609", "申请数量或运费有误");
			}
			ReturnEntity entity = new ReturnEntity();
			entity.id = shop.newId("rt");
			entity.userId = userId;
			entity.soId = soId;
			entity.soNo = ShopState.text(order, "soNo");
			entity.soItemId = soItemId;
			entity.bizType = bizType;
			entity.reasonName = reasonName;
			entity.returnComment = returnComment;
			entity.skuCount = count;
			entity.shipAmount = postage.setScale(2, RoundingMode.HALF_UP);
			entity.imgUrls = urls(imgUrls);
			entity.createTime = now();
			entity.logs.add(returnLog("awaiting"));
			returns.add(entity);
			return entity;
		}
	}

	/**
	 * The back office's step on a return: not_pass (with the reason in comment), mgr_pass (approved: the member sends
	 * the goods to the return address; the postage is refunded to payType/account, when given), receive, done, close...
	 */
	public void reviewReturn(String id, String status, String comment, String payType, String account) {
		synchronized (shop) {
			ReturnEntity entity = returnEntity(id);
			entity.status = status;
			if ("not_pass".equals(status)) {
				entity.notPassComment = comment;
			} else if ("mgr_pass".equals(status)) {
				entity.returnAddr = returnAddress;
				if (payType != null) {
					entity.payType = payType;
					entity.account = account;
				}
			}
			entity.logs.add(returnLog(status));
		}
	}

	/** The member's courier and tracking number for an approved return: the warehouse then waits for it (edit). */
	void sendReturn(ReturnEntity entity, String shipName, String trackingNo) {
		if (!"mgr_pass".equals(entity.status) || !entity.trackingNo.isEmpty()) {
			throw new Refusal("606", "该服务单当前不能提交物流信息");
		}
		if (shipName.trim().isEmpty() || trackingNo.trim().isEmpty()) {
			throw new Refusal("608", "请填写快递公司和快递单号");
		}
		entity.shipName = shipName.trim();
		entity.trackingNo = trackingNo.trim();
		entity.status = "edit";
		entity.logs.add(returnLog("edit"));
	}

	public ReturnEntity returnEntity(String id) {
		synchronized (shop) {
			for (ReturnEntity entity : returns) {
				if (entity.id.equals(id)) {
					return entity;
				}
			}
			return null;
		}
	}

	/** The member's returns and exchanges, latest first. */
	public List<ReturnEntity> returnsOf(String userId) {
		synchronized (shop) {
			List<ReturnEntity> list = new ArrayList<>();
			for (ReturnEntity entity : returns) {
				if (entity.userId.equals(userId)) {
					list.add(0, entity);
				}
			}
			return list;
		}
	}

	/**
	 * Files a money refund of a paid, not yet shipped order: its pay total, the order waiting for the refund; Refusal
	 * when the application does not hold.
	 */
	public RefundEntity applyRefund(String userId, String soId, String reasonName, String logComment, String imgUrls) {
		synchronized (shop) {
			JsonObject order = orderOf(userId, soId);
			if (order == null) {
				throw new Refusal("404", "订单不存在");
			}
			if (!isRefundable(order)) {
				throw new Refusal("606", "该订单暂不能申请退款");
			}
			if (reasonName.trim().isEmpty()) {
				throw new Refusal("608", "请选择申请原因");
			}
			RefundEntity entity = new RefundEntity();
			entity.id = shop.newId("rf");
			entity.userId = userId;
			entity.soId = soId;
			entity.soNo = ShopState.text(order, "soNo");
			entity.orderStatus = ShopState.text(order, "soStatus");
			entity.refundAmount = payTotal(order);
			entity.createTime = now();
			entity.logs.add(refundLog("", "awaiting", logComment, urls(imgUrls)));
			refunds.add(entity);
			order.addProperty("soStatus", "awaiting_refund");
			return entity;
		}
	}

	/**
	 * The back office's step on a refund: cancel_bi (granted), no_pass (refused: the order is as before), processing
	 * (paid out: refundType "manual" to payType/account, or "auto" to where the money came from), done (the order
	 * becomes refunded).
	 */
	public void reviewRefund(String id, String status, String comment, String refundType, String payType, String account) {
		synchronized (shop) {
			RefundEntity entity = refundEntity(id);
			entity.logs.add(refundLog(entity.status, status, comment, new ArrayList<String>()));
			entity.status = status;
			if (refundType != null) {
				entity.refundType = refundType;
				entity.payType = payType;
				entity.account = account;
			}
			JsonObject order = orderOf(entity.userId, entity.soId);
			if ("no_pass".equals(status)) {
				order.addProperty("soStatus", entity.orderStatus);
			} else if ("done".equals(status)) {
				order.addProperty("soStatus", "refund");
			}
		}
	}

	public RefundEntity refundEntity(String id) {
		synchronized (shop) {
			for (RefundEntity entity : refunds) {
				if (entity.id.equals(id)) {
					return entity;
				}
			}
			return null;
		}
	}

	/** The member's money refunds, latest first. */
	public List<RefundEntity> refundsOf(String userId) {
		synchronized (shop) {
			List<RefundEntity> list = new ArrayList<>();
			for (RefundEntity entity : refunds) {
				if (entity.userId.equals(userId)) {
					list.add(0, entity);
				}
			}
			return list;
		}
	}

	/** The order's status now (soStatus), "" for no such order. */
	public String orderStatus(String soId) {
		synchronized (shop) {
			for (JsonObject order : orders) {
				if (soId.equals(ShopState.text(order, "id"))) {
					return ShopState.text(order, "soStatus");
				}
			}
			return "";
		}
	}

	private static List<String> urls(String imgUrls) {
		List<String> list = new ArrayList<>();
		for (String url : imgUrls.split(",")) {
			if (!url.trim().isEmpty()) {
				list.add(url.trim());
			}
		}
		return list;
	}

	private static JsonObject returnLog(String status) {
		JsonObject log = new JsonObject();
		log.addProperty("status", status);
		log.addProperty("createTime", now());
		return log;
	}

	private static JsonObject refundLog(String srcStatus, String destStatus, String comment, List<String> imgUrls) {
		JsonObject log = new JsonObject();
		log.addProperty("srcStatus", srcStatus);
		log.addProperty("destStatus", destStatus);
		log.addProperty("comment", comment);
		log.addProperty("createTime", now());
		log.add("imgUrls", new Gson().toJsonTree(imgUrls));
		return log;
	}
}
