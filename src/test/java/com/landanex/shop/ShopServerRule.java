package com.landanex.shop;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.landanex.shop.bean.cart.ShoppingCart;
import com.landanex.shop.bean.me.MemberView;
import com.landanex.shop.db.dao.MemberDao;
import com.landanex.shop.db.dao.ShoppingCartDao;
import com.landanex.shop.network.volley.VolleyHelper;
import com.landanex.shop.util.SharedPrefs;

import android.os.Looper;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.function.BooleanSupplier;

import shopserver.ShopServer;
import shopserver.ShopState;

/**
 * Starts the stand-in shop server (one per class loader, on a free loopback port, running until the JVM ends) and
 * points the app at it through the system property shop.api.server; shop.oss.dir names a fresh folder where the cloud
 * storage stand-in keeps uploads and the server's image host finds them. Surefire runs each test class in a JVM of its own,
 * so each test class starts from the seed's state and an empty device.
 * <p>
 * Use it as {@code @ClassRule public static final ShopServerRule SERVER = new ShopServerRule();}: the class rule
 * runs before Robolectric creates the Application of the first test. Robolectric then loads the test class again
 * in its own class loader; that copy's field starts the copy's server and points the property at it, so the server
 * a test reaches through SERVER.server() is the one the app talks to from the test body on.
 */
public class ShopServerRule extends ExternalResource {

	private static ShopServer server;

	public ShopServerRule() {
		server();
	}

	/** This class loader's server, started on first use; the app's requests go to it from now on. */
	public static synchronized ShopServer server() {
		try {
			if (server == null) {
				server = new ShopServer(0);
				server.start();
			}
			if (System.getProperty("shop.oss.dir") == null) {
				System.setProperty("shop.oss.dir", java.nio.file.Files.createTempDirectory("shop-oss").toString());
			}
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
		System.setProperty(VolleyHelper.SERVER_PROPERTY, "http://127.0.0.1:" + server.port());
		return server;
	}

	/**
	 * Leaves the app signed in as the seed member with this account, as a password login leaves it: a session on the
	 * server, its sid and the login type in the app's prefs, the member row and the member's cart on the device.
	 */
	public static MemberView signIn(String account) {
		JsonObject member = server().state().findMember(account);
		ShopState.Session session = server().state().newSession(member.get("userId").getAsString());
		SharedPrefs prefs = SharedPrefs.getInstance(RuntimeEnvironment.getApplication());
		prefs.setString("sid", session.sid);
		prefs.setString("loginType", "sns");
		MemberView view = new Gson().fromJson(member, MemberView.class);
		view.setLoginTime(session.loginTime);
		view.setLoginType("sns");
		new MemberDao(RuntimeEnvironment.getApplication()).insert(view);
		ShopState.Cart cart = server().state().cartOf(view.getUserId());
		if (cart != null) {
			ShoppingCart local = new ShoppingCart();
			local.setId(cart.id);
			local.setUserId(view.getUserId());
			local.setQty(0);
			new ShoppingCartDao(RuntimeEnvironment.getApplication()).insert(local);
		}
		return view;
	}

	/** Runs during with the app pointed at a closed loopback port, so its requests fail as with no network. */
	public static void whileUnreachable(Runnable during) {
		String server = System.getProperty(VolleyHelper.SERVER_PROPERTY);
		System.setProperty(VolleyHelper.SERVER_PROPERTY, "http://127.0.0.1:1");
		try {
			during.run();
		} finally {
			System.setProperty(VolleyHelper.SERVER_PROPERTY, server);
		}
	}

	/** Idles the main looper, where Volley answers, until done holds (ten seconds at most). */
	public static void idleUntil(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for the app");
			}
			Shadows.shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	@Override
	protected void before() {
		server();
	}
}
