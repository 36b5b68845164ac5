package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for the shop backend: checkout. The member's shipping addresses (seed checkout.addresses, then kept here),
 * the pay types and the invoice dictionaries (seed checkout.payTypes, checkout.glDics), trying a coupon or cash coupon
 * on the lines being bought (useCoupon; coupons and cash coupons are ShopState's, what they need to apply is in seed
 * checkout.couponRules by code or key; a spokesperson's agent coupon, AgentState's, serves its friends), and placing the
 * order (so/v3/addSupportCoupon): the lines leave the cart, stock, points and coupons are used up (an order with an
 * agent coupon counts for its agent instead), and the order goes into the order store (OrderState).
 */
public class CheckoutApi {

	static final String ADDRS = "/api/biz/ou/v1/addrs.htm";

	/** Shipping addresses of each server state: AddrView fields plus userId, in the order they were added. */
	private static final Map<ShopState, List<JsonObject>> ADDRESSES = new WeakHashMap<>();

	private final ShopState state;
	private final JsonObject seed;
	private final List<JsonObject> addresses;

	public CheckoutApi(ShopState state) {
		this.state = state;
		this.seed = state.seed.has("checkout") ? state.seed.getAsJsonObject("checkout") : new JsonObject();
		this.addresses = addresses(state);
	}

	/** The shipping addresses of this server state (seed checkout.addresses at first): the list itself. */
	static List<JsonObject> addresses(ShopState state) {
		synchronized (ADDRESSES) {
			List<JsonObject> list = ADDRESSES.get(state);
			if (list == null) {
				list = new ArrayList<>();
				if (state.seed.has("checkout") && state.seed.getAsJsonObject("checkout").has("addresses")) {
					for (JsonElement address : state.seed.getAsJsonObject("checkout").getAsJsonArray("addresses")) {
						list.add(address.getAsJsonObject().deepCopy());
					}
				}
				ADDRESSES.put(state, list);
			}
			return list;
		}
	}

	/** Copies of the member's shipping addresses (AddrView fields plus userId), as the server holds them now. */
	public static List<JsonObject> addressesOf(ShopState state, String userId) {
		synchronized (state) {
			List<JsonObject> list = new ArrayList<>();
			for (JsonObject address : addresses(state)) {
				if (userId.equals(ShopState.text(address, "userId"))) {
					list.add(address.deepCopy());
				}
			}
			return list;
		}
	}

	public void routes(Router router) {
		router.get(ADDRS, this::addressList);
		router.post(ADDRS, this::saveAddress);
		router.delete(ADDRS, this::deleteAddress);
		router.get("/api/biz/gl/v1/glDics/{cateKey}.htm", this::dictionary);
		router.get("/api/ec/pay/v2/payTypes.htm", this::payTypes);
		router.post("/api/ec/so/v1/useCoupon.htm", this::useCoupon);
		router.post("/api/ec/so/v3/addSupportCoupon.htm", this::placeOrder);
	}

	private static JsonObject signedOut() {
		return Reply.fail("403", "登录已失效，请重新登录");
	}

	private String userId(Router.Call call) {
		ShopState.Session session = state.sessions.get(call.param("sid"));
		return session == null ? null : session.userId;
	}

	private List<JsonObject> addressesOf(String userId) {
		List<JsonObject> list = new ArrayList<>();
		for (JsonObject address : addresses) {
			if (userId.equals(ShopState.text(address, "userId"))) {
				list.add(address);
			}
		}
		return list;
	}

	private JsonObject addressOf(String userId, String id) {
		for (JsonObject address : addressesOf(userId)) {
			if (id.equals(ShopState.text(address, "id"))) {
				return address;
			}
		}
		return null;
	}

	private static JsonObject addrView(JsonObject address) {
		JsonObject view = address.deepCopy();
		view.remove("userId");
		return view;
	}

	/** addrViews: the member's shipping addresses. */
	JsonObject addressList(Router.Call call) {
		String userId = userId(call);
		if (userId == null) {
			return signedOut();
		}
		JsonArray views = new JsonArray();
		for (JsonObject address : addressesOf(userId)) {
			views.add(addrView(address));
		}
		JsonObject reply = Reply.ok();
		reply.add("addrViews", views);
		return reply;
	}

	/**
	 * Adds an address (id "") or changes the member's address id: person, mobile, the region (prRid, prName, ciRid,
	 * ciName, arRid, arName) and the street (addr) are needed. A member's first address, or one saved with isDefault Y,
	 * is the default one.
	 */
	JsonObject saveAddress(Router.Call call) {
		String userId = userId(call);
		if (userId == null) {
			return signedOut();
		}
		for (String field : new String[] { "person", "mobile", "prName", "ciName", "arName", "addr" }) {
			if (call.param(field).trim().isEmpty()) {
				return Reply.fail("1", "收货地址信息不完整");
			}
		}
		JsonObject address;
		if (call.param("id").isEmpty()) {
			address = new JsonObject();
			address.addProperty("id", state.newId("ad"));
			address.addProperty("userId", userId);
			address.addProperty("isDefault", addressesOf(userId).isEmpty() ? "Y" : "N");
			addresses.add(address);
		} else {
			address = addressOf(userId, call.param("id"));
			if (address == null) {
				return Reply.fail("404", "收货地址不存在");
			}
		}
		for (String field : new String[] { "person", "mobile", "prRid", "prName", "ciRid", "ciName", "arRid", "arName", "addr" }) {
			address.addProperty(field, call.param(field));
		}
		address.addProperty("type", call.param("type").isEmpty() ? "shipping" : call.param("type"));
		if ("Y".equals(call.param("isDefault"))) {
			for (JsonObject other : addressesOf(userId)) {
				other.addProperty("isDefault", other == address ? "Y" : "N");
			}
		}
		JsonObject reply = Reply.ok();
		reply.add("addrView", addrView(address));
		return reply;
	}

	/** Removes the member's address id; when it was the default one, the first address left becomes the default. */
	JsonObject deleteAddress(Router.Call call) {
		String userId = userId(call);
		if (userId == null) {
			return signedOut();
		}
		JsonObject address = addressOf(userId, call.param("id"));
		if (address == null) {
			return Reply.fail("404", "收货地址不存在");
		}
		addresses.remove(address);
		List<JsonObject> left = addressesOf(userId);
		if ("Y".equals(ShopState.text(address, "isDefault")) && !left.isEmpty()) {
			left.get(0).addProperty("isDefault", "Y");
		}
		return Reply.ok();
	}

	/** glDicViews: the entries ({label, value, exJson}) of dictionary cateKey (the invoice types and contents). */
	JsonObject dictionary(Router.Call call) {
		JsonObject dics = seed.has("glDics") ? seed.getAsJsonObject("glDics") : new JsonObject();
		if (!dics.has(call.pathParam("cateKey"))) {
			return Reply.fail("404", "没有这个字典");
		}
		JsonObject reply = Reply.ok();
		reply.add("glDicViews", dics.getAsJsonArray(call.pathParam("cateKey")).deepCopy());
		return reply;
	}

	/** payTypeViews: the pay types ({id, code, name}). */
	JsonObject payTypes(Router.Call call) {
		JsonObject reply = Reply.ok();
		reply.add("payTypeViews", seed.has("payTypes") ? seed.getAsJsonArray("payTypes").deepCopy() : new JsonArray());
		return reply;
	}

	/** The lines of the cart whose skus are in skuIds (comma separated; all lines when it is empty). */
	private static List<ShopState.CartLine> chosenLines(ShopState.Cart cart, String skuIds) {
		List<String> ids = Arrays.asList(skuIds.split(","));
		List<ShopState.CartLine> chosen = new ArrayList<>();
		for (ShopState.CartLine line : cart.lines) {
			if (skuIds.replace(",", "").isEmpty() || ids.contains(line.skuId)) {
				chosen.add(line);
			}
		}
		return chosen;
	}

	/** Goods value of lines (gifts cost nothing). */
	private BigDecimal goodsTotal(List<JsonObject> lines) {
		BigDecimal total = BigDecimal.ZERO;
		for (JsonObject line : lines) {
			if (!"gift".equals(ShopState.text(line, "saveType"))) {
				BigDecimal price = state.skus.get(ShopState.text(line, "prodSkuId")).get("salePrice").getAsBigDecimal();
				total = total.add(price.multiply(BigDecimal.valueOf(line.get("count").getAsInt())));
			}
		}
		return total;
	}

	/**
	 * What a coupon or cash coupon code does for this member on goods worth total: {couponType "coupon" with
	 * discountAmount, or "cash" with cashDeduct, and the coupon itself}, or {reason} why it can't be used (invalid,
	 * user_error, used, deleted, expiration, no_profit). An agent coupon is any other member's, once each.
	 */
	private JsonObject tryCoupon(String userId, String code, BigDecimal total) {
		JsonObject found = null;
		boolean cash = false;
		for (JsonObject coupon : state.coupons) {
			if (code.equalsIgnoreCase(ShopState.text(coupon, "code"))) {
				found = coupon;
			}
		}
		for (JsonObject coupon : state.cashCoupons) {
			if (code.equalsIgnoreCase(ShopState.text(coupon, "code"))) {
				found = coupon;
				cash = true;
			}
		}
		AgentState agents = AgentState.of(state);
		boolean agent = false;
		for (JsonObject coupon : agents.agentCoupons) {
			if (code.equalsIgnoreCase(ShopState.text(coupon, "code"))) {
				found = coupon;
				agent = true;
			}
		}
		JsonObject result = new JsonObject();
		JsonObject rules = seed.has("couponRules") ? seed.getAsJsonObject("couponRules") : new JsonObject();
		String ruleName = found != null && rules.has(ShopState.text(found, "code")) ? ShopState.text(found, "code") : ShopState.text(found, "key");
		JsonObject rule = rules.has(ruleName) ? rules.getAsJsonObject(ruleName) : new JsonObject();
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		if (found == null) {
			result.addProperty("reason", "invalid");
		} else if (agent == userId.equals(ShopState.text(found, "userId"))) {
			result.addProperty("reason", "user_error");
		} else if ("used".equals(ShopState.text(found, "status")) || agent && agents.usersOf(found).contains(userId)) {
			result.addProperty("reason", "used");
		} else if ("deleted".equals(ShopState.text(found, "status"))) {
			result.addProperty("reason", "deleted");
		} else if (!ShopState.text(found, "endTime").isEmpty() && ShopState.text(found, "endTime").compareTo(today) < 0) {
			result.addProperty("reason", "expiration");
		} else if (rule.has("minAmount") && total.compareTo(rule.get("minAmount").getAsBigDecimal()) < 0) {
			result.addProperty("reason", "no_profit");
		} else if (cash) {
			BigDecimal value = rule.has("cash") ? rule.get("cash").getAsBigDecimal() : BigDecimal.ZERO;
			result.addProperty("couponType", "cash");
			result.addProperty("cashDeduct", value.min(total));
			result.add("coupon", found);
		} else {
			BigDecimal value = found.has("amount") ? found.get("amount").getAsBigDecimal() : BigDecimal.ZERO;
			result.addProperty("couponType", "coupon");
			result.addProperty("discountAmount", value.min(total));
			result.add("coupon", found);
		}
		return result;
	}

	private static List<JsonObject> orderLines(List<ShopState.CartLine> lines) {
		List<JsonObject> list = new ArrayList<>();
		for (ShopState.CartLine line : lines) {
			JsonObject item = new JsonObject();
			item.addProperty("prodSkuId", line.skuId);
			item.addProperty("count", line.qty);
			item.addProperty("saveType", line.saveType);
			item.addProperty("mainId", line.mainId);
			list.add(item);
		}
		return list;
	}

	/**
	 * CartBean: the lines of cart cartId being bought (buyNowSkuIds) with coupon couponCode applied ("" takes it off):
	 * discountAmount for a coupon, cashDeduct for a cash coupon (couponType "cash"). A code that can't be used fails
	 * with statusCode 1 and the reason as msg.
	 */
	JsonObject useCoupon(Router.Call call) {
		String userId = userId(call);
		if (userId == null) {
			return signedOut();
		}
		ShopState.Cart cart = state.carts.get(call.param("cartId"));
		if (cart == null) {
			return Reply.fail("404", "购物车不存在");
		}
		List<ShopState.CartLine> lines = chosenLines(cart, call.param("buyNowSkuIds"));
		JsonObject view = new CartApi(state).cartView(cart, "");
		JsonArray chosen = new JsonArray();
		List<String> chosenIds = new ArrayList<>();
		for (ShopState.CartLine line : lines) {
			chosenIds.add(line.id);
		}
		for (JsonElement item : view.getAsJsonArray("cartItemViews")) {
			if (chosenIds.contains(ShopState.text(item.getAsJsonObject(), "id"))) {
				chosen.add(item);
			}
		}
		BigDecimal total = goodsTotal(orderLines(lines));
		view.add("cartItemViews", chosen);
		view.addProperty("total", total);
		String code = call.param("couponCode").trim();
		if (!code.isEmpty()) {
			JsonObject coupon = tryCoupon(userId, code, total);
			if (coupon.has("reason")) {
				return Reply.fail("1", ShopState.text(coupon, "reason"));
			}
			view.addProperty("couponType", ShopState.text(coupon, "couponType"));
			view.addProperty("discountAmount", coupon.has("discountAmount") ? coupon.get("discountAmount").getAsBigDecimal() : BigDecimal.ZERO);
			view.addProperty("cashDeduct", coupon.has("cashDeduct") ? coupon.get("cashDeduct").getAsBigDecimal() : BigDecimal.ZERO);
		}
		JsonObject reply = Reply.ok();
		reply.add("cartEntityView", view);
		return reply;
	}

	/**
	 * Places the member's order: the items of skuItemsStr ([{skuId, qty, saveType, mainId}]) of cart cartId, to the
	 * member's address addrId, with the invoice (title, type, forType), delivery time receType, pay type payId, points
	 * worth pointUse and coupon couponCode (a code that can't be used fails with statusCode 421 and the reason as msg).
	 * The lines leave the cart, stock is taken, points and the coupon are used up. CreateOrder: soId, soNo,
	 * createTime, total (goods and shipping), payTypeId and payStatus ("paid_off" when nothing is left to pay).
	 */
	JsonObject placeOrder(Router.Call call) {
		String userId = userId(call);
		if (userId == null) {
			return signedOut();
		}
		JsonObject address = addressOf(userId, call.param("addrId"));
		if (address == null) {
			return Reply.fail("1", "请选择收货地址");
		}
		JsonArray items;
		try {
			items = JsonParser.parseString(call.param("skuItemsStr")).getAsJsonArray();
		} catch (RuntimeException e) {
			return Reply.fail("1", "订单商品不正确");
		}
		List<JsonObject> lines = new ArrayList<>();
		Map<String, Integer> wanted = new HashMap<>();
		for (JsonElement element : items) {
			JsonObject item = element.getAsJsonObject();
			JsonObject sku = state.skus.get(ShopState.text(item, "skuId"));
			int qty = Integer.parseInt(ShopState.text(item, "qty"));
			if (sku == null || qty <= 0) {
				return Reply.fail("1", "订单商品不正确");
			}
			wanted.merge(ShopState.text(sku, "id"), qty, Integer::sum);
			JsonObject line = new JsonObject();
			line.addProperty("prodSkuId", ShopState.text(sku, "id"));
			line.addProperty("count", qty);
			line.addProperty("saveType", ShopState.text(item, "saveType"));
			line.addProperty("mainId", ShopState.text(item, "mainId"));
			line.addProperty("isMain", "gift".equals(ShopState.text(item, "saveType")) ? "N" : "Y");
			if ("gift".equals(ShopState.text(item, "saveType"))) {
				line.addProperty("salesPrice", 0);
			}
			lines.add(line);
		}
		if (lines.isEmpty()) {
			return Reply.fail("1", "订单中没有商品");
		}
		for (Map.Entry<String, Integer> entry : wanted.entrySet()) {
			JsonObject sku = state.skus.get(entry.getKey());
			if (!"on_sale".equals(ShopState.text(sku, "status")) || sku.get("stock").getAsInt() < entry.getValue()) {
				return Reply.fail("1", ShopState.text(sku, "skuName") + " 库存不足");
			}
		}
		BigDecimal goods = goodsTotal(lines);
		BigDecimal discount = BigDecimal.ZERO;
		JsonArray payViews = new JsonArray();
		JsonObject coupon = null;
		String code = call.param("couponCode").trim();
		if (!code.isEmpty()) {
			JsonObject tried = tryCoupon(userId, code, goods);
			if (tried.has("reason")) {
				return Reply.fail("421", ShopState.text(tried, "reason"));
			}
			coupon = tried.getAsJsonObject("coupon");
			if (tried.has("discountAmount")) {
				discount = tried.get("discountAmount").getAsBigDecimal();
			} else {
				JsonObject cashPay = new JsonObject();
				cashPay.addProperty("payTypeCode", "CashCouponPay");
				cashPay.addProperty("money", tried.get("cashDeduct").getAsBigDecimal());
				payViews.add(cashPay);
			}
		}
		JsonObject member = state.members.get(userId);
		BigDecimal pointMoney = call.param("pointUse").isEmpty() ? BigDecimal.ZERO
				: new BigDecimal(call.param("pointUse")).setScale(2, RoundingMode.HALF_UP);
		int points = 0;
		if (pointMoney.signum() > 0) {
			BigDecimal perPoint = new BigDecimal(state.setting("point_exchange_percent"));
			points = pointMoney.divide(perPoint, 0, RoundingMode.UP).intValue();
			JsonObject meEntity = member.getAsJsonObject("meEntityView");
			if (meEntity == null || meEntity.get("pointUsable").getAsInt() < points) {
				return Reply.fail("1", "可用积分不足");
			}
			JsonObject pointPay = new JsonObject();
			pointPay.addProperty("payTypeCode", "PointPay");
			pointPay.addProperty("money", pointMoney);
			payViews.add(pointPay);
		}
		String freeLine = state.setting("need_shipping_line");
		BigDecimal shipping = !freeLine.isEmpty() && goods.subtract(discount).compareTo(new BigDecimal(freeLine)) < 0
				? new BigDecimal(state.setting("shipping_amount")) : BigDecimal.ZERO;
		JsonObject payType = null;
		for (JsonElement type : seed.has("payTypes") ? seed.getAsJsonArray("payTypes") : new JsonArray()) {
			if (call.param("payId").equals(ShopState.text(type.getAsJsonObject(), "id"))) {
				payType = type.getAsJsonObject();
			}
		}

		OrderState orders = OrderState.of(state);
		JsonObject order = orders.create(userId, lines, shipping, discount, payViews);
		JsonObject soAddr = new JsonObject();
		for (String field : new String[] { "person", "mobile", "prName", "ciName", "arName", "addr" }) {
			soAddr.addProperty(field, ShopState.text(address, field));
		}
		soAddr.addProperty("receType", call.param("receType").isEmpty() ? "all" : call.param("receType"));
		order.add("soAddrView", soAddr);
		JsonObject invoice = new JsonObject();
		invoice.addProperty("title", call.param("title"));
		invoice.addProperty("forType", call.param("forType"));
		invoice.addProperty("type", call.param("type"));
		order.add("soInvoiceView", invoice);
		order.addProperty("payTypeId", call.param("payId"));
		order.addProperty("payTypeCode", ShopState.text(payType, "code"));
		order.addProperty("payTypeName", ShopState.text(payType, "name"));

		for (Map.Entry<String, Integer> entry : wanted.entrySet()) {
			JsonObject sku = state.skus.get(entry.getKey());
			sku.addProperty("stock", sku.get("stock").getAsInt() - entry.getValue());
		}
		if (coupon != null && AgentState.of(state).agentCoupons.contains(coupon)) {
			AgentState.of(state).countUse(coupon, userId);
		} else if (coupon != null) {
			coupon.addProperty("status", "used");
		}
		if (points > 0) {
			JsonObject meEntity = member.getAsJsonObject("meEntityView");
			meEntity.addProperty("pointUsable", meEntity.get("pointUsable").getAsInt() - points);
		}
		ShopState.Cart cart = state.carts.get(call.param("cartId"));
		if (cart != null) {
			for (JsonObject line : lines) {
				cart.lines.removeIf(cartLine -> cartLine.skuId.equals(ShopState.text(line, "prodSkuId"))
						&& cartLine.mainId.equals(ShopState.text(line, "mainId")));
			}
		}

		JsonObject view = orders.view(order);
		JsonObject reply = Reply.ok();
		reply.addProperty("soId", ShopState.text(order, "id"));
		reply.addProperty("soNo", ShopState.text(order, "soNo"));
		reply.addProperty("createTime", ShopState.text(order, "createTime"));
		reply.add("total", view.get("total"));
		reply.addProperty("payTypeId", call.param("payId"));
		reply.addProperty("payStatus", OrderState.AWAITING_PAY.equals(ShopState.text(order, "soStatus")) ? "awaiting_pay" : "paid_off");
		return reply;
	}
}
