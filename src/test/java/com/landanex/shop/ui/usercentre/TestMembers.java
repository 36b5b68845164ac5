/*
 * Creates extra members on the shared test server and resets the device's local member and cart.
 * Each create copies shopper01's profile and figures under a new account: level 2, 320 usable
 * points, 1680 growth points, password 123456. The account tests use them because they change
 * their member, and the server lives on for the other test classes of the run. clearDevice is
 * called around these tests so the member stored on the device is the one signed in.
 */
package com.landanex.shop.ui.usercentre;

import com.google.gson.JsonObject;
import com.landanex.shop.ShopServerRule;
import com.landanex.shop.db.dao.MemberDao;
import com.landanex.shop.db.dao.ShoppingCartDao;
import com.landanex.shop.util.Md5Helper;

import org.robolectric.RuntimeEnvironment;

/**
 * Members of their own for the account tests (the server is shared by the test classes of a run, and these tests
 * change members): shopper01's profile and figures (level 2, 320 points) under a new account, mobile and id,
 * password 123456, no cart.
 */
public final class TestMembers {

	/**
	 * Counter for the mobile numbers; all callers share it, so create is synchronized.
	 */
	private static int next = 1;

	private TestMembers() {
	}

	/** A new member on the server; its mobile is 137 followed by eight digits. */
	public static synchronized JsonObject create(String account) {
		JsonObject member = new JsonObject();
		member.addProperty("userId", "u-" + account);
		member.addProperty("partyId", "pt-" + account);
		member.addProperty("account", account);
		// Eight zero-padded digits after 137: the first call gives 13700000001 and the second
		// 13700000002.
		member.addProperty("mobile", String.format("137%08d", next++));
		member.addProperty("email", account + "@mail.example");
		// The member record holds the MD5 of 123456, not the password itself.
		member.addProperty("password", Md5Helper.md5("123456"));
		member.addProperty("partyName", "小林");
		member.addProperty("profile", "");
		member.addProperty("memberGender", "110000001280005");
		JsonObject figures = new JsonObject();
		figures.addProperty("level", 2);
		figures.addProperty("isAgent", "N");
		figures.addProperty("pointUsable", 320);
		figures.addProperty("upgCount", 1680);
		member.add("meEntityView", figures);
		// The user id and party id are made from the account, so each call needs an account no
		// other call has used.
		ShopServerRule.server().state().addMember(member);
		return member;
	}

	/** The device as freshly installed: no stored member and no local cart. */
	public static void clearDevice() {
		// Both tables are emptied, leaving the device with no stored member and no local cart.
		new MemberDao(RuntimeEnvironment.getApplication()).clear();
		new ShoppingCartDao(RuntimeEnvironment.getApplication()).clear();
	}
}
