/*
 * Checks that starting the Robolectric process builds the app's own Application. That start
 * creates the cache folder and loads the global settings from the server that the class rule runs.
 * The settings arrive asynchronously, so the test idles until GlobalConfig reports them loaded
 * before reading values.
 */
package com.landanex.shop.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.landanex.shop.ShopServerRule;
import com.landanex.shop.util.AppStorage;
import com.landanex.shop.util.GlobalConfig;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The process start, as Android runs it from the manifest's Application. */
@RunWith(RobolectricTestRunner.class)
public class SKGShopApplicationTest {

	@ClassRule
	public static final ShopServerRule SERVER = new ShopServerRule();

	@Test
	public void startMakesTheFoldersAndLoadsTheServerSettings() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof SKGShopApplication);
		assertTrue(new File(AppStorage.cacheDir).isDirectory());
		// The settings come from a network reply, so the values are read only after isLoaded
		// holds.
		ShopServerRule.idleUntil(() -> GlobalConfig.getInstance().isLoaded());
		assertEquals(99.0, GlobalConfig.getInstance().getDouble("need_shipping_line"), 0);
		assertEquals(10.0, GlobalConfig.getInstance().getDouble("shipping_amount"), 0);
		// -1.0 is what getDouble answers for a key the server never sent.
		assertEquals(-1.0, GlobalConfig.getInstance().getDouble("no_such_setting"), 0);
	}
}
