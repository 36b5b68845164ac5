/*
 * Checks the member store on the device. A member saved through MemberDao can be read back, fires
 * a content observer and is removed by clear. The row URI built from insert's return value works
 * with a plain ContentResolver for update, query and delete. The test also checks that the
 * database holds the glCate table. The class rule starts the test server before Robolectric builds
 * the Application.
 */
package com.landanex.shop.db.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.landanex.shop.ShopServerRule;
import com.landanex.shop.bean.me.MemberView;
import com.landanex.shop.db.DBHelper;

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
		// An array, so the anonymous observer can set the flag from inside.
		final boolean[] changed = { false };
		dao.registerObserver(new ContentObserver(new Handler(Looper.getMainLooper())) {
			@Override
			public void onChange(boolean selfChange) {
				changed[0] = true;
			}
		});
		MemberView member = new Gson().fromJson(
				"{\"userId\":\"u1001\",\"account\":\"shopper01\",\"mobile\":\"13800001111\",\"cartId\":\"c1001\",\"memberGender\":\"F\"}",
				MemberView.class);
		member.setLoginType("sns");
		assertTrue(dao.insert(member) > 0);
		// The observer's handler runs on the main looper, so the change shows only after the
		// looper is idled.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(changed[0]);

		MemberView stored = dao.getMember();
		assertEquals("u1001", stored.getUserId());
		assertEquals("13800001111", stored.getMobile());
		assertEquals("c1001", stored.getCartId());
		assertEquals("sns", stored.getLoginType());
		assertNull("not a stored column", stored.getMemberGender());

		dao.clear();
		assertNull(dao.getMember());
	}

	@Test
	public void theRowUriThatInsertGivesReachesThatRowAndTheCategoryTableIsCreated() {
		Context app = RuntimeEnvironment.getApplication();
		MemberDao dao = new MemberDao(app);
		dao.clear();
		MemberView member = new Gson().fromJson("{\"userId\":\"u1002\",\"account\":\"shopper02\"}", MemberView.class);
		// insert's return value is used as the row id at the end of the table's URI.
		Uri row = Uri.parse("content://com.landanex.shop.provider/ConstantUserInfoTable/" + dao.insert(member));
		ContentResolver resolver = app.getContentResolver();
		ContentValues values = new ContentValues();
		values.put("mobile", "13900002222");
		// Each resolver call names a single row, so exactly one row is changed, read and deleted;
		// after the delete the DAO finds no member.
		assertEquals(1, resolver.update(row, values, null, null));
		try (Cursor cursor = resolver.query(row, null, null, null, null)) {
			assertTrue(cursor.moveToFirst());
			assertEquals("13900002222", cursor.getString(cursor.getColumnIndex("mobile")));
		}
		assertEquals(1, resolver.delete(row, null, null));
		assertNull(dao.getMember());

		try (Cursor tables = DBHelper.getInstance(app).getReadableDatabase()
				.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?", new String[] {"glCate"})) {
			assertEquals(1, tables.getCount());
		}
	}
}
