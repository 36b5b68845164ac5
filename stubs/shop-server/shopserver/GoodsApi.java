package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the shop backend: a product's detail page. The sale entity of a sku or of a product (skus, prices,
 * stock and status from the catalogue; option groups, specs and images from the seed's "goodsDetails" by product
 * id, or one group of the skus' specs for a product without them), its detail images and videos, the member's
 * favourites (ShopState.favoritesOf): add and remove, the product's questions (asked by members, kept here) and the
 * members' votes on its reviews. The reviews are ReviewState's (listed
 * and replied to by ReviewApi); the seed's reviews of a product under goodsDetails join them at start.
 * A sku may be bought up to its stock, at most the product's "maxBuy" at once.
 */
public class GoodsApi {

	private final ShopState state;
	/** goodsDetails of the seed, by product id. */
	private final JsonObject details;
	/** Questions, newest first: SolrQAEntity fields (content, answer, partyName, answerAuditTime) plus prodId, prodSkuId. */
	private final List<JsonObject> questions = new ArrayList<>();
	private final ReviewState reviews;

	public GoodsApi(ShopState state) {
		this.state = state;
		this.reviews = ReviewState.of(state);
		this.details = state.seed.has("goodsDetails") ? state.seed.getAsJsonObject("goodsDetails") : new JsonObject();
		for (String prodId : details.keySet()) {
			JsonObject detail = details.getAsJsonObject(prodId);
			for (JsonElement element : array(detail, "questions")) {
				JsonObject question = element.getAsJsonObject().deepCopy();
				question.addProperty("prodId", prodId);
				questions.add(question);
			}
			// ReviewState keeps them oldest first, as the seed lists them
			for (JsonElement element : array(detail, "reviews")) {
				JsonObject review = element.getAsJsonObject().deepCopy();
				review.addProperty("prodId", prodId);
				reviews.reviews().add(review);
			}
		}
	}

	public void routes(Router router) {
		router.get("/api/ec/sale/v1/saleEntitys/{id}.htm", this::saleEntityOfSku);
		router.get("/api/ec/sale/v1/saleEntitys/prod/{id}.htm", this::saleEntityOfProduct);
		router.get("/api/ec/product/v1/productMedias/{id}/productMedias.htm", this::medias);
		router.get("/api/ec/product/v1/productMedia/{id}/videos.htm", this::videos);
		router.post("/api/biz/me/v1/meFavorites.htm", this::addFavorite);
		router.delete("/api/biz/me/v1/meFavorites/{skuId}.htm", this::removeFavorite);
		router.get("/api/ec/so/v1/qaListData.htm", this::questionList);
		router.post("/api/ec/so/v1/addQA.htm", this::ask);
		router.post("/api/ec/so/v1/saleReviewVotes.htm", this::vote);
	}

	/** saleEntityView of the sku's product, with this sku as the current one; for a product id, as saleEntityOfProduct. */
	JsonObject saleEntityOfSku(Router.Call call) {
		JsonObject sku = state.skus.get(call.pathParam("id"));
		if (sku == null) {
			// an ad of type prod sends its product id here
			return state.products.containsKey(call.pathParam("id")) ? saleEntityOfProduct(call) : Reply.fail("404", "商品不存在");
		}
		return saleEntity(ShopState.text(sku, "saleProdId"), call.pathParam("id"));
	}

	/** saleEntityView of the product, with its first sku on sale (its first sku when none is) as the current one. */
	JsonObject saleEntityOfProduct(Router.Call call) {
		JsonObject product = state.products.get(call.pathParam("id"));
		if (product == null) {
			return Reply.fail("404", "商品不存在");
		}
		String current = null;
		for (JsonElement sku : product.getAsJsonArray("skus")) {
			if (current == null || "on_sale".equals(status(sku.getAsJsonObject()))
					&& !"on_sale".equals(status(state.skus.get(current)))) {
				current = ShopState.text(sku.getAsJsonObject(), "id");
			}
		}
		return saleEntity(call.pathParam("id"), current);
	}

	/**
	 * SaleEntityView: saleId (the product id), curSkuId, summary, subName, attrs, groupAttrs, groupSkus and the skus
	 * (saleSkuViews: id, skuName, prices, status, stockStatus, maxTotal, mainMediaView.urls big/small).
	 */
	private JsonObject saleEntity(String prodId, String curSkuId) {
		JsonObject product = state.products.get(prodId);
		JsonObject detail = detail(prodId);
		int maxBuy = detail.has("maxBuy") ? detail.get("maxBuy").getAsInt() : Integer.MAX_VALUE;
		JsonArray saleSkus = new JsonArray();
		JsonArray groupSkus = new JsonArray();
		JsonArray options = new JsonArray();
		for (JsonElement element : product.getAsJsonArray("skus")) {
			JsonObject sku = element.getAsJsonObject();
			String skuId = ShopState.text(sku, "id");
			JsonObject skuDetail = detail.has("skus") && detail.getAsJsonObject("skus").has(skuId)
					? detail.getAsJsonObject("skus").getAsJsonObject(skuId) : new JsonObject();
			int stock = sku.get("stock").getAsInt();
			JsonObject view = new JsonObject();
			view.addProperty("id", skuId);
			view.addProperty("saleProdId", prodId);
			view.addProperty("skuName", ShopState.text(sku, "skuName"));
			view.addProperty("status", status(sku));
			view.addProperty("stockStatus", "on_sale".equals(status(sku)) && stock <= 5 ? "仅剩" + stock + "件" : "");
			view.addProperty("listPrice", sku.get("listPrice").getAsBigDecimal());
			view.addProperty("salesPrice", sku.get("salePrice").getAsBigDecimal());
			view.addProperty("maxTotal", Math.max(0, Math.min(stock, maxBuy)));
			if (skuDetail.has("images")) {
				JsonObject media = new JsonObject();
				media.add("urls", skuDetail.get("images").deepCopy());
				view.add("mainMediaView", media);
			}
			saleSkus.add(view);
			JsonObject groupAttr = skuDetail.has("groupAttr") ? skuDetail.getAsJsonObject("groupAttr").deepCopy() : null;
			if (!detail.has("groupAttrs")) {
				// no detail data: one group whose options are the skus, named by their specs
				JsonObject option = new JsonObject();
				option.addProperty("id", "op-" + skuId);
				option.addProperty("name", ShopState.text(sku, "skuSpec"));
				option.addProperty("imgUrl", "");
				options.add(option);
				groupAttr = new JsonObject();
				groupAttr.addProperty("g-" + prodId, "op-" + skuId);
			}
			if (groupAttr != null) {
				JsonObject groupSku = new JsonObject();
				groupSku.addProperty("skuId", skuId);
				groupSku.add("groupAttr", groupAttr);
				groupSkus.add(groupSku);
			}
		}
		JsonArray groupAttrs = array(detail, "groupAttrs");
		if (!detail.has("groupAttrs")) {
			JsonObject group = new JsonObject();
			group.addProperty("id", "g-" + prodId);
			group.addProperty("name", "规格");
			group.add("opViews", options);
			groupAttrs.add(group);
		}
		JsonObject entity = new JsonObject();
		entity.addProperty("saleId", prodId);
		entity.addProperty("curSkuId", curSkuId);
		entity.addProperty("summary", ShopState.text(detail, "summary"));
		entity.addProperty("subName", ShopState.text(detail, "subName"));
		entity.add("attrs", array(detail, "attrs"));
		entity.add("groupAttrs", groupAttrs);
		entity.add("groupSkus", groupSkus);
		entity.add("saleSkuViews", saleSkus);
		JsonObject reply = Reply.ok();
		reply.add("saleEntityView", entity);
		return reply;
	}

	/** The sku's status, sold_out when an on-sale sku has no stock. */
	private static String status(JsonObject sku) {
		String status = ShopState.text(sku, "status");
		return "on_sale".equals(status) && sku.get("stock").getAsInt() <= 0 ? "sold_out" : status;
	}

	private JsonObject detail(String prodId) {
		return details.has(prodId) ? details.getAsJsonObject(prodId) : new JsonObject();
	}

	private static JsonArray array(JsonObject object, String key) {
		return object.has(key) ? object.getAsJsonArray(key).deepCopy() : new JsonArray();
	}

	/** IntroduceUrls: the product's detail images (productMediaViews: url, width, height). */
	JsonObject medias(Router.Call call) {
		if (!state.products.containsKey(call.pathParam("id"))) {
			return Reply.fail("404", "商品不存在");
		}
		JsonObject reply = Reply.ok();
		reply.add("productMediaViews", array(detail(call.pathParam("id")), "medias"));
		return reply;
	}

	/** The product's videos (productMediaVideoViews) and the page that plays them (appUrl), when it has videos. */
	JsonObject videos(Router.Call call) {
		if (!state.products.containsKey(call.pathParam("id"))) {
			return Reply.fail("404", "商品不存在");
		}
		JsonObject detail = detail(call.pathParam("id"));
		JsonArray videos = array(detail, "videos");
		JsonObject reply = Reply.ok();
		reply.add("productMediaVideoViews", videos);
		if (videos.size() > 0) {
			reply.addProperty("appUrl", ShopState.text(detail, "videoPage"));
		}
		return reply;
	}

	/** Adds the sku to the member's favourites (first, as the latest). */
	JsonObject addFavorite(Router.Call call) {
		JsonObject member = state.memberBySid(call.param("sid"));
		if (member == null) {
			return Reply.fail("403", "登录已失效，请重新登录");
		}
		if (!state.skus.containsKey(call.param("skuId"))) {
			return Reply.fail("404", "商品不存在");
		}
		List<String> favorites = state.favoritesOf(ShopState.text(member, "userId"));
		favorites.remove(call.param("skuId"));
		favorites.add(0, call.param("skuId"));
		return Reply.ok();
	}

	/** Takes the sku out of the member's favourites. */
	JsonObject removeFavorite(Router.Call call) {
		JsonObject member = state.memberBySid(call.param("sid"));
		if (member == null) {
			return Reply.fail("403", "登录已失效，请重新登录");
		}
		if (!state.favoritesOf(ShopState.text(member, "userId")).remove(call.pathParam("skuId"))) {
			return Reply.fail("404", "未收藏该商品");
		}
		return Reply.ok();
	}

	/** qaPage: one page (pageNo, pageSize) of the questions on the product (prodId, or prodSkuId's product). */
	JsonObject questionList(Router.Call call) {
		String prodId = productOf(call.param("prodId"), call.param("prodSkuId"));
		List<JsonObject> found = new ArrayList<>();
		for (JsonObject question : questions) {
			if (ShopState.text(question, "prodId").equals(prodId)) {
				found.add(question);
			}
		}
		JsonArray result = new JsonArray();
		for (JsonObject question : page(found, call.param("pageNo"), call.param("pageSize"))) {
			JsonObject view = new JsonObject();
			for (String key : new String[] {"content", "answer", "partyName", "answerAuditTime"}) {
				view.addProperty(key, ShopState.text(question, key));
			}
			result.add(view);
		}
		JsonObject qaPage = new JsonObject();
		qaPage.addProperty("totalRecords", found.size());
		qaPage.add("result", result);
		JsonObject reply = Reply.ok();
		reply.add("qaPage", qaPage);
		return reply;
	}

	/** A member's question on the sku's product; it waits for an answer (none yet). */
	JsonObject ask(Router.Call call) {
		JsonObject member = state.memberBySid(call.param("sid"));
		if (member == null) {
			return Reply.fail("403", "登录已失效，请重新登录");
		}
		JsonObject sku = state.skus.get(call.param("prodSkuId"));
		if (sku == null) {
			return Reply.fail("404", "商品不存在");
		}
		if (call.param("content").trim().isEmpty()) {
			return Reply.fail("1", "请填写内容");
		}
		JsonObject question = new JsonObject();
		question.addProperty("prodId", ShopState.text(sku, "saleProdId"));
		question.addProperty("prodSkuId", ShopState.text(sku, "id"));
		question.addProperty("content", call.param("content").trim());
		question.addProperty("answer", "");
		question.addProperty("partyName", ShopState.text(member, "partyName"));
		question.addProperty("answerAuditTime", "");
		questions.add(0, question);
		return Reply.ok();
	}

	/**
	 * The member's vote on a review (votes: userId to "useful" or "unuse"): voting the kind already given takes it
	 * back, another kind replaces it; the review's usefulCount and unuserCount follow. Answers the counts as
	 * userfulCount and unuserCount.
	 */
	JsonObject vote(Router.Call call) {
		JsonObject member = state.memberBySid(call.param("sid"));
		if (member == null) {
			return Reply.fail("403", "登录已失效，请重新登录");
		}
		JsonObject review = reviews.review(call.param("reviewId"));
		String voteType = call.param("voteType");
		if (review == null) {
			return Reply.fail("404", "评价不存在");
		}
		if (!"useful".equals(voteType) && !"unuse".equals(voteType)) {
			return Reply.fail("1", "参数不正确");
		}
		String userId = ShopState.text(member, "userId");
		String old = voteOf(review, userId);
		if (!old.isEmpty()) {
			count(review, old, -1);
			review.getAsJsonObject("votes").remove(userId);
		}
		if (!voteType.equals(old)) {
			count(review, voteType, 1);
			review.getAsJsonObject("votes").addProperty(userId, voteType);
		}
		JsonObject reply = Reply.ok();
		reply.add("userfulCount", review.get("usefulCount"));
		reply.add("unuserCount", review.get("unuserCount"));
		return reply;
	}

	/** Adds step to the review's count of this kind of vote. */
	private static void count(JsonObject review, String kind, int step) {
		String key = "useful".equals(kind) ? "usefulCount" : "unuserCount";
		review.addProperty(key, (review.has(key) ? review.get(key).getAsInt() : 0) + step);
	}

	/** The member's vote on the review: "useful", "unuse", or "" (none, or no member). */
	static String voteOf(JsonObject review, String userId) {
		if (!review.has("votes")) {
			review.add("votes", new JsonObject());
		}
		return userId == null ? "" : ShopState.text(review.getAsJsonObject("votes"), userId);
	}

	/** prodId, or the product of skuId when prodId is empty. */
	private String productOf(String prodId, String skuId) {
		if (!prodId.isEmpty()) {
			return prodId;
		}
		return ShopState.text(state.skus.get(skuId), "saleProdId");
	}

	/** Page pageNo (from 1, 1 when absent) of pageSize items (10 when absent). */
	private static List<JsonObject> page(List<JsonObject> items, String pageNo, String pageSize) {
		int page = pageNo.isEmpty() ? 1 : Integer.parseInt(pageNo);
		int size = pageSize.isEmpty() ? 10 : Integer.parseInt(pageSize);
		int from = Math.min(items.size(), Math.max(0, (page - 1) * size));
		return items.subList(from, Math.min(items.size(), from + size));
	}
}
