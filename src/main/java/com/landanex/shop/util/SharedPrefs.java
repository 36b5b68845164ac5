/*
 * Wraps one private preferences file, "skg_shop", for string and boolean values. getInstance
 * returns a new wrapper on every call. Every read and write goes to that same file, and writes are
 * committed synchronously.
 */
package com.landanex.shop.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 共享参数工具类，
 */
public class SharedPrefs {

	Context context;
	public SharedPrefs(Context context){
		this.context = context;
		prefs = context.getSharedPreferences("skg_shop",Context.MODE_PRIVATE);
	}
	
	public static SharedPrefs getInstance(Context context){
		return new SharedPrefs(context);
	}
	
	public void setString(String key,String value){
		SharedPreferences.Editor editor = context.getSharedPreferences("skg_shop",Context.MODE_PRIVATE).edit();
		editor.putString(key, value);
		editor.commit();
	}
	
	public String getString2(String key){
		// Returns an empty string when the key is absent, so callers test for emptiness rather
		// than null.
		return context.getSharedPreferences("skg_shop",Context.MODE_PRIVATE).getString(key, "");
	}
	
	public String getString(String key){
		return getString2(key);
	}
	
	
	private SharedPreferences prefs;

	public void saveString(String name, String value) {
		prefs.edit().putString(name, value).commit();
	}

	public String getStringOrDefault(String name, String... def) {
		// Only the first variadic default is used; with none given, a missing key yields an empty
		// string.
		return def.length > 0 ? prefs.getString(name, def[0]) : prefs.getString(name, "");
	}
	
	public void setBoolean(String key, Boolean value) {
		prefs.edit().putBoolean(key, value).commit();
	}
	public Boolean getBoolean(String key, Boolean ... defVal) {
		boolean def=false;
		return defVal.length>0?prefs.getBoolean(key, defVal[0]):prefs.getBoolean(key, def);
	}
	
	
}
