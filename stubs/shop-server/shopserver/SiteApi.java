package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

/**
 * Stand-in for the shop backend: the site's page urls (getUrl: the seed's "siteUrls") and the daily lottery. A member
 * draws one ticket a day from the seed's "lotteryRewards" (tickets/lottery; drawing again the same day shows the same
 * ticket), reads it (tickets/today) and receives it once (tickets/receive): a coupon reward becomes a coupon of the
 * member's, a point reward adds to the member's usable points. Tickets are kept in HomeState.
 */
public class SiteApi {

	private static final String SITE = "/api/ec/site/v1/";

	private final ShopState state;
	private final HomeState home;
	private final Random random = new Random();

	public SiteApi(ShopState state) {
		this.state = state;
		this.home = HomeState.of(state);
	}

	public void routes(Router router) {
		router.get(SITE + "getUrl.htm", this::urls);
		router.post(SITE + "tickets/lottery.htm", this::draw);
		router.post(SITE + "tickets/today.htm", this::today);
		router.post(SITE + "tickets/receive.htm", this::receive);
	}

	/** urlMap: the pages of the site by name. */
	JsonObject urls(Router.Call call) {
		JsonObject urls = state.seed.getAsJsonObject("siteUrls");
		if (urls == null) {
			return Reply.fail("404", "没有配置网址");
		}
		JsonObject reply = Reply.ok();
		reply.add("urlMap", urls.deepCopy());
		return reply;
	}

	/** ticketView: today's ticket of the member, drawn now if there is none yet. */
	JsonObject draw(Router.Call call) {
		ShopState.Session session = state.sessions.get(call.param("sid"));
		if (session == null) {
			return Reply.fail("403", "登录已失效，请重新登录");
		}
		JsonObject ticket = todaysTicket(session.userId);
		if (ticket == null) {
			JsonArray rewards = state.seed.getAsJsonArray("lotteryRewards");
			if (rewards == null || rewards.size() == 0) {
				return Reply.fail("404", "暂无奖品");
			}
			JsonObject reward = rewards.get(random.nextInt(rewards.size())).getAsJsonObject();
			ticket = new JsonObject();
			ticket.addProperty("id", state.newId("tk"));
			ticket.addProperty("date", today());
			ticket.addProperty("ticketRewardName", ShopState.text(reward, "name"));
			ticket.addProperty("type", ShopState.text(reward, "type"));
			ticket.addProperty("amount", CatalogApi.number(reward, "amount"));
			ticket.addProperty("isReceive", "N");
			home.tickets.put(session.userId, ticket);
		}
		return ticketReply(ticket);
	}

	/** ticketView: today's ticket of the member, if drawn. */
	JsonObject today(Router.Call call) {
		ShopState.Session session = state.sessions.get(call.param("sid"));
		if (session == null) {
			return Reply.fail("403", "登录已失效，请重新登录");
		}
		JsonObject ticket = todaysTicket(session.userId);
		if (ticket == null) {
			return Reply.fail("404", "今天还没有抽奖");
		}
		return ticketReply(ticket);
	}

	/** Receives today's ticket: once a day, after drawing it; the reward goes to the member. */
	JsonObject receive(Router.Call call) {
		ShopState.Session session = state.sessions.get(call.param("sid"));
		if (session == null) {
			return Reply.fail("403", "登录已失效，请重新登录");
		}
		JsonObject ticket = todaysTicket(session.userId);
		if (ticket == null) {
			return Reply.fail("404", "今天还没有抽奖");
		}
		if ("Y".equals(ShopState.text(ticket, "isReceive"))) {
			return Reply.fail("601", "今天已经领过奖了");
		}
		ticket.addProperty("isReceive", "Y");
		int amount = CatalogApi.number(ticket, "amount");
		if ("coupon".equals(ShopState.text(ticket, "type"))) {
			Calendar end = Calendar.getInstance();
			end.add(Calendar.DAY_OF_MONTH, 30);
			JsonObject coupon = new JsonObject();
			coupon.addProperty("id", state.newId("cp"));
			coupon.addProperty("userId", session.userId);
			coupon.addProperty("name", "抽奖" + amount + "元优惠券");
			coupon.addProperty("code", "LT" + ShopState.text(ticket, "id"));
			coupon.addProperty("qrCodeUrl", "");
			coupon.addProperty("amount", amount);
			coupon.addProperty("endTime", new SimpleDateFormat("yyyy-MM-dd").format(end.getTime()));
			coupon.addProperty("status", "unuse");
			state.addCoupon(coupon, false);
		} else if ("point".equals(ShopState.text(ticket, "type"))) {
			JsonObject entity = state.members.get(session.userId).getAsJsonObject("meEntityView");
			if (entity != null) {
				entity.addProperty("pointUsable", CatalogApi.number(entity, "pointUsable") + amount);
			}
		}
		return ticketReply(ticket);
	}

	JsonObject todaysTicket(String userId) {
		JsonObject ticket = home.tickets.get(userId);
		return ticket != null && today().equals(ShopState.text(ticket, "date")) ? ticket : null;
	}

	static JsonObject ticketReply(JsonObject ticket) {
		JsonObject view = new JsonObject();
		view.addProperty("ticketRewardName", ShopState.text(ticket, "ticketRewardName"));
		view.addProperty("isReceive", ShopState.text(ticket, "isReceive"));
		JsonObject reply = Reply.ok();
		reply.add("ticketView", view);
		return reply;
	}

	static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}
}
