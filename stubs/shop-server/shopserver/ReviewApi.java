package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the shop backend: goods reviews (state in ReviewState): reviewing the lines of a received order,
 * adding to a review, replying to one, the reviews of an order or a product, and the replies other members wrote to
 * my reviews.
 */
public class ReviewApi {

	private static final String SO = "/api/ec/so/v1/";

	private final ShopState state;
	private final ReviewState reviews;

	public ReviewApi(ShopState state) {
		this.state = state;
		this.reviews = ReviewState.of(state);
	}

	public void routes(Router router) {
		router.post(SO + "saleReviews.htm", this::review);
		router.post(SO + "saleReviews/{id}/replys.htm", this::reply);
		router.get(SO + "saleReviews.htm", this::list);
		router.get(SO + "saleReviews/{id}.htm", this::one);
		router.get(SO + "saleReviewReplys.htm", this::repliesToMe);
	}

	/** The member of this sid, or null. */
	private String userId(String sid) {
		ShopState.Session session = state.sessions.get(sid);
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

	/** The items of page (from 1) of pageSize (10 by default). */
	private static <T> List<T> page(Router.Call call, List<T> list) {
		int page = Math.max(1, number(call.param("page"), 1));
		int pageSize = Math.max(1, number(call.param("pageSize"), 10));
		int from = Math.min(list.size(), (page - 1) * pageSize);
		return list.subList(from, Math.min(list.size(), from + pageSize));
	}

	/** A review of an order line (ReviewRequestParams). */
	JsonObject review(Router.Call call) {
		String userId = userId(call.param("sid"));
		if (userId == null) {
			return signedOut();
		}
		try {
			JsonObject review = reviews.addReview(userId, call.param("soId"), call.param("prodId"), call.param("prodSkuId"),
					call.param("type"), call.param("score"), call.param("content"), call.param("mainCloudPath"),
					call.param("attrNames"), call.param("attrOpLabels"), call.param("imgUrls"));
			JsonObject reply = Reply.ok();
			reply.addProperty("id", ShopState.text(review, "id"));
			return reply;
		} catch (ReviewState.Refusal refusal) {
			return Reply.fail(refusal.statusCode, refusal.getMessage());
		}
	}

	/** Adding to my review (type append) or replying to a review. */
	JsonObject reply(Router.Call call) {
		String userId = userId(call.param("sid"));
		if (userId == null) {
			return signedOut();
		}
		try {
			JsonObject added = reviews.addReply(userId, call.pathParam("id"), call.param("type"), call.param("content"));
			JsonObject reply = Reply.ok();
			reply.addProperty("id", ShopState.text(added, "id"));
			return reply;
		} catch (ReviewState.Refusal refusal) {
			return Reply.fail(refusal.statusCode, refusal.getMessage());
		}
	}

	/**
	 * SaleReviewViewResult: a page of reviews, latest first, of the member's order soId (when given), of product
	 * prodId and sku skuId (when given); type "show" only those with pictures, any other type all of them.
	 */
	JsonObject list(Router.Call call) {
		String userId = userId(call.param("sid"));
		if (!call.param("soId").isEmpty() && userId == null) {
			return signedOut();
		}
		List<JsonObject> chosen = new ArrayList<>();
		for (JsonObject review : reviews.reviews()) {
			if ((call.param("soId").isEmpty() || call.param("soId").equals(ShopState.text(review, "soId"))
					&& userId.equals(ShopState.text(review, "userId")))
					&& (call.param("prodId").isEmpty() || call.param("prodId").equals(ShopState.text(review, "prodId")))
					&& (call.param("skuId").isEmpty() || call.param("skuId").equals(ShopState.text(review, "prodSkuId")))
					&& (!"show".equals(call.param("type")) || "show".equals(ShopState.text(review, "type")))) {
				chosen.add(0, review);
			}
		}
		JsonArray views = new JsonArray();
		for (JsonObject review : page(call, chosen)) {
			JsonObject view = reviews.view(review);
			// the vote of the member of voteSid on it (GoodsApi keeps the votes)
			view.addProperty("voteType", GoodsApi.voteOf(review, userId(call.param("voteSid"))));
			views.add(view);
		}
		JsonObject reply = Reply.ok();
		reply.addProperty("totalRecords", chosen.size());
		reply.add("saleReviewViews", views);
		return reply;
	}

	/** One review with its pictures and replies (saleReviewView). */
	JsonObject one(Router.Call call) {
		JsonObject review = reviews.review(call.pathParam("id"));
		if (review == null) {
			return Reply.fail("404", "评价不存在");
		}
		JsonObject reply = Reply.ok();
		reply.add("saleReviewView", reviews.view(review));
		return reply;
	}

	/**
	 * The replies other members wrote to the reviews of the member of sId, latest first, a page of them: each with its
	 * review (id, prodSkuId, skuName, mainCloudPath, reviewContent) and who wrote it when (partyName, createTime,
	 * content).
	 */
	JsonObject repliesToMe(Router.Call call) {
		String userId = userId(call.param("sId"));
		if (userId == null) {
			return signedOut();
		}
		List<JsonObject> items = new ArrayList<>();
		for (JsonObject review : reviews.reviews()) {
			if (!userId.equals(ShopState.text(review, "userId"))) {
				continue;
			}
			for (JsonElement element : review.getAsJsonArray("replys")) {
				JsonObject reply = element.getAsJsonObject();
				if (userId.equals(ShopState.text(reply, "userId"))) {
					continue;
				}
				JsonObject item = reviews.replyView(reply);
				item.addProperty("reviewId", ShopState.text(review, "id"));
				item.addProperty("reviewContent", ShopState.text(review, "content"));
				item.addProperty("skuName", ShopState.text(state.skus.get(ShopState.text(review, "prodSkuId")), "skuName"));
				item.addProperty("mainCloudPath", ShopState.text(review, "mainCloudPath"));
				items.add(0, item);
			}
		}
		JsonArray views = new JsonArray();
		for (JsonObject item : page(call, items)) {
			views.add(item);
		}
		JsonObject reply = Reply.ok();
		reply.addProperty("totalRecords", items.size());
		reply.add("saleReviewViews", views);
		return reply;
	}
}
