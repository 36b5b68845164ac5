package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for the shop backend: free gifts (the gift home, a gift's detail, whether a member may have a gift; the
 * gift itself goes into the cart through CartApi's cartEntitys POST with saveType gift, see GiftState.claimForCart),
 * the free-buy pages' gift lookups, product recommendations and site templates (seed "gifts" "templates", keyed
 * "sys/module/code").
 */
public class GiftApi {

	private static final String RULE = "/api/ec/rule/v1/";

	private final ShopState state;

	public GiftApi(ShopState state) {
		this.state = state;
	}

	public void routes(Router router) {
		router.get(RULE + "promotionDefs/gaveFreeTop.htm", this::top);
		router.get(RULE + "promotionDefs/page.htm", this::page);
		// the gift home writes this address with a double slash
		router.get(RULE + "/promotionDefs/page.htm", this::page);
		router.get(RULE + "promotionDefs/{id}.htm", this::promotion);
		router.get("/api/ec/cart/v1/cartEntitys/cartEntity/gaveFree/findGift.htm", this::findPromotionGift);
		router.get("/api/ec/cart/v1/cartEntitys/cartEntity/findGift.htm", this::findFreeBuyGift);
		router.get("/api/ec/sale/v1/saleEntitys/getSkuId/{prodId}.htm", this::skuOfProduct);
		router.get("/api/ec/product/v1/prodRecs.htm", this::recommendations);
		router.get("/api/ec/site/v1/siteTemplates/{sys}/{module}/{code}.htm", this::template);
	}

	private GiftState gifts() {
		return GiftState.of(state);
	}

	/** PromotionDefView: the promotion with its gift's sku name, and the gift product's picture when it has none. */
	JsonObject view(JsonObject promotion) {
		JsonObject sku = state.skus.get(ShopState.text(promotion, "giftSkuId"));
		JsonObject product = sku == null ? null : state.products.get(ShopState.text(sku, "saleProdId"));
		JsonObject view = new JsonObject();
		for (String key : new String[] { "id", "key", "name", "desc", "status", "endDate", "actImg", "giftSkuId", "sys", "module" }) {
			view.addProperty(key, ShopState.text(promotion, key));
		}
		String productImg = ShopState.text(promotion, "productImg");
		view.addProperty("productImg", productImg.isEmpty() ? ShopState.text(product, "mainCloudPath") : productImg);
		view.addProperty("skuName", ShopState.text(sku, "skuName"));
		return view;
	}

	/** promotionDefView: the gift home's top promotion (a running one first). */
	JsonObject top(Router.Call call) {
		JsonObject found = null;
		for (JsonObject promotion : gifts().promotions) {
			if (promotion.has("top") && promotion.get("top").getAsBoolean() && (found == null || GiftState.isRunning(promotion))) {
				found = promotion;
			}
		}
		if (found == null) {
			return Reply.fail("404", "暂无活动");
		}
		JsonObject reply = Reply.ok();
		reply.add("promotionDefView", view(found));
		return reply;
	}

	/** promotionDefViews: a page (pageNo from 1, pageSize, 10 by default) of the 0元送 promotions, running ones first. */
	JsonObject page(Router.Call call) {
		int pageNo = call.param("pageNo").isEmpty() ? 1 : Integer.parseInt(call.param("pageNo"));
		int pageSize = call.param("pageSize").isEmpty() ? 10 : Integer.parseInt(call.param("pageSize"));
		List<JsonObject> list = new ArrayList<>();
		for (JsonObject promotion : gifts().promotions) {
			if ("gaveFree".equals(ShopState.text(promotion, "type"))) {
				list.add(promotion);
			}
		}
		list.sort(Comparator.comparing((JsonObject promotion) -> !GiftState.isRunning(promotion)));
		JsonArray views = new JsonArray();
		for (int i = (pageNo - 1) * pageSize; i < list.size() && i < pageNo * pageSize; i++) {
			views.add(view(list.get(i)));
		}
		JsonObject reply = Reply.ok();
		reply.addProperty("totalCount", list.size());
		reply.add("promotionDefViews", views);
		return reply;
	}

	JsonObject promotion(Router.Call call) {
		JsonObject promotion = gifts().promotion("id", call.pathParam("id"));
		if (promotion == null) {
			return Reply.fail("404", "活动不存在");
		}
		JsonObject reply = Reply.ok();
		reply.add("promotionDefView", view(promotion));
		return reply;
	}

	/** Whether the member of sid may have the gift skuId of the promotion promoKey: GiftState.check's code. */
	JsonObject findPromotionGift(Router.Call call) {
		JsonObject promotion = gifts().promotion("key", call.param("promoKey"));
		if (promotion == null || !call.param("skuId").equals(ShopState.text(promotion, "giftSkuId"))) {
			return Reply.fail("404", GiftState.message("404"));
		}
		String code = gifts().check(promotion, state.memberBySid(call.param("sid")));
		return Reply.fail(code, GiftState.message(code));
	}

	/** GoodsSkuInfo: whether the member of sid may have the free-buy gift of product prodId (GiftState.check's code). */
	JsonObject findFreeBuyGift(Router.Call call) {
		JsonObject promotion = gifts().freeBuyGiftOf(call.param("prodId"));
		if (promotion == null) {
			return Reply.fail("404", GiftState.message("404"));
		}
		String code = gifts().check(promotion, state.memberBySid(call.param("sid")));
		JsonObject reply = Reply.fail(code, GiftState.message(code));
		reply.addProperty("skuId", ShopState.text(promotion, "giftSkuId"));
		return reply;
	}

	/** A sku of the product that can be had (on sale, in stock): skuId, "" when there is none. */
	JsonObject skuOfProduct(Router.Call call) {
		JsonObject product = state.products.get(call.pathParam("prodId"));
		if (product == null) {
			return Reply.fail("404", "商品不存在");
		}
		JsonObject reply = Reply.ok();
		reply.addProperty("skuId", availableSku(product));
		return reply;
	}

	private static String availableSku(JsonObject product) {
		for (JsonElement sku : product.getAsJsonArray("skus")) {
			JsonObject skuObject = sku.getAsJsonObject();
			if ("on_sale".equals(ShopState.text(skuObject, "status")) && skuObject.get("stock").getAsInt() > 0) {
				return ShopState.text(skuObject, "id");
			}
		}
		return "";
	}

	/**
	 * prodRecViews: up to recQty (9 by default) other products to go with sku skuId, those of its category first, then
	 * the best sellers; each with a sku that can be had (skuId, saleId = product id, name, price, mainCloudPath).
	 */
	JsonObject recommendations(Router.Call call) {
		JsonObject sku = state.skus.get(call.param("skuId"));
		if (sku == null) {
			return Reply.fail("404", "商品不存在");
		}
		JsonObject own = state.products.get(ShopState.text(sku, "saleProdId"));
		String cateKey = ShopState.text(own, "cateKey");
		int recQty = call.param("recQty").isEmpty() ? 9 : Integer.parseInt(call.param("recQty"));
		List<JsonObject> candidates = new ArrayList<>();
		for (JsonObject product : state.products.values()) {
			if (product != own && !availableSku(product).isEmpty()) {
				candidates.add(product);
			}
		}
		candidates.sort(Comparator.comparing((JsonObject product) -> !cateKey.equals(ShopState.text(product, "cateKey")))
				.thenComparing(product -> -product.get("saleQty").getAsInt()));
		JsonArray views = new JsonArray();
		for (JsonObject product : candidates.subList(0, Math.min(recQty, candidates.size()))) {
			JsonObject recSku = state.skus.get(availableSku(product));
			JsonObject view = new JsonObject();
			view.addProperty("skuId", ShopState.text(recSku, "id"));
			view.addProperty("saleId", ShopState.text(product, "id"));
			view.addProperty("name", ShopState.text(product, "name"));
			view.addProperty("price", recSku.get("salePrice").getAsBigDecimal());
			view.addProperty("mainCloudPath", ShopState.text(product, "mainCloudPath"));
			views.add(view);
		}
		JsonObject reply = Reply.ok();
		reply.add("prodRecViews", views);
		return reply;
	}

	/** siteTemplateView: the html of template code in sys/module. */
	JsonObject template(Router.Call call) {
		String key = call.pathParam("sys") + "/" + call.pathParam("module") + "/" + call.pathParam("code");
		JsonObject seed = state.seed.getAsJsonObject("gifts");
		JsonObject templates = seed == null ? null : seed.getAsJsonObject("templates");
		if (templates == null || !templates.has(key)) {
			return Reply.fail("404", "模板不存在");
		}
		JsonObject view = new JsonObject();
		view.addProperty("sys", call.pathParam("sys"));
		view.addProperty("module", call.pathParam("module"));
		view.addProperty("code", call.pathParam("code"));
		view.addProperty("content", templates.get(key).getAsString());
		JsonObject reply = Reply.ok();
		reply.add("siteTemplateView", view);
		return reply;
	}
}
