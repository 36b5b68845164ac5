package shopserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for the shop backend: the free-trial state of one ShopState. The campaigns are the seed's "trial" "actDefs"
 * (id, name, skuId, count, endDate; product, price and picture come from the catalogue); the applications (joins),
 * the supporters' words (intends, made on the web share page, which is not part of the app) and the trial reports
 * start as the seed's "actJoins", "actIntends", "actReports" and change as requests come in. A join's status moves
 * from "processing" to "success" in the back office, which is not part of the app either. Every method holds the
 * ShopState's lock.
 */
public class TrialState {

	private static final Map<ShopState, TrialState> STATES = new WeakHashMap<>();

	final ShopState shop;
	/** Campaigns: id, name, skuId, count, endDate ("yyyy-MM-dd HH:mm:ss"). */
	final List<JsonObject> acts = new ArrayList<>();
	/** Applications: id, actId, userId, addrId, status ("processing" / "success"), isReport ("Y" / "N"), createTime. */
	final List<JsonObject> joins = new ArrayList<>();
	/** Supporters' words on an application: actJoinId, memberName, memberImgUrl, desc (html), score. */
	final List<JsonObject> intends = new ArrayList<>();
	/** Trial reports: id, actJoinId, userId, score, content, imgs (addresses), createTime. */
	final List<JsonObject> reports = new ArrayList<>();

	private TrialState(ShopState shop) {
		this.shop = shop;
		JsonObject seed = shop.seed.getAsJsonObject("trial");
		copy(seed, "actDefs", acts);
		copy(seed, "actJoins", joins);
		copy(seed, "actIntends", intends);
		copy(seed, "actReports", reports);
	}

	private static void copy(JsonObject seed, String key, List<JsonObject> list) {
		if (seed != null && seed.has(key)) {
			for (JsonElement element : seed.getAsJsonArray(key)) {
				list.add(element.getAsJsonObject().deepCopy());
			}
		}
	}

	/** The trial state of this server state, made from its seed on first use. */
	public static TrialState of(ShopState shop) {
		synchronized (STATES) {
			TrialState state = STATES.get(shop);
			if (state == null) {
				state = new TrialState(shop);
				STATES.put(shop, state);
			}
			return state;
		}
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static boolean isExpire(JsonObject act) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(ShopState.text(act, "endDate")).before(new Date());
		} catch (ParseException e) {
			return true;
		}
	}

	static JsonObject find(List<JsonObject> list, String key, String value) {
		for (JsonObject object : list) {
			if (value.equals(ShopState.text(object, key))) {
				return object;
			}
		}
		return null;
	}

	/** The member's application to the campaign, or null. */
	JsonObject joinOf(String actId, String userId) {
		for (JsonObject join : joins) {
			if (actId.equals(ShopState.text(join, "actId")) && userId.equals(ShopState.text(join, "userId"))) {
				return join;
			}
		}
		return null;
	}

	/** The member's applications (copies), oldest first. */
	public List<JsonObject> joinsOf(String userId) {
		synchronized (shop) {
			List<JsonObject> own = new ArrayList<>();
			for (JsonObject join : joins) {
				if (userId.equals(ShopState.text(join, "userId"))) {
					own.add(join.deepCopy());
				}
			}
			return own;
		}
	}

	/** The report on this application (a copy), or null. */
	public JsonObject reportOfJoin(String actJoinId) {
		synchronized (shop) {
			JsonObject report = find(reports, "actJoinId", actJoinId);
			return report == null ? null : report.deepCopy();
		}
	}
}
