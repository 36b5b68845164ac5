/*
 * Maps database rows to objects by reflection. A static table of content URIs is built with one
 * entry per table name. cursorToBean creates an instance of the given class. It then fills each
 * declared field whose name matches a cursor column, converting the value by the field's boxed
 * type.
 */
package com.landanex.shop.util;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import com.landanex.shop.db.DBContract;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 调用通用的ContentProvider来读取到Bean的转换工具类<p>
 */
public class CursorMapper {

	private static Map<String,Uri> contentUris = new HashMap<String,Uri>();
	static{
		for (String table:DBContract.Tables.names){
			contentUris.put(table,Uri.parse(ContentResolver.SCHEME_CONTENT//数据交互URI范式
			+ "://" + "com.landanex.shop.provider" + "/" + table));
		}
	}
	
	/**
	 * 游标结果到Bean对象的转换
	 */
	public static Object cursorToBean(Cursor cursor,Class<?> type) 
			throws IllegalArgumentException, IllegalAccessException {
		Object obj = null;
		try {
			obj = type.newInstance();
		} catch (java.lang.InstantiationException ex) {// 构造对象失败
			// If instantiation fails, null is returned instead of an exception.
			return obj;
		}
		
		Field[] fields = type.getDeclaredFields();
		Field field = null;
		Class<?> valueType = null;
		for (int i = 0, count = fields.length; i < count; i++) {
			field = fields[i];
			field.setAccessible(true);
			valueType = field.getType();
			// Fields with no column of the same name keep their defaults; only the boxed types
			// listed below are set, so primitive fields such as int are skipped.
			int index = cursor.getColumnIndex(field.getName());//获得当前字段在游标返回结果中的顺序索引
			if (index < 0) {
				continue;
			}
			if (valueType == Integer.class) {
				field.set(obj, cursor.getInt(index));
			} else if (valueType == String.class) {
				field.set(obj, cursor.getString(index));
			} else if (valueType == Float.class) {
				field.set(obj, cursor.getFloat(index));
			} else if (valueType == Long.class) {
				field.set(obj, cursor.getLong(index));
			} else if (valueType == Double.class) {
				field.set(obj, cursor.getDouble(index));
			} else if (valueType == Byte.class) {
				int bTmp = cursor.getInt(index);
				// A stored value outside -128..127 makes parseByte throw NumberFormatException.
				field.set(obj, Byte.parseByte(bTmp + ""));
			} else if (valueType == Byte[].class) {
				field.set(obj, toBoxed(cursor.getBlob(index)));
			} else if (valueType == Short.class) {
				field.set(obj, cursor.getShort(index));
			} else if (valueType == Boolean.class) {
				int iTmp = cursor.getInt(index);
				int count10 = 10;
				// True only when the stored int is 1, since 1 + 10 == 11; 0, 2 or -1 all give
				// false.
				Boolean flag = (iTmp + count10) == 11;
				field.set(obj, flag);
			} else if (valueType == Date.class) {
				// The column is read as epoch milliseconds.
				long time = cursor.getLong(index);
				field.set(obj, new Date(time));
			}
		}
		return obj;
	}

	/**
	 * Copies each byte into a Byte array and passes a null blob through as null.
	 */
	private static Byte[] toBoxed(byte[] bytes) {
		if (bytes == null) {
			return null;
		}
		Byte[] boxed = new Byte[bytes.length];
		for (int j = 0; j < bytes.length; j++) {
			boxed[j] = bytes[j];
		}
		return boxed;
	}
	
}
