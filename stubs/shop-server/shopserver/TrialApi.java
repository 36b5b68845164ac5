package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the shop backend: free trials (TrialState). The campaigns and their rules, applying with an address,
 * my applications with their supporters, and the trial reports (list, one, mine, publish, edit).
 */
public class TrialApi {

	private static final String ACT = "/api/ec/act/v1/";

	private final ShopState state;
	private final TrialState trial;

	public TrialApi(ShopState state) {
		this.state = state;
		this.trial = TrialState.of(state);
	}

	public void routes(Router router) {
		router.get(ACT + "actDefs.htm", this::acts);
		router.get(ACT + "actDefs/{id}.htm", this::act);
		router.get(ACT + "actJoins/get/{actId}/{sid}.htm", this::joinStatus);
		router.post(ACT + "actJoins/add.htm", this::join);
		router.post(ACT + "actJoins/getById/{id}.htm", this::joinById);
		router.get(ACT + "actJoins.htm", this::myJoins);
		router.get(ACT + "actIntendDefs.htm", this::intends);
		router.get(ACT + "actReportDefs.htm", this::reports);
		router.get(ACT + "actReportDefs/{id}.htm", this::report);
		router.get(ACT + "actReportDefs/{actId}/{memberId}.htm", this::memberReport);
		router.post(ACT + "actReportDefs/add.htm", this::publishReport);
		router.post(ACT + "actReportDefs/update.htm", this::editReport);
	}

	/** actDefBriefViews: a page (pageNo from 1, pageSize) of the campaigns, with their application counts. */
	JsonObject acts(Router.Call call) {
		JsonArray views = new JsonArray();
		for (JsonObject act : page(trial.acts, call.param("pageNo"), call.param("pageSize"))) {
			JsonObject view = new JsonObject();
			view.addProperty("id", ShopState.text(act, "id"));
			view.addProperty("isExpire", TrialState.isExpire(act));
			view.addProperty("name", ShopState.text(act, "name"));
			view.add("skuPrice", sku(act).get("salePrice"));
			view.addProperty("skuImgUrl", ShopState.text(product(act), "mainCloudPath"));
			view.addProperty("count", act.get("count").getAsInt());
			int joins = 0;
			for (JsonObject join : trial.joins) {
				joins += ShopState.text(act, "id").equals(ShopState.text(join, "actId")) ? 1 : 0;
			}
			view.addProperty("totalJoins", joins);
			views.add(view);
		}
		JsonObject reply = Reply.ok();
		reply.add("actDefBriefViews", views);
		return reply;
	}

	/** actDefView: one campaign. */
	JsonObject act(Router.Call call) {
		JsonObject act = TrialState.find(trial.acts, "id", call.pathParam("id"));
		if (act == null) {
			return Reply.fail("404", "活动不存在");
		}
		JsonObject reply = Reply.ok();
		reply.add("actDefView", actView(act));
		return reply;
	}

	/** "725" with actDefView and actJoinView when the member has applied to the campaign, else "200" with actDefView. */
	JsonObject joinStatus(Router.Call call) {
		JsonObject member = state.memberBySid(call.pathParam("sid"));
		if (member == null) {
			return Reply.fail("403", "登录已失效，请重新登录");
		}
		JsonObject act = TrialState.find(trial.acts, "id", call.pathParam("actId"));
		if (act == null) {
			return Reply.fail("404", "活动不存在");
		}
		JsonObject join = trial.joinOf(ShopState.text(act, "id"), ShopState.text(member, "userId"));
		JsonObject reply = join == null ? Reply.ok() : Reply.fail("725", "您已申请过该试用");
		reply.add("actDefView", actView(act));
		if (join != null) {
			reply.add("actJoinView", joinView(join));
		}
		return reply;
	}

	/** Applies for the campaign actId with the delivery address addrId; once per member, while it runs. */
	JsonObject join(Router.Call call) {
		JsonObject member = state.memberBySid(call.param("sid"));
		if (member == null) {
			return Reply.fail("403", "登录已失效，请重新登录");
		}
		JsonObject act = TrialState.find(trial.acts, "id", call.param("actId"));
		if (act == null) {
			return Reply.fail("404", "活动不存在");
		}
		if (TrialState.isExpire(act)) {
			return Reply.fail("726", "活动已结束");
		}
		if (call.param("addrId").isEmpty()) {
			return Reply.fail("400", "请选择收货地址");
		}
		String userId = ShopState.text(member, "userId");
		if (trial.joinOf(ShopState.text(act, "id"), userId) != null) {
			return Reply.fail("725", "您已申请过该试用");
		}
		JsonObject join = new JsonObject();
		join.addProperty("id", state.newId("aj"));
		join.addProperty("actId", ShopState.text(act, "id"));
		join.addProperty("userId", userId);
		join.addProperty("addrId", call.param("addrId"));
		join.addProperty("status", "processing");
		join.addProperty("isReport", "N");
		join.addProperty("createTime", TrialState.now());
		trial.joins.add(join);
		JsonObject reply = Reply.ok();
		reply.add("actJoinView", joinView(join));
		return reply;
	}

	/** My application (path id) with its campaign: actDefView, actJoinView. */
	JsonObject joinById(Router.Call call) {
		JsonObject member = state.memberBySid(call.param("sid"));
		if (member == null) {
			return Reply.fail("403", "登录已失效，请重新登录");
		}
		JsonObject join = TrialState.find(trial.joins, "id", call.pathParam("id"));
		if (join == null || !ShopState.text(member, "userId").equals(ShopState.text(join, "userId"))) {
			return Reply.fail("404", "申请不存在");
		}
		JsonObject reply = Reply.ok();
		reply.add("actDefView", actView(TrialState.find(trial.acts, "id", ShopState.text(join, "actId"))));
		reply.add("actJoinView", joinView(join));
		return reply;
	}

	/** actJoinViews: a page of my applications, newest first. */
	JsonObject myJoins(Router.Call call) {
		JsonObject member = state.memberBySid(call.param("sid"));
		if (member == null) {
			return Reply.fail("403", "登录已失效，请重新登录");
		}
		List<JsonObject> own = new ArrayList<>();
		for (JsonObject join : trial.joins) {
			if (ShopState.text(member, "userId").equals(ShopState.text(join, "userId"))) {
				own.add(0, join);
			}
		}
		JsonArray views = new JsonArray();
		for (JsonObject join : page(own, call.param("pageNo"), call.param("pageSize"))) {
			views.add(joinView(join));
		}
		JsonObject reply = Reply.ok();
		reply.add("actJoinViews", views);
		return reply;
	}

	/** actIntendViews: a page of the supporters' words on the member's (memberId) application to actId. */
	JsonObject intends(Router.Call call) {
		JsonObject join = trial.joinOf(call.param("actId"), call.param("memberId"));
		if (join == null) {
			return Reply.fail("404", "申请不存在");
		}
		JsonArray views = new JsonArray();
		for (JsonObject intend : page(intendsOf(join), call.param("pageNo"), call.param("pageSize"))) {
			JsonObject view = new JsonObject();
			for (String key : new String[] { "memberName", "desc", "score", "memberImgUrl" }) {
				view.add(key, intend.get(key));
			}
			views.add(view);
		}
		JsonObject reply = Reply.ok();
		reply.add("actIntendViews", views);
		return reply;
	}

	/** actReportViews: a page (page from 1, pageSize) of all trial reports, newest first. */
	JsonObject reports(Router.Call call) {
		List<JsonObject> newestFirst = new ArrayList<>();
		for (JsonObject report : trial.reports) {
			newestFirst.add(0, report);
		}
		JsonArray views = new JsonArray();
		for (JsonObject report : page(newestFirst, call.param("page"), call.param("pageSize"))) {
			views.add(reportView(report));
		}
		JsonObject reply = Reply.ok();
		reply.add("actReportViews", views);
		return reply;
	}

	/** actReportView: one report. */
	JsonObject report(Router.Call call) {
		JsonObject report = TrialState.find(trial.reports, "id", call.pathParam("id"));
		if (report == null) {
			return Reply.fail("404", "试用报告不存在");
		}
		JsonObject reply = Reply.ok();
		reply.add("actReportView", reportView(report));
		return reply;
	}

	/** actReportView: the member's (memberId) report on the campaign actId. */
	JsonObject memberReport(Router.Call call) {
		JsonObject join = trial.joinOf(call.pathParam("actId"), call.pathParam("memberId"));
		JsonObject report = join == null ? null : TrialState.find(trial.reports, "actJoinId", ShopState.text(join, "id"));
		if (report == null) {
			return Reply.fail("404", "试用报告不存在");
		}
		JsonObject reply = Reply.ok();
		reply.add("actReportView", reportView(report));
		return reply;
	}

	/** A report on my application actJoinId, once it got the trial: score (1 to 5), content, imgs (comma-separated). */
	JsonObject publishReport(Router.Call call) {
		JsonObject member = state.memberBySid(call.param("sid"));
		if (member == null) {
			return Reply.fail("403", "登录已失效，请重新登录");
		}
		JsonObject join = TrialState.find(trial.joins, "id", call.param("actJoinId"));
		if (join == null || !ShopState.text(member, "userId").equals(ShopState.text(join, "userId"))) {
			return Reply.fail("404", "申请不存在");
		}
		if (!"success".equals(ShopState.text(join, "status"))) {
			return Reply.fail("727", "获得试用资格后才能发表试用报告");
		}
		if (TrialState.find(trial.reports, "actJoinId", ShopState.text(join, "id")) != null) {
			return Reply.fail("728", "您已发表过试用报告");
		}
		JsonObject report = new JsonObject();
		report.addProperty("id", state.newId("ar"));
		report.addProperty("actJoinId", ShopState.text(join, "id"));
		report.addProperty("userId", ShopState.text(join, "userId"));
		report.addProperty("createTime", TrialState.now());
		JsonObject refused = fill(report, call);
		if (refused != null) {
			return refused;
		}
		trial.reports.add(report);
		join.addProperty("isReport", "Y");
		JsonObject reply = Reply.ok();
		reply.add("actReportView", reportView(report));
		return reply;
	}

	/** New score, content and imgs of my report id. */
	JsonObject editReport(Router.Call call) {
		JsonObject member = state.memberBySid(call.param("sid"));
		if (member == null) {
			return Reply.fail("403", "登录已失效，请重新登录");
		}
		JsonObject report = TrialState.find(trial.reports, "id", call.param("id"));
		if (report == null || !ShopState.text(member, "userId").equals(ShopState.text(report, "userId"))) {
			return Reply.fail("404", "试用报告不存在");
		}
		JsonObject edited = report.deepCopy();
		JsonObject refused = fill(edited, call);
		if (refused != null) {
			return refused;
		}
		trial.reports.set(trial.reports.indexOf(report), edited);
		JsonObject reply = Reply.ok();
		reply.add("actReportView", reportView(edited));
		return reply;
	}

	/** Writes score, content and imgs of the request into report, or answers why they are refused. */
	private JsonObject fill(JsonObject report, Router.Call call) {
		int score;
		try {
			score = Integer.parseInt(call.param("score"));
		} catch (NumberFormatException e) {
			score = 0;
		}
		if (score < 1 || score > 5) {
			return Reply.fail("400", "请为试用品评分");
		}
		if (call.param("content").trim().isEmpty()) {
			return Reply.fail("400", "请填写试用体验");
		}
		JsonArray imgs = new JsonArray();
		for (String img : call.param("imgs").split(",")) {
			if (!img.trim().isEmpty()) {
				imgs.add(img.trim());
			}
		}
		report.addProperty("score", score);
		report.addProperty("content", call.param("content").trim());
		report.add("imgs", imgs);
		return null;
	}

	private JsonObject sku(JsonObject act) {
		return state.skus.get(ShopState.text(act, "skuId"));
	}

	private JsonObject product(JsonObject act) {
		return state.products.get(ShopState.text(sku(act), "saleProdId"));
	}

	private List<JsonObject> intendsOf(JsonObject join) {
		List<JsonObject> own = new ArrayList<>();
		for (JsonObject intend : trial.intends) {
			if (ShopState.text(join, "id").equals(ShopState.text(intend, "actJoinId"))) {
				own.add(intend);
			}
		}
		return own;
	}

	/** ActDefView: the campaign with its sku, product and whether it is over. */
	private JsonObject actView(JsonObject act) {
		JsonObject sku = sku(act);
		JsonObject view = new JsonObject();
		view.addProperty("id", ShopState.text(act, "id"));
		view.addProperty("isExpire", TrialState.isExpire(act));
		view.addProperty("name", ShopState.text(act, "name"));
		view.addProperty("skuId", ShopState.text(sku, "id"));
		view.addProperty("prodId", ShopState.text(sku, "saleProdId"));
		view.addProperty("skuName", ShopState.text(sku, "skuName"));
		view.add("skuPrice", sku.get("salePrice"));
		view.addProperty("skuImgUrl", ShopState.text(product(act), "mainCloudPath"));
		view.addProperty("endDate", ShopState.text(act, "endDate"));
		return view;
	}

	/** ActJoinView: the application with its campaign and member; score is what its supporters gave. */
	private JsonObject joinView(JsonObject join) {
		JsonObject act = TrialState.find(trial.acts, "id", ShopState.text(join, "actId"));
		JsonObject member = state.members.get(ShopState.text(join, "userId"));
		int score = 0;
		for (JsonObject intend : intendsOf(join)) {
			score += intend.get("score").getAsInt();
		}
		JsonObject view = new JsonObject();
		view.addProperty("id", ShopState.text(join, "id"));
		view.addProperty("actId", ShopState.text(act, "id"));
		view.addProperty("actName", ShopState.text(act, "name"));
		view.addProperty("isReport", ShopState.text(join, "isReport"));
		view.addProperty("profile", ShopState.text(member, "profile"));
		view.addProperty("status", ShopState.text(join, "status"));
		view.addProperty("partyName", ShopState.text(member, "partyName"));
		view.addProperty("memberId", ShopState.text(join, "userId"));
		view.addProperty("createTime", ShopState.text(join, "createTime"));
		view.addProperty("prodImgUrl", ShopState.text(product(act), "mainCloudPath"));
		view.addProperty("score", score);
		return view;
	}

	/** ActReportView: the report with its product, its reporter and its pictures. */
	private JsonObject reportView(JsonObject report) {
		JsonObject join = TrialState.find(trial.joins, "id", ShopState.text(report, "actJoinId"));
		JsonObject act = TrialState.find(trial.acts, "id", ShopState.text(join, "actId"));
		JsonObject sku = sku(act);
		JsonObject member = state.members.get(ShopState.text(report, "userId"));
		JsonObject view = new JsonObject();
		view.addProperty("id", ShopState.text(report, "id"));
		view.addProperty("prodId", ShopState.text(sku, "saleProdId"));
		view.addProperty("prodSkuId", ShopState.text(sku, "id"));
		view.addProperty("prodName", ShopState.text(product(act), "name"));
		view.addProperty("prodImgUrl", ShopState.text(product(act), "mainCloudPath"));
		view.add("price", sku.get("salePrice"));
		view.addProperty("joinName", ShopState.text(member, "partyName"));
		view.addProperty("joinImgUrl", ShopState.text(member, "profile"));
		view.add("score", report.get("score"));
		view.addProperty("content", ShopState.text(report, "content"));
		JsonArray images = new JsonArray();
		for (JsonElement img : report.getAsJsonArray("imgs")) {
			JsonObject image = new JsonObject();
			image.add("imgUrl", img);
			images.add(image);
		}
		view.add("actImgViews", images);
		return view;
	}

	/** The items of page pageNo (from 1) of pageSize items; pageSize 10 when it is not given. */
	private static List<JsonObject> page(List<JsonObject> list, String pageNo, String pageSize) {
		int number = parse(pageNo, 1);
		int size = parse(pageSize, 10);
		int from = Math.max(0, (number - 1) * size);
		return new ArrayList<>(list.subList(Math.min(from, list.size()), Math.min(from + size, list.size())));
	}

	private static int parse(String text, int otherwise) {
		try {
			return Integer.parseInt(text);
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}
}
