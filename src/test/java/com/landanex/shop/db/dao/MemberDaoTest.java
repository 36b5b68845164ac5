/*
 * Runs MemberDao end to end. One member is inserted through the content provider, and a
 * ContentObserver on the main looper learns of the change. The row is then read back and cleared.
 * The DAO keeps its data in a database that lives on between tests, so the test clears it first.
 */
package com.landanex.shop.db.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.landanex.shop.ShopServerRule;
import com.landanex.shop.bean.me.MemberView;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The logged-in member kept on the device through the app's content provider. */
@RunWith(RobolectricTestRunner.class)
public class MemberDaoTest {

	@ClassRule
	public static final ShopServerRule SERVER = new ShopServerRule();

	@Test
	public void oneMemberIsSavedReadWatchedAndCleared() {
		MemberDao dao = new MemberDao(RuntimeEnvironment.getApplication());
		dao.clear(); // the database outlives one test's Application
		// A one-element array lets the anonymous observer set a flag that the test method can
		// read, which a plain local boolean would not allow.
		final boolean[] changed = { false };
		// The observer's handler is bound to the main looper, so onChange only runs when that
		// looper is idled, as it is right after the insert.
		dao.registerObserver(new ContentObserver(new Handler(Looper.getMainLooper())) {
			@Override
			public void onChange(boolean selfChange) {
				changed[0] = true;
			}
		});
		// memberGender is put in the JSON only to show below that a field without a stored column
		// does not come back from the database.
		MemberView member = new Gson().fromJson(
				"{\"userId\":\"u1001\",\"account\":\"shopper01\",\"mobile\":\"13800001111\",\"cartId\":\"c1001\",\"memberGender\":\"F\"}",
				MemberView.class);
		// loginType is set after parsing and is checked again on read-back.
		member.setLoginType("sns");
		// insert answers a number above zero when the row is written.
		assertTrue(dao.insert(member) > 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(changed[0]);

		MemberView stored = dao.getMember();
		assertEquals("u1001", stored.getUserId());
		assertEquals("13800001111", stored.getMobile());
		assertEquals("c1001", stored.getCartId());
		assertEquals("sns", stored.getLoginType());
		assertNull("not a stored column", stored.getMemberGender());

		dao.clear();
		// After clear, getMember answers null, not an empty member.
		assertNull(dao.getMember());
	}
}
