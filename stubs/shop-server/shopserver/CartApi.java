package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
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
	}

	/** CartBean: the cart (cartEntityView); totals over the lines whose skus are in checkSkuIds, all when it is empty. */
	JsonObject view(Router.Call call) {
		ShopState.Cart cart = state.carts.get(call.pathParam("id"));
		if (cart == null) {
			return Reply.fail("404", "购物车不存在");
		}
		JsonObject reply = Reply.ok();
		reply.add("cartEntityView", cartView(cart, call.param("checkSkuIds")));
		return reply;
	}

	/** CartEntityView: id, qty (all pieces), total, free-shipping state and tips, and the lines (cartItemViews). */
	JsonObject cartView(ShopState.Cart cart, String checkSkuIds) {
		List<String> checked = Arrays.asList(checkSkuIds.split(","));
		int qty = 0;
		BigDecimal total = BigDecimal.ZERO;
		JsonArray items = new JsonArray();
		for (ShopState.CartLine line : cart.lines) {
			JsonObject item = itemView(line);
			items.add(item);
			qty += line.qty;
			if (checkSkuIds.isEmpty() || checked.contains(line.skuId)) {
				total = total.add(item.get("amount").getAsBigDecimal());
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

	/** CartItemView: the line with its sku's product, price and amount (gifts cost nothing), and the product's skus. */
	JsonObject itemView(ShopState.CartLine line) {
		JsonObject sku = state.skus.get(line.skuId);
		JsonObject product = state.products.get(ShopState.text(sku, "saleProdId"));
		BigDecimal price = sku.get("salePrice").getAsBigDecimal();
		BigDecimal amount = "gift".equals(line.saveType) ? BigDecimal.ZERO : price.multiply(BigDecimal.valueOf(line.qty));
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
