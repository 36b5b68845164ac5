package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the shop backend: the spokesperson (agent) programme (state in AgentState). Share-to-gift activities
 * with their winners (findWinPeople), becoming a spokesperson (tobeAgent), the agent's own coupon (genAgentCoupon) and
 * any coupon by id (couponEntitys/{id}), the CEO's replies (ceoReplys), the items to praise (siteSupports) and
 * praising one (praise). The agent's status comes with the member's attributes (MemberApi getAttr), its reward cash
 * coupons (key agent_100_cash, one for each friend's order with its coupon: CheckoutApi) with UserCentreApi's
 * cashEntitys, and suggestions are UserCentreApi's feedbacks.
 */
public class AgentApi {

	private static final String RULE = "/api/ec/rule/v1/";

	private final ShopState state;
	private final AgentState agents;

	public AgentApi(ShopState state) {
		this.state = state;
		this.agents = AgentState.of(state);
	}

	public void routes(Router router) {
		router.get(RULE + "findWinPeople.htm", this::winners);
		router.get("/api/biz/ou/v1/tobeAgent.htm", this::becomeAgent);
		router.post(RULE + "genAgentCoupon.htm", this::generateCoupon);
		router.get(RULE + "couponEntitys/{id}.htm", this::coupon);
		router.get("/api/ec/site/v1/ceoReplys.htm", this::ceoReplies);
		router.get(RULE + "siteSupports.htm", this::supports);
		router.get(RULE + "praise.htm", this::praise);
	}

	/** cashActivityViews: the activities that have winners, each with its winners (receiver, masked by the app, mobile). */
	JsonObject winners(Router.Call call) {
		JsonArray views = new JsonArray();
		for (JsonObject activity : agents.activities) {
			List<JsonObject> winners = agents.winnersOf(ShopState.text(activity, "key"));
			if (winners.isEmpty()) {
				continue;
			}
			JsonObject view = new JsonObject();
			for (String key : new String[] { "name", "desc", "relUrl", "actImg", "endTime", "sendTime" }) {
				view.addProperty(key, ShopState.text(activity, key));
			}
			view.add("count", activity.get("count"));
			JsonArray entities = new JsonArray();
			for (JsonObject winner : winners) {
				JsonObject entity = new JsonObject();
				entity.addProperty("name", ShopState.text(winner, "name"));
				entity.addProperty("receiver", ShopState.text(winner, "receiver"));
				entity.addProperty("mobile", ShopState.text(winner, "mobile"));
				entities.add(entity);
			}
			view.add("cashEntityViews", entities);
			views.add(view);
		}
		JsonObject reply = Reply.ok();
		reply.add("cashActivityViews", views);
		return reply;
	}

	/** Makes the member of this sid a spokesperson (again: nothing changes). */
	JsonObject becomeAgent(Router.Call call) {
		JsonObject member = state.memberBySid(call.param("sid"));
		if (member == null) {
			return Reply.fail("403", "登录已失效，请重新登录");
		}
		JsonObject entity = member.getAsJsonObject("meEntityView");
		entity.addProperty("isAgent", "Y");
		if (!entity.has("usedAgentCouponCount")) {
			entity.addProperty("usedAgentCouponCount", 0);
		}
		return Reply.ok();
	}

	/**
	 * couponEntityView: the spokesperson's own coupon under the name it gives (agentName), made the first time; a
	 * spokesperson has one, so later calls answer the one it has. Only spokespersons may have one.
	 */
	JsonObject generateCoupon(Router.Call call) {
		JsonObject member = state.memberBySid(call.param("sid"));
		if (member == null) {
			return Reply.fail("403", "登录已失效，请重新登录");
		}
		JsonObject entity = member.getAsJsonObject("meEntityView");
		if (!"Y".equals(ShopState.text(entity, "isAgent"))) {
			return Reply.fail("612", "您还不是代言人");
		}
		String agentName = call.param("agentName").trim();
		if (agentName.isEmpty()) {
			return Reply.fail("600", "代言人名称为空");
		}
		JsonObject coupon = agents.coupon(ShopState.text(entity, "agentCouponId"));
		if (coupon == null) {
			coupon = new JsonObject();
			String id = state.newId("ac");
			String code = "DY" + id.substring(2);
			Calendar end = Calendar.getInstance();
			end.add(Calendar.DAY_OF_MONTH, agents.couponRule.has("days") ? agents.couponRule.get("days").getAsInt() : 365);
			coupon.addProperty("id", id);
			coupon.addProperty("name", agentName + ShopState.text(agents.couponRule, "name"));
			coupon.addProperty("code", code);
			coupon.addProperty("qrCodeUrl", "http://img.shop.example/agent/qr/" + code + ".png");
			coupon.add("amount", agents.couponRule.get("amount"));
			coupon.addProperty("endTime", new SimpleDateFormat("yyyy-MM-dd").format(end.getTime()));
			coupon.addProperty("status", "unuse");
			coupon.addProperty("userId", ShopState.text(member, "userId"));
			coupon.addProperty("agentName", agentName);
			agents.agentCoupons.add(coupon);
			entity.addProperty("agentCouponId", id);
			entity.addProperty("agentCouponCode", code);
		}
		JsonObject reply = Reply.ok();
		reply.add("couponEntityView", view(coupon));
		return reply;
	}

	/** couponEntityView: an agent coupon or a member's coupon by id. */
	JsonObject coupon(Router.Call call) {
		String id = call.pathParam("id");
		JsonObject coupon = agents.coupon(id);
		if (coupon == null) {
			for (JsonObject candidate : state.coupons) {
				if (id.equals(ShopState.text(candidate, "id"))) {
					coupon = candidate;
				}
			}
		}
		if (coupon == null) {
			return Reply.fail("404", "没有该优惠券");
		}
		JsonObject reply = Reply.ok();
		reply.add("couponEntityView", view(coupon));
		return reply;
	}

	/** ceoReplyViews: the CEO's replies, newest first. */
	JsonObject ceoReplies(Router.Call call) {
		List<JsonObject> replies = new ArrayList<>(agents.ceoReplies);
		replies.sort((a, b) -> ShopState.text(b, "createTime").compareTo(ShopState.text(a, "createTime")));
		JsonArray views = new JsonArray();
		for (JsonObject reply : replies) {
			views.add(reply.deepCopy());
		}
		JsonObject reply = Reply.ok();
		reply.add("ceoReplyViews", views);
		return reply;
	}

	/** siteSupportViews: the items to praise with their counts. */
	JsonObject supports(Router.Call call) {
		JsonArray views = new JsonArray();
		for (JsonObject support : agents.supports) {
			views.add(support.deepCopy());
		}
		JsonObject reply = Reply.ok();
		reply.add("siteSupportViews", views);
		return reply;
	}

	/**
	 * siteSupportView: praises the item praiseId for the member of sid, or the visitor vid; each of them praises an
	 * item once. A caller who is neither is not told apart from others, so each of its calls counts.
	 */
	JsonObject praise(Router.Call call) {
		JsonObject support = agents.support(call.param("praiseId"));
		if (support == null) {
			return Reply.fail("404", "没有该点赞项");
		}
		ShopState.Session session = state.sessions.get(call.param("sid"));
		String praiser = session != null ? session.userId : call.param("vid");
		if (!praiser.isEmpty()) {
			Set<String> praisers = agents.praisersOf(ShopState.text(support, "id"));
			if (!praisers.add(praiser)) {
				return Reply.fail("614", "您已经点过赞了");
			}
		}
		support.addProperty("count", support.get("count").getAsInt() + 1);
		JsonObject reply = Reply.ok();
		reply.add("siteSupportView", support.deepCopy());
		return reply;
	}

	private static JsonObject view(JsonObject coupon) {
		JsonObject view = coupon.deepCopy();
		view.remove("userId");
		return view;
	}
}
