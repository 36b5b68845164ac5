package shopserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the shop backend: the app's update check and the package it downloads. The latest version is the
 * seed's appVersion (verCode, verShow, desc, isForce, file); the package is served under DOWNLOAD as a file of
 * stand-in bytes (there is no real build to hand out), its content made from the version it stands for.
 */
public class AppVersionApi {

	/** Where packages are served (a context of its own: the answer is a file, not JSON). */
	public static final String DOWNLOAD = "/download/";

	private final ShopState state;

	public AppVersionApi(ShopState state) {
		this.state = state;
	}

	public void routes(Router router) {
		router.get("/api/ec/site/v1/appVersions/get.htm", this::latest);
	}

	/** AppVersionApIResult: appVersionView when the seed's version is newer than the app's (var), none otherwise. */
	JsonObject latest(Router.Call call) {
		JsonObject version = state.seed.getAsJsonObject("appVersion");
		int appCode;
		try {
			appCode = Integer.parseInt(call.param("var"));
		} catch (NumberFormatException e) {
			return Reply.fail("600", "版本号有误");
		}
		JsonObject reply = Reply.ok();
		if (version.get("verCode").getAsInt() > appCode) {
			JsonObject view = new JsonObject();
			view.addProperty("verShow", ShopState.text(version, "verShow"));
			view.addProperty("desc", ShopState.text(version, "desc"));
			view.addProperty("isForce", ShopState.text(version, "isForce"));
			view.addProperty("url", "https://api.shop.example" + DOWNLOAD + ShopState.text(version, "file"));
			reply.add("appVersionView", view);
		}
		return reply;
	}

	/** Serves the package of the seed's version; any other name gets HTTP 404. */
	static void download(ShopState state, HttpExchange exchange) throws IOException {
		byte[] body;
		synchronized (state) {
			JsonObject version = state.seed.getAsJsonObject("appVersion");
			String name = exchange.getRequestURI().getPath().substring(DOWNLOAD.length());
			body = name.equals(ShopState.text(version, "file")) ? packageBytes(version) : null;
		}
		exchange.getRequestBody().readAllBytes();
		if (body == null) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** 64 KiB of text naming the package and its version, so that a download takes several reads. */
	private static byte[] packageBytes(JsonObject version) {
		byte[] line = ("stand-in package " + ShopState.text(version, "file") + " version " + ShopState.text(version, "verShow") + "\n")
				.getBytes(StandardCharsets.UTF_8);
		byte[] body = new byte[64 * 1024];
		for (int i = 0; i < body.length; i++) {
			body[i] = line[i % line.length];
		}
		return body;
	}
}
