package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Stand-in for the shop backend: booking (BookingState). The booking home (current definition and the collection
 * items) and liking an item, the current definition with its recommended goods, whether the member may book or buy,
 * the options of a definition, and booking one.
 */
public class BookingApi {

	private static final String RUSH = "/api/ec/rush/v1/";

	private final ShopState state;
	private final BookingState booking;

	public BookingApi(ShopState state) {
		this.state = state;
		this.booking = BookingState.of(state);
	}

	public void routes(Router router) {
		router.get(RUSH + "rushCollects.htm", this::home);
		router.post(RUSH + "rushCollects.htm", this::like);
		router.get(RUSH + "appointDef.htm", this::appointDef);
		router.get(RUSH + "isUserLoginAndAppointDef.htm", this::mayBook);
		router.get(RUSH + "appointOpts.htm", this::options);
		router.post(RUSH + "appointEntitys.htm", this::book);
	}

	/** appointDefView (the current definition) and rushCollectViews {id, img, count}. */
	JsonObject home(Router.Call call) {
		Date now = new Date();
		JsonObject def = booking.currentDef(now);
		JsonObject reply = Reply.ok();
		if (def != null) {
			reply.add("appointDefView", defView(def, now));
		}
		JsonArray views = new JsonArray();
		for (JsonObject collect : booking.collects) {
			views.add(collect.deepCopy());
		}
		reply.add("rushCollectViews", views);
		return reply;
	}

	/** One more like for the collection item rcId. */
	JsonObject like(Router.Call call) {
		for (JsonObject collect : booking.collects) {
			if (call.param("rcId").equals(ShopState.text(collect, "id"))) {
				collect.addProperty("count", collect.get("count").getAsInt() + 1);
				JsonObject reply = Reply.ok();
				reply.addProperty("count", collect.get("count").getAsInt());
				return reply;
			}
		}
		return Reply.fail("404", "没有这个活动");
	}

	/** appointDefView (the current definition, with the server's systemTime) and appointDefSkuViews of its goods. */
	JsonObject appointDef(Router.Call call) {
		Date now = new Date();
		JsonObject def = booking.currentDef(now);
		if (def == null) {
			return Reply.fail("404", "暂无预约活动");
		}
		JsonArray skuViews = new JsonArray();
		for (JsonElement skuId : def.getAsJsonArray("skuIds")) {
			JsonObject sku = state.sku(skuId.getAsString());
			if (sku == null) {
				continue;
			}
			JsonObject product = state.products.get(ShopState.text(sku, "saleProdId"));
			JsonObject view = new JsonObject();
			view.addProperty("skuId", ShopState.text(sku, "id"));
			view.addProperty("saleId", ShopState.text(sku, "saleProdId"));
			view.addProperty("skuName", ShopState.text(sku, "skuName"));
			view.addProperty("subName", ShopState.text(sku, "skuSpec"));
			view.add("salesPrice", sku.get("salePrice"));
			view.addProperty("mainSkuCloudPath", ShopState.text(product, "mainCloudPath"));
			skuViews.add(view);
		}
		JsonObject reply = Reply.ok();
		reply.add("appointDefView", defView(def, now));
		reply.add("appointDefSkuViews", skuViews);
		return reply;
	}

	/** "FB_301" without a session, "205" when the member has booked the definition defId, else "200". */
	JsonObject mayBook(Router.Call call) {
		JsonObject member = state.memberBySid(call.param("sid"));
		if (member == null) {
			return Reply.fail("FB_301", "请先登录");
		}
		if (booking.def(call.param("defId")) == null) {
			return Reply.fail("404", "没有这个预约活动");
		}
		if (booking.booking(call.param("defId"), ShopState.text(member, "userId")) != null) {
			return Reply.fail("205", "您已预约");
		}
		return Reply.ok();
	}

	/** appointOptViews {id, name}: the options of the definition defId. */
	JsonObject options(Router.Call call) {
		JsonObject def = booking.def(call.param("defId"));
		if (def == null) {
			return Reply.fail("404", "没有这个预约活动");
		}
		JsonObject reply = Reply.ok();
		reply.add("appointOptViews", def.getAsJsonArray("opts").deepCopy());
		return reply;
	}

	/** Stores the member's booking of defId while its booking time runs; appointEntityView {id} of the new booking. */
	JsonObject book(Router.Call call) {
		JsonObject member = state.memberBySid(call.param("sid"));
		if (member == null) {
			return Reply.fail("403", "登录已失效，请重新登录");
		}
		JsonObject def = booking.def(call.param("defId"));
		if (def == null) {
			return Reply.fail("404", "没有这个预约活动");
		}
		Date now = new Date();
		if (now.before(BookingState.time(def, "appointDefStartTime")) || now.after(BookingState.time(def, "appointDefEndTime"))) {
			return Reply.fail("406", "不在预约时间内");
		}
		String userId = ShopState.text(member, "userId");
		if (booking.booking(call.param("defId"), userId) != null) {
			return Reply.fail("205", "您已预约");
		}
		for (String required : Arrays.asList("person", "mobile", "optIds")) {
			if (call.param(required).isEmpty()) {
				return Reply.fail("400", "缺少" + required);
			}
		}
		List<String> optIds = Arrays.asList(call.param("optIds").split(","));
		for (String optId : optIds) {
			boolean known = false;
			for (JsonElement opt : def.getAsJsonArray("opts")) {
				known |= optId.equals(ShopState.text(opt.getAsJsonObject(), "id"));
			}
			if (!known) {
				return Reply.fail("400", "没有这个预约选项");
			}
		}
		JsonObject entity = new JsonObject();
		entity.addProperty("id", state.newId("ae"));
		entity.addProperty("defId", call.param("defId"));
		entity.addProperty("userId", userId);
		for (String key : Arrays.asList("person", "mobile", "addr", "email", "zipcode", "prRid", "prName", "ciRid",
				"ciName", "arRid", "arName", "optIds")) {
			entity.addProperty(key, call.param(key));
		}
		entity.addProperty("createTime", BookingState.format(now));
		booking.bookings.add(entity);
		JsonObject view = new JsonObject();
		view.addProperty("id", ShopState.text(entity, "id"));
		JsonObject reply = Reply.ok();
		reply.add("appointEntityView", view);
		return reply;
	}

	/** The definition's AppointDefView fields, its status ("actived" until its sale ends) and the server's time. */
	private static JsonObject defView(JsonObject def, Date now) {
		JsonObject view = def.deepCopy();
		view.remove("skuIds");
		view.remove("opts");
		view.addProperty("status", now.after(BookingState.time(def, "saleEnd")) ? "ended" : "actived");
		view.addProperty("systemTime", BookingState.format(now));
		return view;
	}
}
