/*
 * Small string helpers: emptiness tests that treat whitespace as empty, a random UUID without
 * dashes, stack-trace capture, and query-parameter extraction.
 */
package com.landanex.shop.util;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URI;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

/**
 * 字符串工具方法，顾名思义。
 *
 */
public class StringUtils {

	public static boolean isEmpty(Object str) {
		// Any object whose toString trims to empty counts as empty; for example "  " is empty.
		return str == null || "".equals(str.toString().trim());
	}

	public static boolean isNotEmpty(Object str) {
		return !isEmpty(str);
	}

	public static String randomUuid() {
		return UUID.randomUUID().toString().replaceAll("-", "");
	}
	
	public static String stackTraceToString( Throwable ex) {
		  final StringWriter string_writer = new StringWriter();
		  final PrintWriter print_writer = new PrintWriter( string_writer );
		  ex.printStackTrace( print_writer );
		  // Appends each cause's own full trace after the main one, from the direct cause to the
		  // root.
		  for ( Throwable cause = ex.getCause(); cause != null; cause = cause.getCause() )
		    cause.printStackTrace( print_writer );
		  print_writer.close();
		  return string_writer.toString();
	}
	
	@SuppressWarnings("deprecation")
	public static Map<String, String> parseQueryParams(String fullUrl,
			String ... fieldNames) {
		List<NameValuePair> nvpList = URLEncodedUtils.parse(
				URI.create(fullUrl), "UTF-8");
		Map<String, String> nvpMap = new HashMap<String, String>();
		// Keeps only the listed names; a repeated name keeps its last value, so "?a=1&a=3" with
		// "a" gives {a=3}.
		for (NameValuePair nvp : nvpList) {
			for (String flName : fieldNames) {
				if (flName.equals(nvp.getName())) {
					nvpMap.put(flName, nvp.getValue());
				}
			}
		}
		return nvpMap;
	}
	
	/**
	 * 如果value为空则返回空字符串
	 * @param input
	 * @return
	 */
	public static String nullToEmpty(String input){
		// Whitespace-only input also becomes "".
		if (isEmpty(input)){
			return "";
		}else{
			return input;
		}
	}

}
