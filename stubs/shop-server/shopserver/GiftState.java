package shopserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for the shop backend: the free-gift state of one ShopState. The gift promotions are the seed's "gifts"
 * "promotions": id, key, type ("gaveFree": the gift home's 0元送; "freeBuy": a gift of the free-buy web pages, found
 * by its product), name, desc, status ("actived" while it runs), endDate ("yyyy-MM-dd HH:mm:ss"), actImg, productImg,
 * giftSkuId (a catalogue sku), qty (how many can be had), firstOrderOnly (only members without orders), top (the
 * gift home's top picture), sys, module (of its site templates). The claims (promotionId, userId, time) start as the
 * seed's "claims" and grow as gifts go into carts. Every method holds the ShopState's lock.
 */
public class GiftState {

	private static final Map<ShopState, GiftState> STATES = new WeakHashMap<>();

	final ShopState shop;
	final List<JsonObject> promotions = new ArrayList<>();
	final List<JsonObject> claims = new ArrayList<>();

	private GiftState(ShopState shop) {
		this.shop = shop;
		JsonObject seed = shop.seed.getAsJsonObject("gifts");
		if (seed != null) {
			for (JsonElement promotion : seed.getAsJsonArray("promotions")) {
				promotions.add(promotion.getAsJsonObject().deepCopy());
			}
			for (JsonElement claim : seed.getAsJsonArray("claims")) {
				claims.add(claim.getAsJsonObject().deepCopy());
			}
		}
	}

	/** The gift state of this server state, made from its seed on first use. */
	public static GiftState of(ShopState shop) {
		synchronized (STATES) {
			GiftState state = STATES.get(shop);
			if (state == null) {
				state = new GiftState(shop);
				STATES.put(shop, state);
			}
			return state;
		}
	}

	/** Running: status "actived" and the end date still ahead. */
	static boolean isRunning(JsonObject promotion) {
		if (!"actived".equals(ShopState.text(promotion, "status"))) {
			return false;
		}
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(ShopState.text(promotion, "endDate")).after(new Date());
		} catch (ParseException e) {
			return false;
		}
	}

	JsonObject promotion(String key, String value) {
		for (JsonObject promotion : promotions) {
			if (value.equals(ShopState.text(promotion, key))) {
				return promotion;
			}
		}
		return null;
	}

	/** The free-buy gift of this product (its gift sku is one of the product's), or null. */
	JsonObject freeBuyGiftOf(String prodId) {
		for (JsonObject promotion : promotions) {
			JsonObject sku = shop.skus.get(ShopState.text(promotion, "giftSkuId"));
			if ("freeBuy".equals(ShopState.text(promotion, "type")) && prodId.equals(ShopState.text(sku, "saleProdId"))) {
				return promotion;
			}
		}
		return null;
	}

	/** The gift promotion whose gift is this sku (one that runs, if several), or null. */
	JsonObject promotionOfGift(String skuId) {
		JsonObject found = null;
		for (JsonObject promotion : promotions) {
			if (skuId.equals(ShopState.text(promotion, "giftSkuId")) && (found == null || isRunning(promotion))) {
				found = promotion;
			}
		}
		return found;
	}

	int claimCount(JsonObject promotion) {
		int count = 0;
		for (JsonObject claim : claims) {
			if (ShopState.text(promotion, "id").equals(ShopState.text(claim, "promotionId"))) {
				count++;
			}
		}
		return count;
	}

	boolean hasClaimed(JsonObject promotion, String userId) {
		for (JsonObject claim : claims) {
			if (ShopState.text(promotion, "id").equals(ShopState.text(claim, "promotionId"))
					&& userId.equals(ShopState.text(claim, "userId"))) {
				return true;
			}
		}
		return false;
	}

	boolean hasOrders(String userId) {
		for (JsonObject order : shop.orders) {
			if (userId.equals(ShopState.text(order, "userId"))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Whether the member (null: no session) may have the promotion's gift: "200" yes; "401" not logged in; "201" none
	 * left (all claimed, or the promotion over); "202" already claimed; "204" only for a first order and the member has
	 * ordered before.
	 */
	String check(JsonObject promotion, JsonObject member) {
		if (member == null) {
			return "401";
		}
		String userId = ShopState.text(member, "userId");
		if (!isRunning(promotion) || claimCount(promotion) >= promotion.get("qty").getAsInt()) {
			return "201";
		}
		if (hasClaimed(promotion, userId)) {
			return "202";
		}
		if (promotion.has("firstOrderOnly") && promotion.get("firstOrderOnly").getAsBoolean() && hasOrders(userId)) {
			return "204";
		}
		return "200";
	}

	static String message(String code) {
		switch (code) {
		case "200":
			return "可以领取";
		case "401":
			return "请先登录";
		case "201":
			return "赠品已领完";
		case "202":
			return "您已领取过该赠品";
		case "204":
			return "仅限首次购物的会员领取";
		default:
			return "赠品不存在";
		}
	}

	void addClaim(JsonObject promotion, String userId) {
		JsonObject claim = new JsonObject();
		claim.addProperty("promotionId", ShopState.text(promotion, "id"));
		claim.addProperty("userId", userId);
		claim.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		claims.add(claim);
	}

	/**
	 * For CartApi, when a gift line without a main line (saveType gift, mainId "") is put into a cart: if the sku is
	 * a promotion's gift, the member of sid must be allowed to have it; then the claim is recorded and null returned
	 * (the cart goes on), else the refusal to answer. Null too for a sku that is no promotion's gift.
	 */
	public JsonObject claimForCart(String sid, String skuId) {
		synchronized (shop) {
			JsonObject promotion = promotionOfGift(skuId);
			if (promotion == null) {
				return null;
			}
			JsonObject member = shop.memberBySid(sid);
			String code = check(promotion, member);
			if (!"200".equals(code)) {
				return Reply.fail(code, message(code));
			}
			addClaim(promotion, ShopState.text(member, "userId"));
			return null;
		}
	}

	/** The ids of the promotions this member has claimed the gift of, oldest first. */
	public List<String> claimedBy(String userId) {
		synchronized (shop) {
			List<String> ids = new ArrayList<>();
			for (JsonObject claim : claims) {
				if (userId.equals(ShopState.text(claim, "userId"))) {
					ids.add(ShopState.text(claim, "promotionId"));
				}
			}
			return ids;
		}
	}
}
