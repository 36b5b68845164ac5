package shopserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Stand-in for the shop backend: everything it knows, in memory. Settings, ads and the catalogue come from seed.json
 * and are only read; members, sessions, carts (and SMS codes) change as requests come in.
 * The server handles one request at a time while holding this object's lock; code outside the server (tests) reads
 * and changes it through the synchronized methods, or holding the same lock.
 */
public class ShopState {

	/** A logged-in session: the sid handed to the app, whose member, since when. */
	public static class Session {
		public final String sid;
		public final String userId;
		public final String loginTime;

		Session(String sid, String userId, String loginTime) {
			this.sid = sid;
			this.userId = userId;
			this.loginTime = loginTime;
		}
	}

	/** A cart: a guest's (userId null) or a member's. */
	public static class Cart {
		public String id;
		public String userId;
		public List<CartLine> lines = new ArrayList<>();
	}

	/** One line of a cart: a sku and its quantity; saveType "buy_now" or "gift" (a gift follows line mainId). */
	public static class CartLine {
		public String id;
		public String skuId;
		public int qty;
		public String saveType = "buy_now";
		public String isMain = "Y";
		public String mainId = "";
	}

	/** glConfigViews: {key, value, dataType, name}. */
	final JsonArray settings;
	/** Ad positions: {id, key, name, bnKey, ads: [AdEntityView fields]}. */
	final JsonArray adPositions;
	/** Products by id: {id, name, mainCloudPath, skus: [...]}. */
	final Map<String, JsonObject> products = new LinkedHashMap<>();
	/** Skus by id: {id, saleProdId, skuName, skuSpec, salePrice, listPrice, stock, status}. */
	final Map<String, JsonObject> skus = new LinkedHashMap<>();
	/** Members by userId: MemberView fields plus "password" (md5 hex) and, for third-party members, "thirdType". */
	final Map<String, JsonObject> members = new LinkedHashMap<>();
	final Map<String, Session> sessions = new HashMap<>();
	final Map<String, Cart> carts = new LinkedHashMap<>();
	/**
	 * SMS codes by mobile, as an SMS gateway would have sent them (register, forgotten password, phone change, quick
	 * login). Made by issueSmsCode, read by the endpoints that check them and by tests through lastSmsCode.
	 */
	final Map<String, String> smsCodes = new HashMap<>();
	/** Favourites by userId: the sku ids the member keeps, latest first (seeded from seed.json "favorites"). */
	final Map<String, List<String>> favorites = new HashMap<>();
	/** Coupons: CouponEntityView fields (id, name, code, qrCodeUrl, amount, endTime) plus userId and status "unuse"/"used". */
	final List<JsonObject> coupons = new ArrayList<>();
	/** Cash coupons: CashEntityView fields (id, name, code, receiver, mobile) plus userId, status "unuse"/"used" and key. */
	final List<JsonObject> cashCoupons = new ArrayList<>();
	/** Orders: SoEntityView fields (id, soNo, soStatus, reviewStatus, ...) plus userId; the one order store, see OrderState. */
	final List<JsonObject> orders = new ArrayList<>();
	/** The seed as read, for the areas that keep their own top-level keys in it. */
	public final JsonObject seed;
	private long nextId = 90001;
	private final Random random = new Random();

	public static ShopState load(Path seedFile) throws IOException {
		String text = new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8);
		return new ShopState(JsonParser.parseString(text).getAsJsonObject());
	}

	public ShopState(JsonObject seed) {
		this.seed = seed;
		settings = seed.getAsJsonArray("settings");
		adPositions = seed.getAsJsonArray("adPositions");
		for (JsonElement product : seed.getAsJsonArray("products")) {
			JsonObject productObject = product.getAsJsonObject();
			products.put(text(productObject, "id"), productObject);
			for (JsonElement sku : productObject.getAsJsonArray("skus")) {
				sku.getAsJsonObject().addProperty("saleProdId", text(productObject, "id"));
				skus.put(text(sku.getAsJsonObject(), "id"), sku.getAsJsonObject());
			}
		}
		for (JsonElement member : seed.getAsJsonArray("members")) {
			members.put(text(member.getAsJsonObject(), "userId"), member.getAsJsonObject());
		}
		List<Cart> seedCarts = new Gson().fromJson(seed.get("carts"), new TypeToken<List<Cart>>() {}.getType());
		for (Cart cart : seedCarts) {
			carts.put(cart.id, cart);
		}
		readList(seed, "coupons", coupons);
		readList(seed, "cashCoupons", cashCoupons);
		readList(seed, "orders", orders);
		if (seed.has("afterSale")) {
			readList(seed.getAsJsonObject("afterSale"), "orders", orders);
		}
	}

	/** Adds the objects of the seed's array under key (if there is one) to list. */
	private static void readList(JsonObject seed, String key, List<JsonObject> list) {
		if (seed.has(key)) {
			for (JsonElement element : seed.getAsJsonArray(key)) {
				list.add(element.getAsJsonObject());
			}
		}
	}

	/** A property as text, "" when absent. */
	static String text(JsonObject object, String key) {
		JsonElement value = object == null ? null : object.get(key);
		return value == null || value.isJsonNull() ? "" : value.getAsString();
	}

	String newId(String prefix) {
		return prefix + (nextId++);
	}

	String setting(String key) {
		for (JsonElement setting : settings) {
			if (key.equals(text(setting.getAsJsonObject(), "key"))) {
				return text(setting.getAsJsonObject(), "value");
			}
		}
		return "";
	}

	/** The member whose account or mobile is loginName, or null. */
	public synchronized JsonObject findMember(String loginName) {
		for (JsonObject member : members.values()) {
			if (loginName.equals(text(member, "account")) || loginName.equals(text(member, "mobile"))) {
				return member;
			}
		}
		return null;
	}

	public synchronized Session newSession(String userId) {
		String loginTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		Session session = new Session(UUID.randomUUID().toString().replace("-", ""), userId, loginTime);
		sessions.put(session.sid, session);
		return session;
	}

	/** The member logged in with this sid, or null. */
	public synchronized JsonObject memberBySid(String sid) {
		Session session = sessions.get(sid);
		return session == null ? null : members.get(session.userId);
	}

	/** The member's cart, or null. */
	public synchronized Cart cartOf(String userId) {
		for (Cart cart : carts.values()) {
			if (userId.equals(cart.userId)) {
				return cart;
			}
		}
		return null;
	}

	public synchronized Cart cart(String id) {
		return carts.get(id);
	}

	/** The catalogue's sku (id, saleProdId, skuName, skuSpec, salePrice, listPrice, stock, status): the object itself. */
	public synchronized JsonObject sku(String id) {
		return skus.get(id);
	}

	/**
	 * Joins the guest cart guestCartId (if there is such a cart without an owner) to the member's: it becomes the
	 * member's cart, or its lines move into the member's cart, the quantities of the same sku and kind adding up.
	 */
	public synchronized void joinCart(String userId, String guestCartId) {
		Cart guest = carts.get(guestCartId);
		if (guest == null || guest.userId != null) {
			return;
		}
		Cart own = cartOf(userId);
		if (own == null) {
			guest.userId = userId;
			return;
		}
		for (CartLine line : guest.lines) {
			CartLine same = null;
			for (CartLine ownLine : own.lines) {
				if (ownLine.skuId.equals(line.skuId) && ownLine.saveType.equals(line.saveType) && ownLine.mainId.equals(line.mainId)) {
					same = ownLine;
				}
			}
			if (same == null) {
				own.lines.add(line);
			} else {
				same.qty += line.qty;
			}
		}
		carts.remove(guest.id);
	}

	/** Makes a new code for this mobile, "sends" it (prints it, as the SMS would deliver it) and returns it. */
	public synchronized String issueSmsCode(String mobile) {
		String code = String.format("%06d", random.nextInt(1000000));
		smsCodes.put(mobile, code);
		System.out.println("[shop-server SMS to " + mobile + "] code " + code);
		return code;
	}

	/** Adds a member (MemberView fields plus "password", md5 hex) to the state. */
	public synchronized void addMember(JsonObject member) {
		members.put(text(member, "userId"), member);
	}

	/** A new empty cart of this member (userId null: a guest's cart). */
	public synchronized Cart newCart(String userId) {
		Cart cart = new Cart();
		cart.id = newId("c");
		cart.userId = userId;
		carts.put(cart.id, cart);
		return cart;
	}

	/** Adds an order (SoEntityView fields plus userId, soStatus, reviewStatus) to the state. */
	public synchronized void addOrder(JsonObject order) {
		orders.add(order);
	}

	/** Takes the order with this soNo out of the state (tests clean up after themselves); false when there was none. */
	public synchronized boolean removeOrder(String soNo) {
		return orders.removeIf(order -> soNo.equals(text(order, "soNo")));
	}

	/** The coupons (CouponEntityView fields plus userId, status) or, with cash true, the cash coupons: the list itself. */
	public synchronized List<JsonObject> coupons(boolean cash) {
		return cash ? cashCoupons : coupons;
	}

	/** Adds a coupon (CouponEntityView fields plus userId, status) or, with cash true, a cash coupon. */
	public synchronized void addCoupon(JsonObject coupon, boolean cash) {
		(cash ? cashCoupons : coupons).add(coupon);
	}

	/** Adds a product (id, name, mainCloudPath, skus [...] and the listing fields of seed.json's products) to the catalogue. */
	public synchronized void addProduct(JsonObject product) {
		products.put(text(product, "id"), product);
		for (JsonElement sku : product.getAsJsonArray("skus")) {
			sku.getAsJsonObject().addProperty("saleProdId", text(product, "id"));
			skus.put(text(sku.getAsJsonObject(), "id"), sku.getAsJsonObject());
		}
	}

	/** Takes a product and its skus out of the catalogue. */
	public synchronized void removeProduct(String id) {
		JsonObject product = products.remove(id);
		if (product != null) {
			for (JsonElement sku : product.getAsJsonArray("skus")) {
				skus.remove(text(sku.getAsJsonObject(), "id"));
			}
		}
	}

	/**
	 * The sku ids this member keeps as favourites, latest first: the list itself, so adding or removing changes the
	 * state. Starts as the member's list under the seed's "favorites" key, if any.
	 */
	public synchronized List<String> favoritesOf(String userId) {
		List<String> list = favorites.get(userId);
		if (list == null) {
			list = new ArrayList<>();
			if (seed.has("favorites") && seed.getAsJsonObject("favorites").has(userId)) {
				for (JsonElement skuId : seed.getAsJsonObject("favorites").getAsJsonArray(userId)) {
					list.add(skuId.getAsString());
				}
			}
			favorites.put(userId, list);
		}
		return list;
	}

	/** The last code sent to this mobile, or null. */
	public synchronized String lastSmsCode(String mobile) {
		return smsCodes.get(mobile);
	}
}
