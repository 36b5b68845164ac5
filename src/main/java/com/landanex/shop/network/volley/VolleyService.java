/*
 * Sends one API call through a shared Volley queue and turns the reply into IResponse callbacks.
 * The setters fill an instance, then send builds an ApiRequest. Volley turns the body into text on
 * its worker thread and hands it to deliverResponse on the main thread, which stores it in the
 * IDataCache and passes it to onBody. onBody checks statusCode and either parses with Gson or
 * calls fail, which the error listener also uses. The queue and Gson are static and shared by
 * every instance, so init must run before any send or cancel.
 */
package com.landanex.shop.network.volley;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * One API request, built with the setters and sent by doGet / doPost / doDelete on the queue made by init.
 * The reply reaches the IResponse on the main thread, always with the url exactly as given to newInstance (requests
 * are tagged with it for cancelAll(url)); the request itself goes to VolleyHelper.toServerUrl(url).
 * <p>
 * A body whose statusCode is "200" goes to onSuccess with the parsed object (null when it does not parse); any other
 * body goes to onFailure(url, statusCode or -1, msg), unless setDataParse(false), which hands every body to onSuccess
 * unparsed. No answer, or an HTTP error, goes to onFailure(url, HTTP status or -1, the error's message).
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class VolleyService {

	private static RequestQueue queue;
	private static final Gson gson = new Gson();

	private final String url;
	private IRequest request;
	private IResponse response;
	private Class<?> typeClass;
	private TypeToken<?> typeToken;
	private String jsonKey;
	private boolean dataParse = true;
	private boolean showError = false;
	private IDataCache cache;

	private VolleyService(String url) {
		this.url = url;
	}

	// Stops any earlier queue so its threads end; requests still waiting there are not moved to
	// the new one.
	public static void init(Context context) {
		if (queue != null) {
			queue.stop();
		}
		queue = Volley.newRequestQueue(context);
	}

	public static VolleyService newInstance(String url) {
		return new VolleyService(url);
	}

	/** For cancelAll only. */
	public static VolleyService newInstance() {
		return new VolleyService(null);
	}

	public VolleyService setRequest(IRequest request) {
		this.request = request;
		return this;
	}

	public VolleyService setResponse(IResponse response) {
		this.response = response;
		return this;
	}

	public VolleyService setTypeClass(Class<?> typeClass) {
		this.typeClass = typeClass;
		return this;
	}

	public VolleyService setTypeToken(TypeToken<?> typeToken) {
		this.typeToken = typeToken;
		return this;
	}

	/** Parse the value under this key of the reply instead of the whole reply. */
	public VolleyService setJsonKey(String jsonKey) {
		this.jsonKey = jsonKey;
		return this;
	}

	public VolleyService setDataParse(boolean dataParse) {
		this.dataParse = dataParse;
		return this;
	}

	/** Whether a failure also shows VolleyHelper.handleErrorHint; off by default. */
	public VolleyService setShowError(boolean showError) {
		this.showError = showError;
		return this;
	}

	public VolleyService setCache(IDataCache cache) {
		this.cache = cache;
		return this;
	}

	public void doGet() {
		send(Request.Method.GET);
	}

	public void doPost() {
		send(Request.Method.POST);
	}

	public void doDelete() {
		send(Request.Method.DELETE);
	}

	// Cancels every request on the shared queue, whichever instance sent it; Volley calls no
	// listener for a cancelled request, so no IResponse callback follows.
	public void cancelAll() {
		queue.cancelAll(new RequestQueue.RequestFilter() {
			@Override
			public boolean apply(Request<?> request) {
				return true;
			}
		});
	}

	public void cancelAll(String url) {
		queue.cancelAll(url);
	}

	private void send(int method) {
		Map<String, String> params = request == null ? null : request.getParams(url);
		if (cache != null) {
			// A non-empty cached body is replayed and the network is never used. Posting it to the
			// main looper keeps the callback asynchronous and on the main thread, like a network
			// reply. An empty string counts as a miss.
			final String cached = cache.queryCacheData(url);
			if (cached != null && cached.length() > 0) {
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						onBody(cached);
					}
				});
				return;
			}
		}
		// Only the target moves to the override server; the tag and every callback keep url.
		String target = VolleyHelper.toServerUrl(url);
		Map<String, String> form = null;
		if (method == Request.Method.POST) {
			form = new HashMap<String, String>();
			if (params != null) {
				for (Map.Entry<String, String> entry : params.entrySet()) {
					// Every key is kept, and a null value is sent as an empty string. With no
					// params the form is an empty map, not null.
					form.put(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
				}
			}
		} else {
			// GET and DELETE carry the params in the query string instead, and form stays null.
			target = VolleyHelper.concatGetUrlParams(target, params);
		}
		ApiRequest apiRequest = new ApiRequest(method, target, form);
		apiRequest.setTag(url);
		// Volley's own response cache is off, so IDataCache is the only caching.
		apiRequest.setShouldCache(false);
		queue.add(apiRequest);
	}

	private void onBody(String body) {
		// With dataParse off every body counts as a success, even one whose statusCode is not
		// "200".
		if (!dataParse) {
			if (response != null) {
				response.onSuccess(url, body, null);
			}
			return;
		}
		JsonObject root = null;
		try {
			// A body that is not a JSON object leaves root null; field then gives "", so the reply
			// fails with what = -1 and an empty msg.
			root = JsonParser.parseString(body).getAsJsonObject();
		} catch (RuntimeException e) {
		}
		String statusCode = field(root, "statusCode");
		// The status is compared as text, so "statusCode":200 and "statusCode":"200" both succeed.
		// {"statusCode":404,"msg":"x"} gives fail(404, "x"), and a non-numeric code gives -1.
		if (!"200".equals(statusCode)) {
			int code = -1;
			try {
				code = Integer.parseInt(statusCode);
			} catch (NumberFormatException e) {
			}
			fail(code, field(root, "msg"));
		} else if (response != null) {
			// Success is reported even when parse returns null.
			response.onSuccess(url, body, parse(root));
		}
	}

	private Object parse(JsonObject root) {
		// A TypeToken, when set, wins over typeClass; with neither set the body is not parsed.
		Type type = typeToken != null ? typeToken.getType() : typeClass;
		if (type == null) {
			return null;
		}
		try {
			// A missing jsonKey gives a null element, which Gson turns into a null result. A shape
			// Gson cannot bind is caught and also gives null.
			JsonElement data = jsonKey == null ? root : root.get(jsonKey);
			return gson.fromJson(data, type);
		} catch (RuntimeException e) {
			return null;
		}
	}

	private static String field(JsonObject root, String key) {
		try {
			// Any failure yields "": a null root, a missing key or a value that is not text.
			return root.get(key).getAsString();
		} catch (RuntimeException e) {
			return "";
		}
	}

	private void fail(int what, String msg) {
		if (showError) {
			VolleyHelper.handleErrorHint(what, msg);
		}
		if (response != null) {
			response.onFailure(url, what, msg);
		}
	}

	// An inner class, so its listener and delivery reach this instance's cache, fail and onBody.
	private class ApiRequest extends Request<String> {

		private final Map<String, String> form;

		ApiRequest(int method, String target, Map<String, String> form) {
			super(method, target, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					// networkResponse is present only when a server answered, for example with
					// HTTP 500; a timeout or a lost connection gives -1.
					fail(error.networkResponse == null ? -1 : error.networkResponse.statusCode,
							error.getMessage() == null ? "" : error.getMessage());
				}
			});
			this.form = form;
		}

		@Override
		protected Map<String, String> getParams() {
			// Volley builds the POST body from this map; it is null for GET and DELETE.
			return form;
		}

		@Override
		protected Response<String> parseNetworkResponse(NetworkResponse networkResponse) {
			// The charset comes from the Content-Type header, or UTF-8 when none is named. No
			// cache entry is made, which matches setShouldCache(false).
			String charset = HttpHeaderParser.parseCharset(networkResponse.headers, "UTF-8");
			return Response.success(new String(networkResponse.data, Charset.forName(charset)), null);
		}

		@Override
		protected void deliverResponse(String body) {
			// The raw body is saved before it is checked, so a non-"200" reply is cached too and
			// replayed from the cache later.
			if (cache != null) {
				cache.onSaveCacheData(url, body);
			}
			onBody(body);
		}
	}
}
