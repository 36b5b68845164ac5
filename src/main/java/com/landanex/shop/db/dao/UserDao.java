/*
 * Stores contacts in the "uers" table through the shared DBHelper directly, without going through
 * the content provider or its LOCK. saveAll replaces the whole table with the given list. loadAll
 * reads it back keyed by username and gives each user a header: empty for two fixed entries, "#"
 * for names starting with a digit or mapping outside a–z, and otherwise the uppercased first
 * letter of the pinyin conversion.
 */
package com.landanex.shop.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.easemob.util.HanziToPinyin;
import com.landanex.shop.bean.im.User;
import com.landanex.shop.db.DBHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserDao {
	private DBHelper dbHelper;
	public UserDao(Context context) {
		dbHelper = DBHelper.getInstance(context);
	}
	
	/**
	 * 保存好友list
	 */
	public void saveAll(List<User> contactList) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		
		if (db.isOpen()) {
			// Clearing first removes contacts missing from the new list. Because username is the
			// primary key, replace keeps one row per username.
			db.delete("uers", null, null);
			for (User user : contactList) {
				ContentValues values = new ContentValues();
				values.put("username", user.getUsername());
				// A null nick is left out, so that column stays NULL.
				if(user.getNick() != null) {
					values.put("nick", user.getNick());
				}
				db.replace("uers", null, values);
			}
		}
		
	}
	
	/**
	 * 获取好友list
	 */
	public Map<String, User> loadAll() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Map<String, User> users = new HashMap<String, User>();
		if (db.isOpen()) {
			Cursor cursor = db.rawQuery("select * from uers", null);
			while (cursor.moveToNext()) {
				String username = cursor.getString(cursor.getColumnIndex("username"));
				String nick = cursor.getString(cursor.getColumnIndex("nick"));
				User user = new User();
				user.setUsername(username);
				user.setNick(nick);
				String headerName = null;
				// The header comes from the nick when it is non-empty and from the username
				// otherwise.
				if (!TextUtils.isEmpty(user.getNick())) {
					headerName = user.getNick();
				} else {
					headerName = user.getUsername();
				}
				if (username.equals("item_new_friends")) {
					user.setHeader("");
				} else if(username.equals("item_groups")){
					user.setHeader("");
				}else if (Character.isDigit(headerName.charAt(0))) {
					user.setHeader("#");
				} else {
					// Only the first character is converted, and the first letter of its converted
					// form is uppercased. A result whose lowercase form falls outside a–z, such as
					// a symbol, is replaced by "#".
					user.setHeader(HanziToPinyin.getInstance().get(headerName.substring(0, 1)).get(0).target.substring(0, 1)
							.toUpperCase());
					char header = user.getHeader().toLowerCase().charAt(0);
					if (header < 'a' || header > 'z') {
						user.setHeader("#");
					}
				}
				users.put(username, user);
			}
			cursor.close();
		}
		return users;
	}
	
}
