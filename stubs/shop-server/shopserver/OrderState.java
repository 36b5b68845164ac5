package shopserver;

import com.google.gson.JsonArray;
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
 * Stand-in for the shop backend: the orders, one store for every area (checkout places them, the order list, detail,
 * payment, after-sales and the user centre's badges read and change them). The orders are ShopState.orders (the seed's
 * top-level "orders" and the after-sales seed's), each kept as its SoEntityView fields plus userId:
 * id, soNo, createTime, soStatus (awaiting_pay, paid_up, processing, done, completed, cancel, awaiting_refund, refund),
 * reviewStatus (none, partly, all), payTypeId, payTypeCode, payTypeName, shippingAmount, discountAmount, soPayViewList
 * ({payTypeCode PointPay / CashCouponPay, money}: what points and cash coupons paid), soAddrView, soInvoiceView,
 * soItemView (lines: id, prodSkuId, count, isMain, mainId, saleReviewFlag; name, picture and price come from the
 * catalogue unless the line has them) and, once shipped, shipment ({expTextName, mailNo, data: [{time, context}]}).
 * Amounts the order lacks are worked out from its lines (view); a seed order without reviewStatus has none. Every method
 * holds the ShopState's lock.
 */
public class OrderState {

	/** Statuses an order can be paid in; any other (but cancel) means it is paid already. */
	public static final String AWAITING_PAY = "awaiting_pay";

	private static final Map<ShopState, OrderState> STATES = new WeakHashMap<>();

	final ShopState shop;

	private OrderState(ShopState shop) {
		this.shop = shop;
		synchronized (shop) {
			for (JsonObject order : shop.orders) {
				if (!order.has("reviewStatus")) {
					order.addProperty("reviewStatus", "none");
				}
			}
		}
	}

	/** The order state of this server state, made on first use. */
	public static OrderState of(ShopState shop) {
		synchronized (STATES) {
			OrderState state = STATES.get(shop);
			if (state == null) {
				state = new OrderState(shop);
				STATES.put(shop, state);
			}
			return state;
		}
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/**
	 * Places an order of userId: lines are {prodSkuId, count} (optional saveType, isMain "Y"/"N", mainId, salesPrice;
	 * the price is the sku's sale price otherwise), shippingAmount and discountAmount (coupon) in money, soPayViewList
	 * what points and cash coupons pay ({payTypeCode, money}; may be null). The order waits for payment, or is paid up
	 * when nothing is left to pay. Returns the stored order: the caller adds soAddrView, soInvoiceView, payTypeId,
	 * payTypeCode and payTypeName to it.
	 */
	public JsonObject create(String userId, List<JsonObject> lines, BigDecimal shippingAmount, BigDecimal discountAmount,
			JsonArray soPayViewList) {
		synchronized (shop) {
			JsonObject order = new JsonObject();
			String id = shop.newId("so");
			order.addProperty("id", id);
			order.addProperty("soNo", new SimpleDateFormat("yyyyMMdd").format(new Date()) + id.substring(2));
			order.addProperty("userId", userId);
			order.addProperty("createTime", now());
			order.addProperty("reviewStatus", "none");
			order.addProperty("shippingAmount", shippingAmount);
			order.addProperty("discountAmount", discountAmount);
			order.add("soPayViewList", soPayViewList == null ? new JsonArray() : soPayViewList.deepCopy());
			JsonArray items = new JsonArray();
			for (JsonObject line : lines) {
				JsonObject item = line.deepCopy();
				item.addProperty("id", shop.newId("si"));
				item.addProperty("soId", id);
				if (!item.has("isMain")) {
					item.addProperty("isMain", "Y");
				}
				if (!item.has("mainId")) {
					item.addProperty("mainId", "");
				}
				item.addProperty("saleReviewFlag", 0);
				items.add(item);
			}
			order.add("soItemView", items);
			order.addProperty("soStatus", payable(order).signum() > 0 ? AWAITING_PAY : "paid_up");
			shop.orders.add(order);
			return order;
		}
	}

	/** The order with this number, or null. */
	public JsonObject order(String soNo) {
		synchronized (shop) {
			for (JsonObject order : shop.orders) {
				if (soNo.equals(ShopState.text(order, "soNo"))) {
					return order;
				}
			}
			return null;
		}
	}

	/** The member's order with this number, or null. */
	public JsonObject order(String userId, String soNo) {
		JsonObject order = order(soNo);
		return order != null && userId.equals(ShopState.text(order, "userId")) ? order : null;
	}

	/** The member's orders, latest first (by createTime; of the same time, the one placed last). */
	public List<JsonObject> ordersOf(String userId) {
		synchronized (shop) {
			List<JsonObject> list = new ArrayList<>();
			for (JsonObject order : shop.orders) {
				if (userId.equals(ShopState.text(order, "userId"))) {
					list.add(0, order);
				}
			}
			list.sort((a, b) -> ShopState.text(b, "createTime").compareTo(ShopState.text(a, "createTime")));
			return list;
		}
	}

	/** Records the payment of an order waiting for it (it becomes paid_up); false when it was not waiting for one. */
	public boolean pay(String soNo) {
		synchronized (shop) {
			JsonObject order = order(soNo);
			if (order == null || !AWAITING_PAY.equals(ShopState.text(order, "soStatus"))) {
				return false;
			}
			order.addProperty("soStatus", "paid_up");
			order.addProperty("payTime", now());
			return true;
		}
	}

	/** Cancels an order waiting for payment; false when it is in another state. */
	public boolean cancel(String soNo) {
		synchronized (shop) {
			JsonObject order = order(soNo);
			if (order == null || !AWAITING_PAY.equals(ShopState.text(order, "soStatus"))) {
				return false;
			}
			order.addProperty("soStatus", "cancel");
			return true;
		}
	}

	/**
	 * The warehouse sends a paid order (it becomes processing): the courier expTextName and its waybill mailNo, the
	 * first tracking step reading context.
	 */
	public void ship(String soNo, String expTextName, String mailNo, String context) {
		synchronized (shop) {
			JsonObject order = order(soNo);
			JsonObject shipment = new JsonObject();
			shipment.addProperty("expTextName", expTextName);
			shipment.addProperty("mailNo", mailNo);
			shipment.add("data", new JsonArray());
			order.add("shipment", shipment);
			order.addProperty("soStatus", "processing");
			track(soNo, context);
		}
	}

	/** A further tracking step of a shipped order, timed now. */
	public void track(String soNo, String context) {
		synchronized (shop) {
			JsonObject step = new JsonObject();
			step.addProperty("time", now());
			step.addProperty("context", context);
			order(soNo).getAsJsonObject("shipment").getAsJsonArray("data").add(step);
		}
	}

	/** The member received a shipped order (it becomes done and can be reviewed). */
	public void deliver(String soNo, String context) {
		synchronized (shop) {
			track(soNo, context);
			order(soNo).addProperty("soStatus", "done");
		}
	}

	/** The line's sku from the catalogue. */
	private JsonObject sku(JsonObject line) {
		return shop.skus.get(ShopState.text(line, "prodSkuId"));
	}

	/** Unit price of a line: its own salesPrice, else its sku's sale price. */
	BigDecimal price(JsonObject line) {
		if (line.has("salesPrice")) {
			return line.get("salesPrice").getAsBigDecimal();
		}
		return sku(line).get("salePrice").getAsBigDecimal();
	}

	private static BigDecimal amount(JsonObject order, String key) {
		return order.has(key) ? order.get(key).getAsBigDecimal() : BigDecimal.ZERO;
	}

	/** The goods of the order at their prices. */
	BigDecimal subTotal(JsonObject order) {
		BigDecimal total = BigDecimal.ZERO;
		for (JsonElement line : order.getAsJsonArray("soItemView")) {
			total = total.add(price(line.getAsJsonObject()).multiply(BigDecimal.valueOf(line.getAsJsonObject().get("count").getAsInt())));
		}
		return total;
	}

	/** What is left to pay in money: goods plus shipping, less the coupon and what points and cash coupons pay. */
	BigDecimal payable(JsonObject order) {
		BigDecimal payable = subTotal(order).add(amount(order, "shippingAmount")).subtract(amount(order, "discountAmount"));
		if (order.has("soPayViewList")) {
			for (JsonElement pay : order.getAsJsonArray("soPayViewList")) {
				payable = payable.subtract(pay.getAsJsonObject().get("money").getAsBigDecimal());
			}
		}
		return payable.max(BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP);
	}

	/**
	 * The order as the app reads it (SoEntityView): a copy without userId and shipment, the lines with their name,
	 * picture, price, amount and saleSkuView, and the amounts subTotal, total (goods plus shipping), payableTotal and
	 * payTotal (what is paid in money), payedTotal (as much once paid), prodQty.
	 */
	public JsonObject view(JsonObject order) {
		synchronized (shop) {
			JsonObject view = order.deepCopy();
			view.remove("userId");
			view.remove("shipment");
			int qty = 0;
			for (JsonElement element : view.getAsJsonArray("soItemView")) {
				JsonObject line = element.getAsJsonObject();
				JsonObject sku = sku(line);
				JsonObject product = shop.products.get(ShopState.text(sku, "saleProdId"));
				int count = line.get("count").getAsInt();
				qty += count;
				BigDecimal price = price(line);
				putIfAbsent(line, "soId", ShopState.text(order, "id"));
				putIfAbsent(line, "name", ShopState.text(product, "name"));
				putIfAbsent(line, "mainCloudPath", ShopState.text(product, "mainCloudPath"));
				putIfAbsent(line, "isMain", "Y");
				putIfAbsent(line, "mainId", "");
				if (!line.has("saleReviewFlag")) {
					line.addProperty("saleReviewFlag", 0);
				}
				line.addProperty("salesPrice", price);
				line.addProperty("amount", price.multiply(BigDecimal.valueOf(count)));
				JsonObject saleSku = new JsonObject();
				saleSku.addProperty("id", ShopState.text(sku, "id"));
				saleSku.addProperty("saleProdId", ShopState.text(sku, "saleProdId"));
				saleSku.addProperty("skuName", ShopState.text(sku, "skuName"));
				saleSku.addProperty("status", ShopState.text(sku, "status"));
				line.add("saleSkuView", saleSku);
			}
			BigDecimal payable = payable(order);
			String status = ShopState.text(order, "soStatus");
			view.addProperty("prodQty", qty);
			view.addProperty("subTotal", subTotal(order));
			view.addProperty("shippingAmount", amount(order, "shippingAmount"));
			view.addProperty("discountAmount", amount(order, "discountAmount"));
			view.addProperty("total", subTotal(order).add(amount(order, "shippingAmount")));
			view.addProperty("payableTotal", payable);
			view.addProperty("payTotal", payable);
			view.addProperty("payedTotal", Arrays.asList(AWAITING_PAY, "cancel").contains(status) ? BigDecimal.ZERO : payable);
			if (!view.has("soPayViewList")) {
				view.add("soPayViewList", new JsonArray());
			}
			if (!view.has("reviewStatus")) {
				view.addProperty("reviewStatus", "none");
			}
			return view;
		}
	}

	private static void putIfAbsent(JsonObject object, String key, String value) {
		if (!object.has(key)) {
			object.addProperty(key, value);
		}
	}
}
