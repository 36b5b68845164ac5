package com.landanex.shop;

import com.landanex.shop.network.volley.VolleyHelper;

import android.os.Looper;

import org.junit.rules.ExternalResource;
import org.robolectric.Shadows;

import java.util.function.BooleanSupplier;

import shopserver.ShopServer;

/**
 * Starts the stand-in shop server (one per class loader, on a free loopback port, running until the JVM ends) and
 * points the app at it through the system property shop.api.server.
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
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
		System.setProperty(VolleyHelper.SERVER_PROPERTY, "http://127.0.0.1:" + server.port());
		return server;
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
