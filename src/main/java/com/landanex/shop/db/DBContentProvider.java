package com.landanex.shop.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import com.landanex.shop.util.StringUtils;
import com.landanex.shop.util.log.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DBContentProvider extends ContentProvider {
	/**
	 * Shared monitor for the four data methods; being static, it serializes them across provider
	 * instances, while getType locks on the instance instead.
	 */
	public static final byte[] LOCK = new byte[0];

	private DBHelper dbHelper;

	private static UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
	/** 数据表集合 */
	private static Map<Uri, String> dirTypes = null;
	private static Map<Uri, String> itemTypes = null;
	static {
		initUris();
	}


	/** 初始化 Uri */
	private static void initUris() {
		try {
			// Match codes come in pairs per table: the table at position 0 gets 1 for its
			// whole-table URI and 2 for its row URI, the next table 3 and 4, so row codes are
			// always even.
			int index = 1;
			dirTypes = new HashMap<Uri, String>();
			itemTypes = new HashMap<Uri, String>();
			for (String str : DBContract.Tables.names) {
				Uri uri = Uri.parse("content://" + "com.landanex.shop.provider" + "/" + str);
				dirTypes.put(uri, "vnd.android.cursor.dir/vnd.ot." + str);
				itemTypes.put(uri, "vnd.android.cursor.item/vnd.ot." + str);
				uriMatcher.addURI("com.landanex.shop.provider", str, index);
				index++;
				uriMatcher.addURI("com.landanex.shop.provider", str + "/#", index);
				index++;
			}
		} catch (Exception e) {
			Logger.verbose("DBContentProvider", StringUtils.stackTraceToString(e));
		}
	}


	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		synchronized (LOCK) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			Long id = getRowId(uri);
			String where = selection;
			if (id != null) {
				// The row id goes first among the arguments, as its "?" comes first.
				where = "_id=?" + (TextUtils.isEmpty(selection) ? "" : (" and (" + selection + ")"));
				// Example: selectionArgs {"a"} with row id 7 becomes {"7", "a"}; with null
				// selectionArgs it is just {"7"}.
				String[] args = new String[selectionArgs == null ? 1 : selectionArgs.length + 1];
				args[0] = String.valueOf(id);
				if (selectionArgs != null) {
					System.arraycopy(selectionArgs, 0, args, 1, selectionArgs.length);
				}
				selectionArgs = args;
			}
			int count = db.delete(getTableName(uri), where, selectionArgs);
			// Observers are notified even when no row was deleted.
			getContext().getContentResolver().notifyChange(uri, null);
			return count;
		}
	}


	@Override
	public synchronized String getType(Uri uri) {
		int index = uriMatcher.match(uri);
		// Even codes are row URIs; NO_MATCH is -1 and -1 % 2 is -1 in Java, so an unknown URI goes
		// to dirTypes and gets null there. Both maps are keyed by the bare table URI.
		if (index % 2 == 0) {
			return itemTypes.get(uri);
		}
		else {
			return dirTypes.get(uri);
		}
	}


	@Override
	public Uri insert(Uri uri, ContentValues values) {
		synchronized (LOCK) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			long _id = db.insert(getTableName(uri), null, values);
			// SQLiteDatabase.insert returns -1 on failure; the caller then gets back the unchanged
			// table URI and no observer is notified.
			if (_id > 0) {
				uri = ContentUris.withAppendedId(uri, _id);
				getContext().getContentResolver().notifyChange(uri, null);
			}
			return uri;
		}
	}


	@Override
	public boolean onCreate() {
		Logger.debug("DBContentProvider", "DBContentProvider onCreate ...");
		dbHelper = DBHelper.getInstance(getContext());
		return true;
	}


	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		synchronized (LOCK) {
			SQLiteDatabase db = dbHelper.getReadableDatabase();

			Cursor cursor = null;

			String sqlPrefix = "sql://";
			if (selection != null && selection.startsWith(sqlPrefix)) {
				int i = selection.indexOf(sqlPrefix);
				String sql = selection.substring(i + sqlPrefix.length());
				cursor = db.rawQuery(sql, null);
			}
			else {
				SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
				builder.setTables(getTableName(uri));
				Long id = getRowId(uri);
				String where = null; // 最终的 where条件
				// The row id is a parsed Long, so it is concatenated as a number; selectionArgs
				// still bind only the ? marks inside selection.
				if (id != null) {
					where = "_id=" + id + (TextUtils.isEmpty(selection) ? "" : (" and (" + selection + ")"));
				}
				else {
					where = selection;
				}
				cursor = builder.query(db, projection, where, selectionArgs, null, null, sortOrder);
			}

			return cursor;
		}
	}


	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		synchronized (LOCK) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			String tableName = getTableName(uri);

			Long id = getRowId(uri);
			int num;
			String where = null; // 最终的 where条件
			// Example: .../shoppingCart/5 with selection "qty>0" updates rows where _id=5 and
			// (qty>0).
			if (id != null) {
				// id 作为条件
				where = "_id=" + id + (TextUtils.isEmpty(selection) ? "" : (" and (" + selection + ")"));
				num = db.update(tableName, values, where, selectionArgs);
			}
			else {
				// 使用 selection 作为条件
				num = db.update(tableName, values, selection, selectionArgs);
			}

			// 通知数据已变动
			if (num > 0) {
				// Unlike delete, observers hear of an update only when at least one row changed.
				getContext().getContentResolver().notifyChange(uri, null);
			}
			return num;
		}
	}


	/**
	 * 从 Uri 中提取表名
	 */
	private String getTableName(Uri uri) {
		String procedureName = null;

		if (uri == null) {
			return null;
		}
		// The first segment is taken as the table name without checking it against uriMatcher; a
		// URI with no path segments yields null.
		List<String> segments = uri.getPathSegments();
		if (segments.size() > 0)
			procedureName = segments.get(0);

		return procedureName;
	}


	/**
	 * 从 Uri 中提取行 id
	 */
	private Long getRowId(Uri uri) {
		if (uri == null) {
			return null;
		}
		List<String> segments = uri.getPathSegments();
		// Only the second segment counts. A non-numeric one, such as .../pushMessage/abc, is
		// logged and treated as no id, so the call covers the whole table.
		if (segments.size() > 1) {
			String rowId = segments.get(1);
			try {
				return Long.parseLong(rowId);
			} catch (NumberFormatException e) {
				Logger.verbose("DBContentProvider", StringUtils.stackTraceToString(e));
				return null;
			}
		}

		return null;
	}
}
