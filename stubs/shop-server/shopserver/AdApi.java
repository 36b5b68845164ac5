package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** Stand-in for the shop backend: ads, by the bnKey of the page area that shows them (positions from seed.json). */
public class AdApi {

	private final ShopState state;

	public AdApi(ShopState state) {
		this.state = state;
	}

	public void routes(Router router) {
		router.get("/api/ec/ad/v1/adEntitys.htm", this::ads);
	}

	/** adPosViews: the positions with this bnKey; adEntityViews: each position's key with its ads. */
	JsonObject ads(Router.Call call) {
		String bnKey = call.param("bnKey");
		if (bnKey.isEmpty()) {
			return Reply.fail("600", "bnKey为空");
		}
		JsonArray positions = new JsonArray();
		JsonObject adsByPosition = new JsonObject();
		for (JsonElement element : state.adPositions) {
			JsonObject position = element.getAsJsonObject();
			if (bnKey.equals(ShopState.text(position, "bnKey"))) {
				JsonObject positionView = position.deepCopy();
				positionView.remove("ads");
				positions.add(positionView);
				adsByPosition.add(ShopState.text(position, "key"), position.getAsJsonArray("ads").deepCopy());
			}
		}
		JsonObject reply = Reply.ok();
		reply.add("adPosViews", positions);
		reply.add("adEntityViews", adsByPosition);
		return reply;
	}
}
