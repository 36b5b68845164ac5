package shopserver;

import com.google.gson.JsonObject;

/**
 * Stand-in for the shop backend: members and their sessions. Passwords arrive and are kept as md5 hex; a login
 * opens a session whose sid the app sends back, and joins the guest cart it names (cartId) to the member's cart.
 */
public class MemberApi {

	private static final String ACTION = "/api/biz/ou/v1/members/action/";

	private final ShopState state;

	public MemberApi(ShopState state) {
		this.state = state;
	}

	public void routes(Router router) {
		router.post(ACTION + "login.htm", this::login);
		router.get(ACTION + "checkLogin.htm", this::checkLogin);
		router.post(ACTION + "thridRegister.htm", this::thirdPartyRegister);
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
