package shopserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for the shop backend: the home and browsing state of one ShopState that changes as requests come in:
 * how often each keyword was searched (updateSearchStats), the search log (updateSerachLogs) and the members' daily
 * lottery tickets. Categories, keywords, site urls and rewards are read from the seed. Every method holds the
 * ShopState's lock.
 */
public class HomeState {

	private static final Map<ShopState, HomeState> STATES = new WeakHashMap<>();

	final ShopState shop;
	/** Searches per keyword. */
	public final Map<String, Integer> searchCounts = new HashMap<>();
	/** Search log: keywords, callType, time. */
	public final List<JsonObject> searchLogs = new ArrayList<>();
	/** The latest lottery ticket of each member (by userId): date, ticketRewardName, isReceive, type, amount. */
	public final Map<String, JsonObject> tickets = new HashMap<>();

	private HomeState(ShopState shop) {
		this.shop = shop;
	}

	/** The home state of this server state, made on first use. */
	public static HomeState of(ShopState shop) {
		synchronized (STATES) {
			HomeState state = STATES.get(shop);
			if (state == null) {
				state = new HomeState(shop);
				STATES.put(shop, state);
			}
			return state;
		}
	}
}
