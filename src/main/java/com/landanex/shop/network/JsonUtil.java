/*
 * Static helpers over one shared Gson instance for reading server JSON. Each method catches its
 * own exceptions. The object parsers log the stack trace and return null, while the field readers
 * return an empty string without logging, so callers must test the result rather than catch.
 */
package com.landanex.shop.network;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.landanex.shop.util.StringUtils;
import com.landanex.shop.util.log.Logger;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class JsonUtil {

	public static final String TAG = JsonUtil.class.getName();
	static Gson gson = new Gson();

	/**
	 * Returns null when Gson fails on malformed or mismatched JSON.
	 */
	public static <T> T fromJson(String json, Class<T> classOfT) {
		T t = null;

		try {
			t = gson.fromJson(json, classOfT);
		} catch (Exception e) {
			if (e != null) {
				Logger.error(TAG, StringUtils.stackTraceToString(e));
			}
		}
		return t;
	}

	/**
	 * Expects an object holding an array under tag; for example, with tag "items",
	 * {"items":[{...},{...}]} yields a two-element list of the given type. A missing tag or a
	 * non-array value lands in the catch and returns null.
	 */
	public static ArrayList parseArrayList(String jsonArray, Type type,
                                           String tag) {
		ArrayList array = null;
		JsonParser parser = new JsonParser();
		try {
			JsonElement jsonElement = parser.parse(jsonArray); 
			JsonElement el =  jsonElement.getAsJsonObject().get(tag); 
			JsonArray ja = el.getAsJsonArray();  
			array = gson.fromJson(ja, type);
		} catch (Exception e) {
			if (e != null) {
				Logger.error(TAG, StringUtils.stackTraceToString(e));
			}
		}
		return array;
	}

	/**
	 * Reads statusCode as a string, so both a numeric 200 and "200" give "200". Any parse failure
	 * or missing field gives "".
	 */
	public static String getStatusCode(String json) {
		JsonParser parser = new JsonParser();
		String status = "";

		try {
			JsonElement jsonElement = parser.parse(json); 
			status = jsonElement.getAsJsonObject().get("statusCode").getAsString();  
		} catch (Exception e) {
		}
		return status;
	}

	/**
	 * Works like getStatusCode, for any top-level field.
	 */
	public static String getField(String json,String field) {
		JsonParser parser = new JsonParser();
		String status = "";

		try {
			JsonElement jsonElement = parser.parse(json); 
			status = jsonElement.getAsJsonObject().get(field).getAsString();  
		} catch (Exception e) {
		}
		return status;
	}

	/**
	 * Like parseArrayList, but for one nested object: with field "data", {"data":{...}} maps the
	 * inner object to classOfT; null on failure.
	 */
	public static <T> T fromJsonField(String json, Class<T> classOfT,String field) {
		T t = null;
		JsonParser parser = new JsonParser();

		try {
			JsonElement jsonElement = parser.parse(json); 
			JsonElement el =  jsonElement.getAsJsonObject().get(field); 
			JsonObject jo = el.getAsJsonObject();  
			t = gson.fromJson(jo, classOfT);
		} catch (Exception e) {
			if (e != null) {
				Logger.error(TAG, StringUtils.stackTraceToString(e));
			}
		}
		return t;
	}


}
