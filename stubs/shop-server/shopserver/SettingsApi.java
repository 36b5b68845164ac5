package shopserver;

import com.google.gson.JsonObject;

/** Stand-in for the shop backend: the shop's settings (glConfigs), from seed.json. */
public class SettingsApi {

	private final ShopState state;

	public SettingsApi(ShopState state) {
		this.state = state;
	}

	public void routes(Router router) {
		router.get("/api/biz/gl/v1/glConfigs.htm", this::configs);
	}

	JsonObject configs(Router.Call call) {
		JsonObject reply = Reply.ok();
		reply.add("glConfigViews", state.settings.deepCopy());
		return reply;
	}
}
