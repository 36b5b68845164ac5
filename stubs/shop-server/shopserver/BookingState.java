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
 * Stand-in for the shop backend: the booking (appointment) state of one ShopState. The booking definitions are the
 * seed's "booking" "appointDefs" (AppointDefView fields, with "skuIds" of the recommended goods and "opts", the
 * options one books), the liked collection items its "rushCollects" (id, img, count), and the bookings start as its
 * "appointEntitys" and grow as members book. Every method holds the ShopState's lock.
 */
public class BookingState {

	static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

	private static final Map<ShopState, BookingState> STATES = new WeakHashMap<>();

	final ShopState shop;
	/** Booking definitions: AppointDefView fields plus skuIds and opts ({id, name}). */
	public final List<JsonObject> defs = new ArrayList<>();
	/** Collection items on the booking home: id, img, count (likes). */
	public final List<JsonObject> collects = new ArrayList<>();
	/** Bookings: id, defId, userId, person, mobile, addr, email, zipcode, prRid, prName, ciRid, ciName, arRid, arName, optIds, createTime. */
	public final List<JsonObject> bookings = new ArrayList<>();

	private BookingState(ShopState shop) {
		this.shop = shop;
		JsonObject seed = shop.seed.getAsJsonObject("booking");
		copy(seed, "appointDefs", defs);
		copy(seed, "rushCollects", collects);
		copy(seed, "appointEntitys", bookings);
	}

	private static void copy(JsonObject seed, String key, List<JsonObject> list) {
		if (seed != null && seed.has(key)) {
			for (JsonElement element : seed.getAsJsonArray(key)) {
				list.add(element.getAsJsonObject().deepCopy());
			}
		}
	}

	/** The booking state of this server state, made from its seed on first use. */
	public static BookingState of(ShopState shop) {
		synchronized (STATES) {
			BookingState state = STATES.get(shop);
			if (state == null) {
				state = new BookingState(shop);
				STATES.put(shop, state);
			}
			return state;
		}
	}

	/** The current definition: the first whose sale has not ended, else the last one; null when there is none. */
	JsonObject currentDef(Date now) {
		for (JsonObject def : defs) {
			if (!now.after(time(def, "saleEnd"))) {
				return def;
			}
		}
		return defs.isEmpty() ? null : defs.get(defs.size() - 1);
	}

	JsonObject def(String id) {
		for (JsonObject def : defs) {
			if (id.equals(ShopState.text(def, "id"))) {
				return def;
			}
		}
		return null;
	}

	/** The member's booking of the definition, or null. */
	public JsonObject booking(String defId, String userId) {
		for (JsonObject booking : bookings) {
			if (defId.equals(ShopState.text(booking, "defId")) && userId.equals(ShopState.text(booking, "userId"))) {
				return booking;
			}
		}
		return null;
	}

	static Date time(JsonObject def, String key) {
		try {
			return new SimpleDateFormat(TIME_FORMAT).parse(ShopState.text(def, key));
		} catch (ParseException e) {
			throw new IllegalStateException("booking seed: bad " + key + " in " + def, e);
		}
	}

	static String format(Date date) {
		return new SimpleDateFormat(TIME_FORMAT).format(date);
	}
}
