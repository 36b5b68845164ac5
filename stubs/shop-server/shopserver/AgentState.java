package shopserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Stand-in for the shop backend: the spokesperson (agent) programme's state of one ShopState, made from the seed's
 * "agent" key. Share-to-gift activities (key, name, desc, relUrl, actImg, endTime, sendTime, count): their winners are
 * the cash coupons of the activity's key (ShopState's cash coupons; the seed's "winners" are issued when this state is
 * made). The agent coupons spokespersons generate (CouponEntityView fields plus userId, agentName), the CEO's replies
 * (content, createTime) and the items members praise (id, name, count) with who praised each. Whether a member is a
 * spokesperson and its coupon are kept on the member (meEntityView isAgent, agentCouponId, agentCouponCode,
 * usedAgentCouponCount), where getAttr reads them. Friends check out with an agent coupon (CheckoutApi), once each;
 * each such order counts for the agent (countUse). Every method holds the ShopState's lock.
 */
public class AgentState {

	private static final Map<ShopState, AgentState> STATES = new WeakHashMap<>();

	final ShopState shop;
	final List<JsonObject> activities = new ArrayList<>();
	final List<JsonObject> agentCoupons = new ArrayList<>();
	final List<JsonObject> ceoReplies = new ArrayList<>();
	final List<JsonObject> supports = new ArrayList<>();
	/** Who praised each item (by item id): a member's userId, or a visitor's vid. */
	final Map<String, Set<String>> praisers = new HashMap<>();
	/** Who ordered with each agent coupon (by coupon id): the friends' userIds. */
	final Map<String, Set<String>> couponUsers = new HashMap<>();
	/** The agent coupon's name, amount and days of validity. */
	final JsonObject couponRule;

	private AgentState(ShopState shop) {
		this.shop = shop;
		JsonObject seed = shop.seed.has("agent") ? shop.seed.getAsJsonObject("agent") : new JsonObject();
		copy(seed, "activities", activities);
		copy(seed, "ceoReplies", ceoReplies);
		copy(seed, "siteSupports", supports);
		List<JsonObject> winners = new ArrayList<>();
		copy(seed, "winners", winners);
		for (JsonObject winner : winners) {
			shop.addCoupon(winner, true);
		}
		couponRule = seed.has("agentCoupon") ? seed.getAsJsonObject("agentCoupon") : new JsonObject();
	}

	private static void copy(JsonObject seed, String key, List<JsonObject> list) {
		if (seed.has(key)) {
			for (JsonElement element : seed.getAsJsonArray(key)) {
				list.add(element.getAsJsonObject().deepCopy());
			}
		}
	}

	/** The agent state of this server state, made from its seed on first use. */
	public static AgentState of(ShopState shop) {
		synchronized (STATES) {
			AgentState state = STATES.get(shop);
			if (state == null) {
				state = new AgentState(shop);
				STATES.put(shop, state);
			}
			return state;
		}
	}

	/** The cash coupons given out by the activity of this key: its winners. */
	List<JsonObject> winnersOf(String activityKey) {
		synchronized (shop) {
			List<JsonObject> winners = new ArrayList<>();
			for (JsonObject cash : shop.cashCoupons) {
				if (activityKey.equals(ShopState.text(cash, "key"))) {
					winners.add(cash);
				}
			}
			return winners;
		}
	}

	/** An agent coupon by id (the object itself), or null. */
	public JsonObject coupon(String id) {
		synchronized (shop) {
			for (JsonObject coupon : agentCoupons) {
				if (id.equals(ShopState.text(coupon, "id"))) {
					return coupon;
				}
			}
			return null;
		}
	}

	/** A praised item by id (the object itself: id, name, count), or null. */
	public JsonObject support(String id) {
		synchronized (shop) {
			for (JsonObject support : supports) {
				if (id.equals(ShopState.text(support, "id"))) {
					return support;
				}
			}
			return null;
		}
	}

	/** Who praised this item: the set itself. */
	Set<String> praisersOf(String id) {
		synchronized (shop) {
			return praisers.computeIfAbsent(id, key -> new HashSet<>());
		}
	}

	/** The friends who ordered with this agent coupon: the set itself. */
	Set<String> usersOf(JsonObject coupon) {
		synchronized (shop) {
			return couponUsers.computeIfAbsent(ShopState.text(coupon, "id"), key -> new HashSet<>());
		}
	}

	/**
	 * Counts an order that the friend userId placed with this agent coupon for its agent: one more friend used it
	 * (usedAgentCouponCount), and the agent gets a reward cash coupon (key agent_100_cash, named by seed agentCoupon.reward).
	 */
	void countUse(JsonObject coupon, String userId) {
		synchronized (shop) {
			usersOf(coupon).add(userId);
			JsonObject agent = shop.members.get(ShopState.text(coupon, "userId"));
			JsonObject entity = agent.getAsJsonObject("meEntityView");
			entity.addProperty("usedAgentCouponCount", entity.get("usedAgentCouponCount").getAsInt() + 1);
			JsonObject reward = new JsonObject();
			reward.addProperty("id", shop.newId("ca"));
			reward.addProperty("userId", ShopState.text(agent, "userId"));
			reward.addProperty("name", ShopState.text(couponRule, "reward"));
			reward.addProperty("code", "AR" + ShopState.text(reward, "id").substring(2));
			reward.addProperty("receiver", ShopState.text(agent, "partyName"));
			reward.addProperty("mobile", ShopState.text(agent, "mobile"));
			reward.addProperty("status", "unuse");
			reward.addProperty("key", "agent_100_cash");
			shop.addCoupon(reward, true);
		}
	}
}
