/*
 * Stateless helpers used by the request code: a toast for failures, query-string building for GET
 * and DELETE, and moving a url onto the server named by a system property. toServerUrl reads the
 * property on every call, so a new setting applies from the next request sent.
 */
package com.landanex.shop.network.volley;

import com.landanex.shop.util.ToastUtils;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class VolleyHelper {

	/** When set (e.g. http://127.0.0.1:8099), every API request goes to this server instead of the host in its url. */
	public static final String SERVER_PROPERTY = "shop.api.server";

	/**
	 * Shows msg, or a general hint when it is empty: what > 0 is an answer from the server, anything else means no
	 * answer came.
	 */
	public static void handleErrorHint(int what, String msg) {
		if (msg != null && msg.length() > 0) {
			ToastUtils.showToast(msg);
		} else if (what > 0) {
			ToastUtils.showToast("访问服务器出错！");
		} else {
			ToastUtils.showToast("网络连接失败，请检查网络");
		}
	}

	/** url followed by the url-encoded params as its query string (a null value is sent empty). */
	public static String concatGetUrlParams(String url, Map<String, String> params) {
		if (params == null || params.isEmpty()) {
			return url;
		}
		StringBuilder sb = new StringBuilder(url);
		char separator = url.contains("?") ? '&' : '?';
		for (Map.Entry<String, String> entry : params.entrySet()) {
			sb.append(separator).append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
			separator = '&';
		}
		return sb.toString();
	}

	/** url with its scheme and host (and port) replaced by the SERVER_PROPERTY setting, when it is set. */
	public static String toServerUrl(String url) {
		String server = System.getProperty(SERVER_PROPERTY);
		int hostStart = url == null ? -1 : url.indexOf("://");
		if (server == null || server.length() == 0 || hostStart < 0) {
			return url;
		}
		if (server.endsWith("/")) {
			server = server.substring(0, server.length() - 1);
		}
		int pathStart = url.indexOf('/', hostStart + 3);
		return pathStart < 0 ? server : server + url.substring(pathStart);
	}

	private static String encode(String value) {
		return value == null ? "" : URLEncoder.encode(value, StandardCharsets.UTF_8);
	}
}
