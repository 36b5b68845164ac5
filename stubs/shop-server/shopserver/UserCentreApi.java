package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the shop backend: the member's own pages. Member levels (seed memberLevels), daily sign-in for points
 * (seed checkIn.point a day, records kept here), coupons and cash coupons (ShopState), the member's services (seed
 * siteExtSrvs), complaints and feedback (kept here, by member or by visitor id "vid"), and the order counts of the
 * user centre's badges (ShopState orders).
 */
public class UserCentreApi {

	private final ShopState state;
	/** Sign-in records by userId, newest first: {checkDate, point, createTime}. */
	private final Map<String, List<JsonObject>> checkRecords = new HashMap<>();
	/** Feedback, newest first: UserFeedBack fields plus userId (may be "") and vid. */
	private final List<JsonObject> feedbacks = new ArrayList<>();

	public UserCentreApi(ShopState state) {
		this.state = state;
	}

	public void routes(Router router) {
		router.get("/api/biz/me/v1/meLevels.htm", this::levels);
		router.get("/api/biz/me/v1/meCheckRecords.htm", this::checkRecords);
		router.post("/api/biz/me/v1/meCheckRecords/checkIn.htm", this::checkIn);
		router.get("/api/ec/rule/v1/couponEntitys.htm", this::coupons);
		router.get("/api/ec/rule/v1/cashEntitys.htm", this::cashCoupons);
		router.get("/api/ec/site/v1/siteExtSrvs.htm", this::services);
		router.get("/api/ec/site/v1/feedbacks.htm", this::feedbackList);
		router.post("/api/ec/site/v1/feedbacks.htm", this::sendFeedback);
		router.post("/api/ec/so/v1/soEntitys/getTotalRecords.htm", this::orderCount);
	}

	/** UserLevelInfo: the levels (meLevelViews: level, name, upgGte, upgLte). */
	JsonObject levels(Router.Call call) {
		JsonObject reply = Reply.ok();
		reply.add("meLevelViews", state.seed.getAsJsonArray("memberLevels").deepCopy());
		return reply;
	}

	/** One page (page, pageSize) of the member's sign-in records, whether today is signed, and the usable points. */
	JsonObject checkRecords(Router.Call call) {
		String sid = call.param("sid");
		JsonObject member = state.memberBySid(sid);
		if (member == null) {
			return Reply.fail("403", "登录已失效，请重新登录");
		}
		List<JsonObject> records = recordsOf(state.sessions.get(sid).userId);
		JsonObject reply = Reply.ok();
		reply.addProperty("totalRecords", records.size());
		reply.addProperty("checkedToday", !records.isEmpty() && today().equals(ShopState.text(records.get(0), "checkDate")));
		reply.addProperty("pointUsable", member.getAsJsonObject("meEntityView").get("pointUsable").getAsInt());
		reply.add("meCheckRecordViews", page(records, call.param("page"), call.param("pageSize")));
		return reply;
	}

	/** Signs the member in for today: adds the day's points to its usable points; a second sign-in today is refused. */
	JsonObject checkIn(Router.Call call) {
		String sid = call.param("sid");
		JsonObject member = state.memberBySid(sid);
		if (member == null) {
			return Reply.fail("403", "登录已失效，请重新登录");
		}
		List<JsonObject> records = recordsOf(state.sessions.get(sid).userId);
		if (!records.isEmpty() && today().equals(ShopState.text(records.get(0), "checkDate"))) {
			return Reply.fail("620", "今天已经签到过了");
		}
		int point = state.seed.getAsJsonObject("checkIn").get("point").getAsInt();
		JsonObject record = new JsonObject();
		record.addProperty("checkDate", today());
		record.addProperty("point", point);
		record.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		records.add(0, record);
		JsonObject entity = member.getAsJsonObject("meEntityView");
		entity.addProperty("pointUsable", entity.get("pointUsable").getAsInt() + point);
		JsonObject reply = Reply.ok();
		reply.addProperty("point", point);
		reply.addProperty("pointUsable", entity.get("pointUsable").getAsInt());
		reply.addProperty("totalRecords", records.size());
		return reply;
	}

	/** FavourableInfo: the member's coupons (couponEntityViews); isAvailable=true keeps the unused, unexpired ones. */
	JsonObject coupons(Router.Call call) {
		ShopState.Session session = state.sessions.get(call.param("sid"));
		if (session == null) {
			return Reply.fail("403", "登录已失效，请重新登录");
		}
		List<JsonObject> found = new ArrayList<>();
		for (JsonObject coupon : state.coupons) {
			boolean available = "unuse".equals(ShopState.text(coupon, "status")) && ShopState.text(coupon, "endTime").compareTo(today()) >= 0;
			if (session.userId.equals(ShopState.text(coupon, "userId")) && (!"true".equals(call.param("isAvailable")) || available)) {
				found.add(coupon);
			}
		}
		JsonObject reply = Reply.ok();
		reply.addProperty("totalRecords", found.size());
		reply.add("couponEntityViews", page(found, call.param("page"), call.param("pageSize")));
		return reply;
	}

	/** CashEntityListAPIinfo: the member's cash coupons (cashEntityViews), of this status and key when they are given. */
	JsonObject cashCoupons(Router.Call call) {
		ShopState.Session session = state.sessions.get(call.param("sid"));
		if (session == null) {
			return Reply.fail("403", "登录已失效，请重新登录");
		}
		List<JsonObject> found = new ArrayList<>();
		for (JsonObject cash : state.cashCoupons) {
			if (session.userId.equals(ShopState.text(cash, "userId"))
					&& (call.param("status").isEmpty() || call.param("status").equals(ShopState.text(cash, "status")))
					&& (call.param("key").isEmpty() || call.param("key").equals(ShopState.text(cash, "key")))) {
				found.add(cash);
			}
		}
		JsonObject reply = Reply.ok();
		reply.addProperty("totalRecords", found.size());
		reply.add("cashEntityViews", page(found, call.param("page"), call.param("pageSize")));
		return reply;
	}

	/** One page of the member's services (siteExtSrvViews: id, name, prodName, status, createTime, content). */
	JsonObject services(Router.Call call) {
		ShopState.Session session = state.sessions.get(call.param("sid"));
		if (session == null) {
			return Reply.fail("403", "登录已失效，请重新登录");
		}
		List<JsonObject> found = new ArrayList<>();
		if (state.seed.has("siteExtSrvs")) {
			for (JsonElement service : state.seed.getAsJsonArray("siteExtSrvs")) {
				if (session.userId.equals(ShopState.text(service.getAsJsonObject(), "userId"))) {
					found.add(service.getAsJsonObject());
				}
			}
		}
		JsonObject reply = Reply.ok();
		reply.addProperty("totalRecords", found.size());
		reply.add("siteExtSrvViews", page(found, call.param("page"), call.param("pageSize")));
		return reply;
	}

	/** UserFeedBackInfo: one page (pageNo, pageSize) of the feedback sent by the logged-in member or by this vid. */
	JsonObject feedbackList(Router.Call call) {
		ShopState.Session session = state.sessions.get(call.param("sid"));
		String vid = call.param("vid");
		List<JsonObject> found = new ArrayList<>();
		for (JsonObject feedback : feedbacks) {
			boolean mine = session != null && session.userId.equals(ShopState.text(feedback, "userId"));
			if (mine || (!vid.isEmpty() && vid.equals(ShopState.text(feedback, "vid")))) {
				found.add(feedback);
			}
		}
		JsonObject reply = Reply.ok();
		reply.addProperty("vid", vid);
		reply.addProperty("totalRecords", found.size());
		reply.add("feedbackView", page(found, call.param("pageNo"), call.param("pageSize")));
		return reply;
	}

	/**
	 * Stores a complaint or suggestion (content, type, contectMethod, imgs: comma-separated image URLs) of the member
	 * (sid) or visitor (vid; a new vid is handed out to a visitor without one).
	 */
	JsonObject sendFeedback(Router.Call call) {
		if (call.param("content").trim().isEmpty()) {
			return Reply.fail("600", "内容为空");
		}
		ShopState.Session session = state.sessions.get(call.param("sid"));
		String vid = call.param("vid").isEmpty() ? state.newId("v") : call.param("vid");
		JsonObject feedback = new JsonObject();
		feedback.addProperty("id", state.newId("fb"));
		feedback.addProperty("userId", session == null ? "" : session.userId);
		feedback.addProperty("vid", vid);
		feedback.addProperty("type", call.param("type"));
		feedback.addProperty("content", call.param("content"));
		feedback.addProperty("contectMethod", call.param("contectMethod"));
		feedback.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		feedback.addProperty("status", "unprocess");
		feedback.addProperty("reply", "");
		feedback.addProperty("rewareCount", 0);
		JsonArray images = new JsonArray();
		for (String image : call.param("imgs").split(",")) {
			if (!image.isEmpty()) {
				images.add(image);
			}
		}
		feedback.add("imgs", images);
		feedbacks.add(0, feedback);
		JsonObject reply = Reply.ok();
		reply.addProperty("vid", vid);
		return reply;
	}

	/**
	 * OrderNum: how many of the member's orders have one of the statuses in statuss (comma-separated), and this
	 * reviewStatus when it is given; status echoes statuss (the app picks the badge by it).
	 */
	JsonObject orderCount(Router.Call call) {
		ShopState.Session session = state.sessions.get(call.param("sid"));
		if (session == null) {
			return Reply.fail("403", "登录已失效，请重新登录");
		}
		List<String> statuses = Arrays.asList(call.param("statuss").split(","));
		int count = 0;
		for (JsonObject order : state.orders) {
			if (session.userId.equals(ShopState.text(order, "userId")) && statuses.contains(ShopState.text(order, "soStatus"))
					&& (call.param("reviewStatus").isEmpty() || call.param("reviewStatus").equals(ShopState.text(order, "reviewStatus")))) {
				count++;
			}
		}
		JsonObject reply = Reply.ok();
		reply.addProperty("totalRecords", count);
		reply.addProperty("status", call.param("statuss"));
		return reply;
	}

	private List<JsonObject> recordsOf(String userId) {
		List<JsonObject> records = checkRecords.get(userId);
		if (records == null) {
			records = new ArrayList<>();
			checkRecords.put(userId, records);
		}
		return records;
	}

	private static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	/** Copies of the items of page (from 1) of pageSize; all of them when the paging values are missing. */
	private static JsonArray page(List<JsonObject> items, String page, String pageSize) {
		int from = 0;
		int to = items.size();
		if (!pageSize.isEmpty()) {
			int size = Integer.parseInt(pageSize);
			from = Math.min(items.size(), (page.isEmpty() ? 0 : Integer.parseInt(page) - 1) * size);
			to = Math.min(items.size(), from + size);
		}
		JsonArray result = new JsonArray();
		for (JsonObject item : items.subList(from, to)) {
			JsonObject copy = item.deepCopy();
			copy.remove("userId");
			result.add(copy);
		}
		return result;
	}
}
