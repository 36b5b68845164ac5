package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the shop backend: carts. A cart is read by its id (guest carts have no member; the app sends no sid
 * for some reads). Prices, stock and sale status come from the catalogue in seed.json.
 */
public class CartApi {

	private final ShopState state;

	public CartApi(ShopState state) {
		this.state = state;
	}

	public void routes(Router router) {
		router.get("/api/ec/cart/v1/cartEntitys/{id}.htm", this::view);
		router.delete("/api/ec/cart/v1/cartEntitys/{id}.htm", this::deleteLines);
		router.post("/api/ec/cart/v1/cartEntitys.htm", this::addLine);
		router.post("/api/ec/cart/v1/cartEntitys/cartEntity/adds.htm", this::addLines);
	}

	/**
	 * Removes the lines cartItemIds (comma-separated), with the gifts that follow them, and answers the cart as view
	 * does (totals over checkSkuIds).
	 */
	JsonObject deleteLines(Router.Call call) {
		ShopState.Cart cart = state.carts.get(call.pathParam("id"));
		if (cart == null) {
			return Reply.fail("404", "购物车不存在");
		}
		List<String> lineIds = Arrays.asList(call.param("cartItemIds").split(","));
		List<String> removedSkus = new ArrayList<>();
		for (ShopState.CartLine line : cart.lines) {
			if (lineIds.contains(line.id)) {
				removedSkus.add(line.skuId);
			}
		}
		cart.lines.removeIf(line -> lineIds.contains(line.id)
				|| "gift".equals(line.saveType) && removedSkus.contains(line.mainId));
		JsonObject reply = Reply.ok();
		reply.add("cartEntityView", cartView(cart, call.param("checkSkuIds")));
		return reply;
	}

	/**
	 * Puts qty of prodSkuId into a cart: saveType "direct" (buy now) into a cart of its own for this purchase;
	 * otherwise into cart cartId, or the signed-in member's cart, or a new one. The same sku of the same kind adds up.
	 */
	JsonObject addLine(Router.Call call) {
		JsonObject sku = state.skus.get(call.param("prodSkuId"));
		if (sku == null) {
			return Reply.fail("404", "商品不存在");
		}
		int qty = call.param("qty").isEmpty() ? 1 : Integer.parseInt(call.param("qty"));
		if (qty <= 0) {
			return Reply.fail("1", "数量不正确");
		}
		if ("gift".equals(call.param("saveType")) && call.param("mainId").isEmpty()) {
			JsonObject refused = GiftState.of(state).claimForCart(call.param("sid"), call.param("prodSkuId"));
			if (refused != null) {
				return refused;
			}
		}
		String saveType = call.param("saveType").isEmpty() ? "buy_now" : call.param("saveType");
		ShopState.Cart cart;
		if ("direct".equals(saveType)) {
			cart = newCart(null);
		} else {
			cart = state.carts.get(call.param("cartId"));
			if (cart == null) {
				JsonObject member = state.memberBySid(call.param("sid"));
				String userId = member == null ? null : ShopState.text(member, "userId");
				cart = userId == null ? null : state.cartOf(userId);
				if (cart == null) {
					cart = newCart(userId);
				}
			}
		}
		putLine(cart, call.param("prodSkuId"), qty, saveType, call.param("isMain"), call.param("mainId"), false);
		JsonObject reply = Reply.ok();
		reply.add("cartEntityView", cartView(cart, call.param("checkSkuIds")));
		return reply;
	}

	/**
	 * Puts the skus prodSkuIds with the quantities qtys (both comma-separated, in step) into cart cartId (a new cart
	 * when there is none); with delete=Y a line of such a sku takes the new quantity instead of adding it. Answers the
	 * cart with only these lines, as the ones to check out.
	 */
	JsonObject addLines(Router.Call call) {
		String[] skuIds = call.param("prodSkuIds").split(",");
		String[] qtys = call.param("qtys").split(",");
		if (call.param("prodSkuIds").isEmpty() || skuIds.length != qtys.length) {
			return Reply.fail("1", "参数不正确");
		}
		for (String skuId : skuIds) {
			if (!state.skus.containsKey(skuId)) {
				return Reply.fail("404", "商品不存在");
			}
		}
		ShopState.Cart cart = state.carts.get(call.param("cartId"));
		if (cart == null) {
			JsonObject member = state.memberBySid(call.param("sid"));
			cart = newCart(member == null ? null : ShopState.text(member, "userId"));
		}
		for (int i = 0; i < skuIds.length; i++) {
			putLine(cart, skuIds[i], Integer.parseInt(qtys[i]), "buy_now", "Y", "", "Y".equals(call.param("delete")));
		}
		JsonObject view = cartView(cart, call.param("prodSkuIds"));
		JsonArray chosen = new JsonArray();
		for (JsonElement item : view.getAsJsonArray("cartItemViews")) {
			if (Arrays.asList(skuIds).contains(ShopState.text(item.getAsJsonObject(), "prodSkuId"))) {
				chosen.add(item);
			}
		}
		view.add("cartItemViews", chosen);
		JsonObject reply = Reply.ok();
		reply.add("cartEntityView", view);
		return reply;
	}

	ShopState.Cart newCart(String userId) {
		ShopState.Cart cart = new ShopState.Cart();
		cart.id = state.newId("c");
		cart.userId = userId;
		state.carts.put(cart.id, cart);
		return cart;
	}

	/** Adds qty to the cart's line of this sku, kind and main line (or sets it, with replace), or adds a line. */
	void putLine(ShopState.Cart cart, String skuId, int qty, String saveType, String isMain, String mainId, boolean replace) {
		for (ShopState.CartLine line : cart.lines) {
			if (line.skuId.equals(skuId) && line.saveType.equals(saveType) && line.mainId.equals(mainId)) {
				line.qty = replace ? qty : line.qty + qty;
				return;
			}
		}
		ShopState.CartLine line = new ShopState.CartLine();
		line.id = state.newId("cl");
		line.skuId = skuId;
		line.qty = qty;
		line.saveType = saveType;
		line.isMain = isMain.isEmpty() ? "Y" : isMain;
		line.mainId = mainId;
		cart.lines.add(line);
	}

	/**
	 * CartBean: the cart (cartEntityView); totals over the lines whose skus are in checkSkuIds, all when none is sent, none
	 * when the cart page sends an empty selection.
	 */
	JsonObject view(Router.Call call) {
		ShopState.Cart cart = state.carts.get(call.pathParam("id"));
		if (call.pathParam("id").isEmpty()) {
			cart = new ShopState.Cart(); // no cart yet: an empty one
			cart.id = "";
		}
		if (cart == null) {
			return Reply.fail("404", "购物车不存在");
		}
		JsonObject reply = Reply.ok();
		String checkSkuIds = call.param("checkSkuIds");
		reply.add("cartEntityView", cartView(cart, call.has("checkSkuIds") && checkSkuIds.isEmpty() ? null : checkSkuIds));
		return reply;
	}

	/**
	 * CartEntityView: id, qty (all pieces), total, free-shipping state and tips, and the lines (cartItemViews). The
	 * total counts the lines whose skus are in checkSkuIds, every line when it is empty, none when it is null.
	 */
	JsonObject cartView(ShopState.Cart cart, String checkSkuIds) {
		List<String> checked = checkSkuIds == null ? List.of() : Arrays.asList(checkSkuIds.split(","));
		int qty = 0;
		BigDecimal total = BigDecimal.ZERO;
		JsonArray items = new JsonArray();
		for (ShopState.CartLine line : cart.lines) {
			JsonObject item = itemView(line);
			items.add(item);
			qty += line.qty;
			if ("".equals(checkSkuIds) || checked.contains(line.skuId)) {
				total = total.add(item.get("amount").getAsBigDecimal().multiply(BigDecimal.valueOf(line.qty)));
			}
		}
		String freeShipLine = state.setting("need_shipping_line");
		boolean freeShip = !freeShipLine.isEmpty() && total.signum() > 0 && total.compareTo(new BigDecimal(freeShipLine)) >= 0;
		JsonObject view = new JsonObject();
		view.addProperty("id", cart.id);
		view.addProperty("qty", qty);
		view.addProperty("total", total);
		view.addProperty("discountAmount", 0.0);
		view.addProperty("cashDeduct", 0.0);
		view.addProperty("couponType", "");
		view.addProperty("freeShip", freeShip);
		view.addProperty("freeShipMsg", freeShip ? "已满" + freeShipLine + "元，免运费" : "");
		if (freeShip) {
			view.addProperty("cartTip", "已满" + freeShipLine + "元，免运费");
		} else if (!freeShipLine.isEmpty() && total.signum() > 0) {
			view.addProperty("cartTip", "再购" + new BigDecimal(freeShipLine).subtract(total).toPlainString() + "元即可免运费");
		} else {
			view.addProperty("cartTip", "");
		}
		view.add("cartItemViews", items);
		return view;
	}

	/**
	 * CartItemView: the line with its sku's product, the unit price it is sold at (amount; gifts cost nothing) and the
	 * sku's sale price (salePrice), and the product's skus. The app multiplies both by qty.
	 */
	JsonObject itemView(ShopState.CartLine line) {
		JsonObject sku = state.skus.get(line.skuId);
		JsonObject product = state.products.get(ShopState.text(sku, "saleProdId"));
		BigDecimal price = sku.get("salePrice").getAsBigDecimal();
		BigDecimal amount = "gift".equals(line.saveType) ? BigDecimal.ZERO : price;
		JsonObject item = new JsonObject();
		item.addProperty("id", line.id);
		item.addProperty("prodId", ShopState.text(product, "id"));
		item.addProperty("prodSkuId", line.skuId);
		item.addProperty("name", ShopState.text(product, "name"));
		item.addProperty("skuSpec", ShopState.text(sku, "skuSpec"));
		item.addProperty("mainCloudPath", ShopState.text(product, "mainCloudPath"));
		item.addProperty("saveType", line.saveType);
		item.addProperty("isMain", line.isMain);
		item.addProperty("mainId", line.mainId);
		item.addProperty("qty", line.qty);
		item.addProperty("salePrice", price);
		item.addProperty("amount", amount.setScale(2, RoundingMode.HALF_UP));
		JsonArray saleSkus = new JsonArray();
		for (JsonElement productSku : product.getAsJsonArray("skus")) {
			saleSkus.add(saleSkuView(productSku.getAsJsonObject()));
		}
		item.add("saleSkuViews", saleSkus);
		return item;
	}

	/** SaleSkuView: status on_sale / not_on_sell / sold_out (no stock), with a stock note when few are left. */
	JsonObject saleSkuView(JsonObject sku) {
		int stock = sku.get("stock").getAsInt();
		String status = ShopState.text(sku, "status");
		if ("on_sale".equals(status) && stock <= 0) {
			status = "sold_out";
		}
		JsonObject view = new JsonObject();
		view.addProperty("id", ShopState.text(sku, "id"));
		view.addProperty("saleProdId", ShopState.text(sku, "saleProdId"));
		view.addProperty("skuName", ShopState.text(sku, "skuName"));
		view.addProperty("status", status);
		view.addProperty("stockStatus", "on_sale".equals(status) && stock <= 5 ? "仅剩" + stock + "件" : "");
		view.addProperty("listPrice", sku.get("listPrice").getAsBigDecimal());
		view.addProperty("salesPrice", sku.get("salePrice").getAsBigDecimal());
		return view;
	}
}
