package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for the shop backend: the goods reviews, one store for the order reviews (a member reviews the lines of a
 * received order, then may add to a review once) and the product pages (reviews of a product, replies of other
 * members). A review is kept as {id, userId, soId, prodId, prodSkuId, type ("review", or "show" with pictures), score,
 * content, mainCloudPath, attrNames, attrOpLabels, imgUrls [..], createTime, usefulCount, unuserCount, replys
 * [{id, userId, type ("append" by the author, "member_reply" by another member...), content, createTime}]}; the seed's
 * "saleReviews" array (if any) is the starting state. Every method holds the ShopState's lock.
 */
public class ReviewState {

	/** A review or reply the rules don't allow: the reply the app gets instead. */
	public static class Refusal extends RuntimeException {
		public final String statusCode;

		Refusal(String statusCode, String msg) {
			super(msg);
			this.statusCode = statusCode;
		}
	}

	private static final Map<ShopState, ReviewState> STATES = new WeakHashMap<>();

	final ShopState shop;
	final List<JsonObject> reviews = new ArrayList<>();

	private ReviewState(ShopState shop) {
		this.shop = shop;
		if (shop.seed.has("saleReviews")) {
			for (JsonElement review : shop.seed.getAsJsonArray("saleReviews")) {
				reviews.add(review.getAsJsonObject());
			}
		}
	}

	/** The review state of this server state, made on first use. */
	public static ReviewState of(ShopState shop) {
		synchronized (STATES) {
			ReviewState state = STATES.get(shop);
			if (state == null) {
				state = new ReviewState(shop);
				STATES.put(shop, state);
			}
			return state;
		}
	}

	/** The reviews, oldest first: the list itself. */
	public List<JsonObject> reviews() {
		return reviews;
	}

	/** The review with this id, or null. */
	public JsonObject review(String id) {
		synchronized (shop) {
			for (JsonObject review : reviews) {
				if (id.equals(ShopState.text(review, "id"))) {
					return review;
				}
			}
			return null;
		}
	}

	/** The line of the member's order soId with this sku, or null. */
	private JsonObject orderLine(String userId, String soId, String prodSkuId) {
		for (JsonObject order : shop.orders) {
			if (soId.equals(ShopState.text(order, "id")) && userId.equals(ShopState.text(order, "userId"))) {
				for (JsonElement line : order.getAsJsonArray("soItemView")) {
					if (prodSkuId.equals(ShopState.text(line.getAsJsonObject(), "prodSkuId"))) {
						return line.getAsJsonObject();
					}
				}
			}
		}
		return null;
	}

	private static int flag(JsonObject line) {
		return line.has("saleReviewFlag") ? line.get("saleReviewFlag").getAsInt() : 0;
	}

	/**
	 * The member reviews the line with prodSkuId of its received order soId (once a line): type "show" when
	 * imgUrls (comma separated) has pictures. The line becomes reviewed (saleReviewFlag 1), the order partly or all
	 * reviewed.
	 */
	public JsonObject addReview(String userId, String soId, String prodId, String prodSkuId, String type, String score,
			String content, String mainCloudPath, String attrNames, String attrOpLabels, String imgUrls) {
		synchronized (shop) {
			JsonObject line = orderLine(userId, soId, prodSkuId);
			if (line == null) {
				throw new Refusal("404", "订单商品不存在");
			}
			JsonObject order = null;
			for (JsonObject candidate : shop.orders) {
				if (soId.equals(ShopState.text(candidate, "id"))) {
					order = candidate;
				}
			}
			if (!Arrays.asList("done", "completed").contains(ShopState.text(order, "soStatus"))) {
				throw new Refusal("606", "订单未收货，暂不能评价");
			}
			if (flag(line) != 0) {
				throw new Refusal("607", "该商品已评价");
			}
			if (content.trim().isEmpty()) {
				throw new Refusal("608", "请填写评价内容");
			}
			JsonObject review = new JsonObject();
			review.addProperty("id", shop.newId("rv"));
			review.addProperty("userId", userId);
			review.addProperty("soId", soId);
			review.addProperty("prodId", prodId);
			review.addProperty("prodSkuId", prodSkuId);
			review.addProperty("type", "show".equals(type) ? "show" : "review");
			review.addProperty("score", score.isEmpty() ? 10 : Integer.parseInt(score));
			review.addProperty("content", content.trim());
			review.addProperty("mainCloudPath", mainCloudPath);
			review.addProperty("attrNames", attrNames);
			review.addProperty("attrOpLabels", attrOpLabels);
			JsonArray pictures = new JsonArray();
			for (String url : imgUrls.split(",")) {
				if (!url.trim().isEmpty()) {
					pictures.add(url.trim());
				}
			}
			review.add("imgUrls", pictures);
			review.addProperty("createTime", OrderState.now());
			review.addProperty("usefulCount", 0);
			review.addProperty("unuserCount", 0);
			review.add("replys", new JsonArray());
			reviews.add(review);
			line.addProperty("saleReviewFlag", 1);
			boolean all = true;
			for (JsonElement other : order.getAsJsonArray("soItemView")) {
				all &= flag(other.getAsJsonObject()) != 0;
			}
			order.addProperty("reviewStatus", all ? "all" : "partly");
			return review;
		}
	}

	/**
	 * A reply to the review id: type "append" is the author adding to its own review (once; its order line becomes
	 * saleReviewFlag 2), any other type a member's reply.
	 */
	public JsonObject addReply(String userId, String id, String type, String content) {
		synchronized (shop) {
			JsonObject review = review(id);
			if (review == null) {
				throw new Refusal("404", "评价不存在");
			}
			if (content.trim().isEmpty()) {
				throw new Refusal("608", "请填写内容");
			}
			if ("append".equals(type)) {
				JsonObject line = orderLine(userId, ShopState.text(review, "soId"), ShopState.text(review, "prodSkuId"));
				if (!userId.equals(ShopState.text(review, "userId")) || line == null) {
					throw new Refusal("606", "只能追加自己的评价");
				}
				if (flag(line) == 2) {
					throw new Refusal("607", "已追加过评价");
				}
				line.addProperty("saleReviewFlag", 2);
			}
			JsonObject reply = new JsonObject();
			reply.addProperty("id", shop.newId("rr"));
			reply.addProperty("userId", userId);
			reply.addProperty("type", type.isEmpty() ? "member_reply" : type);
			reply.addProperty("content", content.trim());
			reply.addProperty("createTime", OrderState.now());
			review.getAsJsonArray("replys").add(reply);
			return reply;
		}
	}

	/** The member's name as shown with reviews and replies: partyName, else the account. */
	String nameOf(String userId) {
		JsonObject member = shop.members.get(userId);
		String name = ShopState.text(member, "partyName");
		return name.isEmpty() ? ShopState.text(member, "account") : name;
	}

	/** A reply as the app reads it (Reply): partyName, account, createTime, content, type. */
	JsonObject replyView(JsonObject reply) {
		JsonObject view = new JsonObject();
		view.addProperty("id", ShopState.text(reply, "id"));
		view.addProperty("type", ShopState.text(reply, "type"));
		view.addProperty("partyName", nameOf(ShopState.text(reply, "userId")));
		view.addProperty("account", ShopState.text(shop.members.get(ShopState.text(reply, "userId")), "account"));
		view.addProperty("createTime", ShopState.text(reply, "createTime"));
		view.addProperty("content", ShopState.text(reply, "content"));
		return view;
	}

	/** A review as the app reads it (SaleReviewView), with its pictures and replies. */
	public JsonObject view(JsonObject review) {
		synchronized (shop) {
			JsonObject view = new JsonObject();
			for (String key : Arrays.asList("id", "soId", "prodId", "prodSkuId", "type", "content", "createTime",
					"attrNames", "attrOpLabels", "mainCloudPath")) {
				view.addProperty(key, ShopState.text(review, key));
			}
			String userId = ShopState.text(review, "userId");
			view.addProperty("createName", nameOf(userId));
			view.addProperty("profile", ShopState.text(shop.members.get(userId), "profile"));
			view.add("score", review.get("score"));
			view.add("usefulCount", review.get("usefulCount"));
			view.add("unuserCount", review.get("unuserCount"));
			JsonArray pictures = new JsonArray();
			for (JsonElement url : review.getAsJsonArray("imgUrls")) {
				JsonObject picture = new JsonObject();
				picture.add("imgUrl", url);
				pictures.add(picture);
			}
			view.add("saleReviewImgViews", pictures);
			JsonArray replys = new JsonArray();
			for (JsonElement reply : review.getAsJsonArray("replys")) {
				replys.add(replyView(reply.getAsJsonObject()));
			}
			view.add("replys", replys);
			return view;
		}
	}
}
