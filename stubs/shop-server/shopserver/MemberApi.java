package shopserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the shop backend: members and their sessions. Passwords arrive and are kept as md5 hex; a login
 * opens a session whose sid the app sends back, and joins the guest cart it names (cartId) to the member's cart.
 */
public class MemberApi {

	private static final String ACTION = "/api/biz/ou/v1/members/action/";

	private final ShopState state;
	/** The mobile each SMS randomId was handed out for. */
	private final Map<String, String> randomIdMobiles = new HashMap<>();
	/** Mobiles whose SMS code was checked (checkValidCode) and not used yet by register, password or phone change. */
	private final Set<String> verifiedMobiles = new HashSet<>();

	public MemberApi(ShopState state) {
		this.state = state;
	}

	public void routes(Router router) {
		router.post(ACTION + "login.htm", this::login);
		router.get(ACTION + "checkLogin.htm", this::checkLogin);
		router.post(ACTION + "thridRegister.htm", this::thirdPartyRegister);
		router.post(ACTION + "logout.htm", this::logout);
		router.post("/api/biz/gl/v2/getValidCode.htm", this::sendValidCode);
		router.post("/api/biz/gl/v1/checkValidCode.htm", this::checkValidCode);
		router.post(ACTION + "registerByMobile.htm", this::registerByMobile);
		router.post(ACTION + "updatePassword.htm", this::updatePassword);
		router.post(ACTION + "editMemberMobile.htm", this::editMemberMobile);
		router.post(ACTION + "mobileLogin.htm", this::mobileLogin);
		router.get(ACTION + "getAttr.htm", this::attributes);
		router.post(ACTION + "edit.htm", this::edit);
		router.post(ACTION + "editMemberProfile.htm", this::editProfile);
	}

	JsonObject login(Router.Call call) {
		String loginName = call.param("loginName");
		String password = call.param("password");
		if (loginName.isEmpty()) {
			return Reply.fail("600", "账号为空");
		}
		if (password.isEmpty()) {
			return Reply.fail("601", "密码为空");
		}
		JsonObject member = state.findMember(loginName);
		if (member == null || !password.equalsIgnoreCase(ShopState.text(member, "password"))) {
			return Reply.fail("602", "账号、密码错误");
		}
		return logIn(member, call.param("cartId"));
	}

	JsonObject checkLogin(Router.Call call) {
		ShopState.Session session = state.sessions.get(call.param("sid"));
		if (session == null) {
			return Reply.fail("403", "登录已失效，请重新登录");
		}
		return loginReply(session);
	}

	/** Logs in the member of this third-party account (thirdType + unionId), registering it the first time. */
	JsonObject thirdPartyRegister(Router.Call call) {
		String thirdType = call.param("thirdType");
		String unionId = call.param("unionId");
		if (thirdType.isEmpty() || unionId.isEmpty()) {
			return Reply.fail("600", "第三方账号为空");
		}
		JsonObject member = null;
		for (JsonObject candidate : state.members.values()) {
			if (thirdType.equals(ShopState.text(candidate, "thirdType")) && unionId.equals(ShopState.text(candidate, "unionid"))) {
				member = candidate;
			}
		}
		if (member == null) {
			member = new JsonObject();
			member.addProperty("userId", state.newId("u"));
			member.addProperty("partyId", state.newId("pt"));
			member.addProperty("account", thirdType + "_" + unionId);
			member.addProperty("partyName", call.param("nickname"));
			member.addProperty("profile", call.param("profile"));
			member.addProperty("unionid", unionId);
			member.addProperty("thirdType", thirdType);
			JsonObject level = new JsonObject();
			level.addProperty("level", 1);
			level.addProperty("isAgent", "N");
			level.addProperty("pointUsable", 0);
			level.addProperty("upgCount", 0);
			member.add("meEntityView", level);
			state.members.put(ShopState.text(member, "userId"), member);
		}
		return logIn(member, call.param("cartId"));
	}

	/** Ends the session of this sid (if it is still open). */
	JsonObject logout(Router.Call call) {
		state.sessions.remove(call.param("sid"));
		return Reply.ok();
	}

	/** Sends a new SMS code to the mobile and hands out the randomId that the code is checked with. */
	JsonObject sendValidCode(Router.Call call) {
		String mobile = call.param("mobile");
		if (mobile.isEmpty()) {
			return Reply.fail("605", "手机号为空");
		}
		state.issueSmsCode(mobile);
		String randomId = UUID.randomUUID().toString().replace("-", "");
		randomIdMobiles.put(randomId, mobile);
		JsonObject reply = Reply.ok();
		reply.addProperty("randomId", randomId);
		return reply;
	}

	/** Checks md5ValidCode = md5(randomId + code) against the last code sent to the randomId's mobile. */
	JsonObject checkValidCode(Router.Call call) {
		String randomId = call.param("randomId");
		String mobile = randomIdMobiles.get(randomId);
		String code = mobile == null ? null : state.smsCodes.get(mobile);
		if (code == null || !md5(randomId + code).equalsIgnoreCase(call.param("md5ValidCode"))) {
			return Reply.fail("618", "验证码错误或超时");
		}
		verifiedMobiles.add(mobile);
		JsonObject reply = Reply.ok();
		reply.addProperty("randomId", randomId);
		return reply;
	}

	/** Registers a member whose account is the mobile, once its SMS code was checked. */
	JsonObject registerByMobile(Router.Call call) {
		String mobile = call.param("mobile");
		if (mobile.isEmpty()) {
			return Reply.fail("600", "账号为空");
		}
		if (call.param("password").isEmpty()) {
			return Reply.fail("601", "密码为空");
		}
		if (!verifiedMobiles.contains(mobile)) {
			return Reply.fail("618", "验证码错误或超时");
		}
		if (state.findMember(mobile) != null) {
			return Reply.fail("607", "手机号码已使用");
		}
		JsonObject member = new JsonObject();
		member.addProperty("userId", state.newId("u"));
		member.addProperty("partyId", state.newId("pt"));
		member.addProperty("account", mobile);
		member.addProperty("mobile", mobile);
		member.addProperty("password", call.param("password"));
		member.addProperty("partyName", "用户" + mobile.substring(Math.max(0, mobile.length() - 4)));
		member.addProperty("profile", "");
		JsonObject level = new JsonObject();
		level.addProperty("level", 0);
		level.addProperty("isAgent", "N");
		level.addProperty("pointUsable", 0);
		level.addProperty("upgCount", 0);
		member.add("meEntityView", level);
		state.members.put(ShopState.text(member, "userId"), member);
		useCode(mobile);
		JsonObject reply = Reply.ok();
		reply.addProperty("userId", ShopState.text(member, "userId"));
		return reply;
	}

	/** Sets a new password for the member of this mobile, once its SMS code was checked. */
	JsonObject updatePassword(Router.Call call) {
		String mobile = call.param("mobile");
		if (call.param("password").isEmpty()) {
			return Reply.fail("601", "密码为空");
		}
		if (!verifiedMobiles.contains(mobile)) {
			return Reply.fail("618", "验证码错误或超时");
		}
		JsonObject member = state.findMember(mobile);
		if (member == null) {
			return Reply.fail("609", "该手机号未注册");
		}
		member.addProperty("password", call.param("password"));
		useCode(mobile);
		return Reply.ok();
	}

	/** Binds a new mobile (its SMS code checked) to the logged-in member id. */
	JsonObject editMemberMobile(Router.Call call) {
		ShopState.Session session = state.sessions.get(call.param("sid"));
		if (session == null) {
			return Reply.fail("403", "登录已失效，请重新登录");
		}
		if (!session.userId.equals(call.param("id"))) {
			return Reply.fail("604", "用户不存在");
		}
		String mobile = call.param("mobile");
		if (mobile.isEmpty()) {
			return Reply.fail("605", "手机号为空");
		}
		if (!verifiedMobiles.contains(mobile)) {
			return Reply.fail("618", "验证码错误或超时");
		}
		JsonObject owner = state.findMember(mobile);
		if (owner != null && owner != state.members.get(session.userId)) {
			return Reply.fail("607", "手机号码已使用");
		}
		JsonObject member = state.members.get(session.userId);
		member.addProperty("mobile", mobile);
		member.addProperty("mobileStatus", call.param("mobileStatus"));
		useCode(mobile);
		return loginReply(session);
	}

	/** Logs in the member of this mobile with the SMS code sent to it (code and randomId), joining the guest cart. */
	JsonObject mobileLogin(Router.Call call) {
		String mobile = call.param("mobile");
		if (mobile.isEmpty()) {
			return Reply.fail("605", "手机号为空");
		}
		String code = state.smsCodes.get(mobile);
		if (code == null || !code.equals(call.param("code")) || !mobile.equals(randomIdMobiles.get(call.param("randomId")))) {
			return Reply.fail("618", "验证码错误");
		}
		JsonObject member = state.findMember(mobile);
		if (member == null) {
			return Reply.fail("610", "账号不存在");
		}
		useCode(mobile);
		return logIn(member, call.param("cartId"));
	}

	/**
	 * The logged-in member (memberView) with its level: curLevelName, and what the next level needs (nextLevelName,
	 * nextLevelUpgCount: the upgrade count still missing). Levels are the seed's memberLevels.
	 */
	JsonObject attributes(Router.Call call) {
		JsonObject member = state.memberBySid(call.param("sid"));
		if (member == null) {
			return Reply.fail("403", "登录已失效，请重新登录");
		}
		JsonObject entity = member.getAsJsonObject("meEntityView");
		int level = entity.get("level").getAsInt();
		int upgCount = entity.get("upgCount").getAsInt();
		JsonObject current = null;
		JsonObject next = null;
		for (JsonElement element : state.seed.getAsJsonArray("memberLevels")) {
			JsonObject candidate = element.getAsJsonObject();
			int candidateLevel = candidate.get("level").getAsInt();
			if (candidateLevel == level) {
				current = candidate;
			} else if (candidateLevel > level && (next == null || candidateLevel < next.get("level").getAsInt())) {
				next = candidate;
			}
		}
		if (next == null) {
			next = current;
		}
		JsonObject reply = Reply.ok();
		reply.add("memberView", memberView(member));
		reply.addProperty("curLevelName", ShopState.text(current, "name"));
		reply.addProperty("nextLevelName", ShopState.text(next, "name"));
		reply.addProperty("nextLevelUpgCount", next == null ? 0 : Math.max(0, next.get("upgGte").getAsInt() - upgCount));
		return reply;
	}

	/**
	 * Saves the member's profile (partyName, attr_* fields, mobile, email) and password; a parameter left out or
	 * empty leaves that field as it was. The region names come from the region ids (the seed's CityCate categories).
	 */
	JsonObject edit(Router.Call call) {
		ShopState.Session session = state.sessions.get(call.param("sid"));
		if (session == null || !session.userId.equals(call.param("id"))) {
			return Reply.fail("403", "禁止访问");
		}
		JsonObject member = state.members.get(session.userId);
		String mobile = call.param("mobile");
		JsonObject owner = mobile.isEmpty() ? null : state.findMember(mobile);
		if (owner != null && owner != member) {
			return Reply.fail("607", "手机号码已使用");
		}
		copy(call, "partyName", member, "partyName");
		copy(call, "mobile", member, "mobile");
		copy(call, "email", member, "email");
		copy(call, "password", member, "password");
		copy(call, "attr_memberGender", member, "memberGender");
		copy(call, "attr_memberProvince", member, "memberProvince");
		copy(call, "attr_memberCity", member, "memberCity");
		copy(call, "attr_memberDistrict", member, "memberDistrict");
		for (String part : new String[] {"Province", "City", "District"}) {
			if (!call.param("attr_member" + part).isEmpty()) {
				member.addProperty("member" + part + "Name", regionName(call.param("attr_member" + part)));
			}
		}
		for (String part : new String[] {"Year", "Month", "Day"}) {
			if (!call.param("attr_member" + part).isEmpty()) {
				member.addProperty("member" + part, Integer.parseInt(call.param("attr_member" + part)));
			}
		}
		return Reply.ok();
	}

	/** Sets the member's head image (profile: the image URL). */
	JsonObject editProfile(Router.Call call) {
		JsonObject member = state.memberBySid(call.param("sid"));
		if (member == null) {
			return Reply.fail("403", "登录已失效，请重新登录");
		}
		member.addProperty("profile", call.param("profile"));
		return Reply.ok();
	}

	/** The name of the region (the seed's categories of typeKey CityCate) with this id, "" when there is none. */
	private String regionName(String id) {
		if (state.seed.has("categories")) {
			for (JsonElement category : state.seed.getAsJsonArray("categories")) {
				JsonObject region = category.getAsJsonObject();
				if ("CityCate".equals(ShopState.text(region, "typeKey")) && id.equals(ShopState.text(region, "id"))) {
					return ShopState.text(region, "name");
				}
			}
		}
		return "";
	}

	private static void copy(Router.Call call, String param, JsonObject member, String field) {
		if (!call.param(param).isEmpty()) {
			member.addProperty(field, call.param(param));
		}
	}

	/** An SMS code serves once: after the step it was checked for, the mobile needs a new one. */
	private void useCode(String mobile) {
		verifiedMobiles.remove(mobile);
		state.smsCodes.remove(mobile);
	}

	static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private JsonObject logIn(JsonObject member, String guestCartId) {
		String userId = ShopState.text(member, "userId");
		state.joinCart(userId, guestCartId);
		return loginReply(state.newSession(userId));
	}

	/** UserLoginInfo: sid, userId, loginTime and the member (userInfo) with its cart id. */
	private JsonObject loginReply(ShopState.Session session) {
		JsonObject reply = Reply.ok();
		reply.addProperty("sid", session.sid);
		reply.addProperty("userId", session.userId);
		reply.addProperty("loginTime", session.loginTime);
		reply.add("userInfo", memberView(state.members.get(session.userId)));
		return reply;
	}

	/** MemberView: the member without its password, with the id of its cart ("" when it has none). */
	JsonObject memberView(JsonObject member) {
		JsonObject view = member.deepCopy();
		view.remove("password");
		ShopState.Cart cart = state.cartOf(ShopState.text(member, "userId"));
		view.addProperty("cartId", cart == null ? "" : cart.id);
		return view;
	}
}
