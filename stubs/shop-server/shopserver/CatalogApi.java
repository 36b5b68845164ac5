package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the shop backend: browsing the catalogue. Categories (glCates, any typeKey, from the seed's
 * "categories"), a category by key, the goods of a category or of a search (saleEntitys: filter, sort, paging), the
 * goods recommended for a category (recSale), the hot keywords and the search statistics and log (HomeState), and
 * the member's favourites (ShopState.favoritesOf): list and delete.
 * A product is listed by its first sku: id is the sku id, saleId the product id.
 */
public class CatalogApi {

	private final ShopState state;
	private final HomeState home;

	public CatalogApi(ShopState state) {
		this.state = state;
		this.home = HomeState.of(state);
	}

	public void routes(Router router) {
		router.get("/api/biz/gl/v1/glCates.htm", this::categories);
		router.get("/api/biz/gl/v1/glCates/indexHotSale.htm", this::categoryByKey);
		router.get("/api/ec/sale/v1/saleEntitys.htm", this::saleEntities);
		router.get("/api/ec/sale/v1/saleEntitys/recSale.htm", this::recommended);
		router.get("/api/ec/site/v1/keywords.htm", this::keywords);
		router.post("/api/ec/site/v1/updateSearchStats.htm", this::countSearch);
		router.post("/api/ec/site/v1/updateSerachLogs.htm", this::logSearch);
		router.get("/api/biz/me/v1/meFavorites.htm", this::favorites);
		router.delete("/api/biz/me/v1/meFavorites/del.htm", this::deleteFavorites);
	}

	/** glCateViews: the categories of this typeKey under parentId ("" the first level), with this stat when given. */
	JsonObject categories(Router.Call call) {
		JsonArray views = new JsonArray();
		for (JsonObject category : allCategories()) {
			if ((call.param("typeKey").isEmpty() || call.param("typeKey").equals(ShopState.text(category, "typeKey")))
					&& call.param("parentId").equals(ShopState.text(category, "parentId"))
					&& (call.param("stat").isEmpty() || call.param("stat").equals(stat(category)))) {
				views.add(categoryView(category));
			}
		}
		JsonObject reply = Reply.ok();
		reply.add("glCateViews", views);
		return reply;
	}

	/** glCateViews: the one category with this key. */
	JsonObject categoryByKey(Router.Call call) {
		JsonObject category = categoryWith("key", call.param("key"));
		if (category == null) {
			return Reply.fail("404", "没有这个分类");
		}
		JsonObject reply = Reply.ok();
		reply.add("glCateViews", categoryView(category));
		return reply;
	}

	/**
	 * saleEntityBriefViews: the goods on sale in category cid1 (its key, or the key of its parent) and cid2, whose
	 * name or sku names hold every word of keywords, sorted by ordering (saleQty, price or time, .desc or .asc),
	 * page pageNo of pageSize.
	 */
	JsonObject saleEntities(Router.Call call) {
		List<JsonObject> found = new ArrayList<>();
		for (JsonObject product : state.products.values()) {
			if (onSale(product) && inCategory(product, call.param("cid1")) && inCategory(product, call.param("cid2"))
					&& matches(product, call.param("keywords"))) {
				found.add(product);
			}
		}
		sort(found, call.param("ordering"));
		JsonObject reply = Reply.ok();
		reply.addProperty("totalRecords", found.size());
		reply.add("saleEntityBriefViews", briefViews(page(found, call.param("pageNo"), call.param("pageSize"))));
		return reply;
	}

	/** saleEntityBriefViews: the goods recommended for category cateId (its prodIds, else the goods in it). */
	JsonObject recommended(Router.Call call) {
		JsonObject category = categoryWith("id", call.param("cateId"));
		if (category == null) {
			return Reply.fail("404", "没有这个分类");
		}
		List<JsonObject> found = new ArrayList<>();
		if (category.has("prodIds")) {
			for (JsonElement id : category.getAsJsonArray("prodIds")) {
				JsonObject product = state.products.get(id.getAsString());
				if (product != null && onSale(product)) {
					found.add(product);
				}
			}
		} else {
			for (JsonObject product : state.products.values()) {
				if (onSale(product) && inCategory(product, ShopState.text(category, "key"))) {
					found.add(product);
				}
			}
		}
		JsonObject reply = Reply.ok();
		reply.add("saleEntityBriefViews", briefViews(page(found, call.param("pageNo"), call.param("pageSize"))));
		return reply;
	}

	/** keywordViews {label, keyword}: the seed's keywords, the most searched first, page page of pageSize. */
	JsonObject keywords(Router.Call call) {
		List<JsonObject> keywords = new ArrayList<>();
		if (state.seed.has("keywords")) {
			for (JsonElement keyword : state.seed.getAsJsonArray("keywords")) {
				keywords.add(keyword.getAsJsonObject());
			}
		}
		keywords.sort(Comparator.comparingInt((JsonObject keyword) -> -searches(ShopState.text(keyword, "keyword"))));
		JsonArray views = new JsonArray();
		for (JsonObject keyword : page(keywords, call.param("page"), call.param("pageSize"))) {
			views.add(keyword.deepCopy());
		}
		JsonObject reply = Reply.ok();
		reply.add("keywordViews", views);
		return reply;
	}

	/** Counts one more search for keywords. */
	JsonObject countSearch(Router.Call call) {
		String keyword = call.param("keywords").trim();
		if (keyword.isEmpty()) {
			return Reply.fail("600", "关键字为空");
		}
		home.searchCounts.put(keyword, searches(keyword) + 1);
		return Reply.ok();
	}

	/** Adds keywords and callType to the search log. */
	JsonObject logSearch(Router.Call call) {
		if (call.param("keywords").trim().isEmpty()) {
			return Reply.fail("600", "关键字为空");
		}
		JsonObject log = new JsonObject();
		log.addProperty("keywords", call.param("keywords"));
		log.addProperty("callType", call.param("callType"));
		log.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		home.searchLogs.add(log);
		return Reply.ok();
	}

	/** meFavoriteViews: the member's favourite skus, latest first, page page of pageSize. */
	JsonObject favorites(Router.Call call) {
		ShopState.Session session = state.sessions.get(call.param("sid"));
		if (session == null) {
			return Reply.fail("403", "登录已失效，请重新登录");
		}
		List<String> skuIds = state.favoritesOf(session.userId);
		JsonArray views = new JsonArray();
		for (String skuId : page(skuIds, call.param("page"), call.param("pageSize"))) {
			JsonObject sku = state.skus.get(skuId);
			if (sku == null) {
				continue;
			}
			JsonObject product = state.products.get(ShopState.text(sku, "saleProdId"));
			JsonObject view = new JsonObject();
			view.addProperty("skuId", skuId);
			view.addProperty("prodId", ShopState.text(product, "id"));
			view.addProperty("name", ShopState.text(product, "name"));
			view.addProperty("detailUrl", detailUrl(skuId));
			view.addProperty("mainCloudPath", ShopState.text(product, "mainCloudPath"));
			view.add("price", sku.get("salePrice"));
			view.addProperty("favQty", favorites(product));
			view.addProperty("evalQty", number(product, "evalQty"));
			view.addProperty("saleQty", number(product, "saleQty"));
			views.add(view);
		}
		JsonObject reply = Reply.ok();
		reply.addProperty("totalRecords", skuIds.size());
		reply.add("meFavoriteViews", views);
		return reply;
	}

	/** Removes the skus skuIds (comma separated) from the member's favourites. */
	JsonObject deleteFavorites(Router.Call call) {
		ShopState.Session session = state.sessions.get(call.param("sid"));
		if (session == null) {
			return Reply.fail("403", "登录已失效，请重新登录");
		}
		List<String> skuIds = state.favoritesOf(session.userId);
		int removed = 0;
		for (String skuId : call.param("skuIds").split(",")) {
			if (skuIds.remove(skuId.trim())) {
				removed++;
			}
		}
		if (removed == 0) {
			return Reply.fail("404", "收藏中没有这些商品");
		}
		JsonObject reply = Reply.ok();
		reply.addProperty("delCount", removed);
		return reply;
	}

	List<JsonObject> allCategories() {
		List<JsonObject> categories = new ArrayList<>();
		if (state.seed.has("categories")) {
			for (JsonElement category : state.seed.getAsJsonArray("categories")) {
				categories.add(category.getAsJsonObject());
			}
		}
		return categories;
	}

	JsonObject categoryWith(String field, String value) {
		for (JsonObject category : allCategories()) {
			if (!value.isEmpty() && value.equals(ShopState.text(category, field))) {
				return category;
			}
		}
		return null;
	}

	static String stat(JsonObject category) {
		String stat = ShopState.text(category, "stat");
		return stat.isEmpty() ? "0" : stat;
	}

	/** MallMenu fields of a category. */
	JsonObject categoryView(JsonObject category) {
		JsonObject view = new JsonObject();
		for (String field : new String[] { "id", "key", "name", "imageUrl", "typeKey", "parentId" }) {
			view.addProperty(field, ShopState.text(category, field));
		}
		view.addProperty("sort", number(category, "sort"));
		view.addProperty("depth", number(category, "depth"));
		JsonObject parent = categoryWith("id", ShopState.text(category, "parentId"));
		view.addProperty("parentName", ShopState.text(parent, "name"));
		return view;
	}

	/** Whether the product is in the category with this key or in one of its children ("" any category). */
	boolean inCategory(JsonObject product, String key) {
		if (key.isEmpty()) {
			return true;
		}
		JsonObject category = categoryWith("key", ShopState.text(product, "cateKey"));
		for (int depth = 0; category != null && depth < 5; depth++) {
			if (key.equals(ShopState.text(category, "key"))) {
				return true;
			}
			category = categoryWith("id", ShopState.text(category, "parentId"));
		}
		return false;
	}

	/** Whether the product's name or one of its sku names holds every word of keywords (case ignored). */
	static boolean matches(JsonObject product, String keywords) {
		StringBuilder text = new StringBuilder(ShopState.text(product, "name"));
		for (JsonElement sku : product.getAsJsonArray("skus")) {
			text.append(' ').append(ShopState.text(sku.getAsJsonObject(), "skuName"));
		}
		String haystack = text.toString().toLowerCase(Locale.ROOT);
		for (String word : keywords.trim().toLowerCase(Locale.ROOT).split("\\s+")) {
			if (!haystack.contains(word)) {
				return false;
			}
		}
		return true;
	}

	static JsonObject mainSku(JsonObject product) {
		return product.getAsJsonArray("skus").get(0).getAsJsonObject();
	}

	static boolean onSale(JsonObject product) {
		return "on_sale".equals(ShopState.text(mainSku(product), "status"));
	}

	/** Sorts by "field.desc" or "field.asc", field saleQty, price or time; anything else keeps the order. */
	static void sort(List<JsonObject> products, String ordering) {
		String[] parts = ordering.split("\\.");
		Comparator<JsonObject> order;
		if ("saleQty".equals(parts[0])) {
			order = Comparator.comparingDouble(product -> number(product, "saleQty"));
		} else if ("price".equals(parts[0])) {
			order = Comparator.comparingDouble(product -> mainSku(product).get("salePrice").getAsDouble());
		} else if ("time".equals(parts[0])) {
			order = Comparator.comparing(product -> ShopState.text(product, "listTime"));
		} else {
			return;
		}
		products.sort(parts.length > 1 && "asc".equals(parts[1]) ? order : order.reversed());
	}

	/** Page pageNo (from 1) of pageSize items; all items when either is not a number. */
	static <T> List<T> page(List<T> items, String pageNo, String pageSize) {
		int number;
		int size;
		try {
			number = Integer.parseInt(pageNo);
			size = Integer.parseInt(pageSize);
		} catch (NumberFormatException e) {
			return items;
		}
		int from = Math.max(0, (number - 1) * size);
		return from >= items.size() ? new ArrayList<T>() : new ArrayList<T>(items.subList(from, Math.min(items.size(), from + size)));
	}

	/** SaleEntityBriefView and GoodsSummary fields of each product (by its first sku). */
	JsonArray briefViews(List<JsonObject> products) {
		JsonArray views = new JsonArray();
		for (JsonObject product : products) {
			JsonObject sku = mainSku(product);
			JsonObject view = new JsonObject();
			view.addProperty("id", ShopState.text(sku, "id"));
			view.addProperty("saleId", ShopState.text(product, "id"));
			view.addProperty("name", ShopState.text(product, "name"));
			view.addProperty("mainCloudPath", ShopState.text(product, "mainCloudPath"));
			view.addProperty("detailUrl", detailUrl(ShopState.text(sku, "id")));
			view.add("price", sku.get("salePrice"));
			view.add("listPrice", sku.get("listPrice"));
			view.addProperty("saleQty", number(product, "saleQty"));
			view.addProperty("evalQty", number(product, "evalQty"));
			view.addProperty("favQty", favorites(product));
			JsonArray tags = new JsonArray();
			if (product.has("tags")) {
				for (JsonElement label : product.getAsJsonArray("tags")) {
					JsonObject tag = new JsonObject();
					tag.add("label", label);
					tags.add(tag);
				}
			}
			view.add("skuTags", tags);
			views.add(view);
		}
		return views;
	}

	/** The product's favourite count: the seed's count plus the members who keep one of its skus now. */
	int favorites(JsonObject product) {
		int count = number(product, "favQty");
		for (String userId : state.members.keySet()) {
			for (JsonElement sku : product.getAsJsonArray("skus")) {
				if (state.favoritesOf(userId).contains(ShopState.text(sku.getAsJsonObject(), "id"))) {
					count++;
					break;
				}
			}
		}
		return count;
	}

	String detailUrl(String skuId) {
		JsonObject urls = state.seed.getAsJsonObject("siteUrls");
		return urls == null ? "" : ShopState.text(urls, "sku").replace("{sku}", skuId).replace("?shareUrl", "");
	}

	int searches(String keyword) {
		Integer count = home.searchCounts.get(keyword);
		return count == null ? 0 : count;
	}

	static int number(JsonObject object, String key) {
		JsonElement value = object == null ? null : object.get(key);
		return value == null || value.isJsonNull() ? 0 : value.getAsInt();
	}
}
