package shopserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the shop backend: a small HTTP server on the loopback address that answers the app's API requests
 * from its own state (ShopState, seeded from stubs/shop-server/seed.json relative to the working directory).
 * Requests are routed by method and path only; parameters come from the query string and from a form body.
 * Replies are JSON with "statusCode" ("200" on success) and "msg"; a path nobody handles gets HTTP 404.
 * Each area of the API is one class registering its routes (SettingsApi, AdApi, MemberApi, CartApi).
 */
public class ShopServer {

	public static final String SEED = "stubs/shop-server/seed.json";

	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

	private final HttpServer http;
	private final ShopState state;
	private final Router router = new Router();

	/** A server on this port (0: any free port) with the state of seed.json. */
	public ShopServer(int port) throws IOException {
		this(port, ShopState.load(Paths.get(SEED)));
	}

	public ShopServer(int port, ShopState state) throws IOException {
		this.state = state;
		new SettingsApi(state).routes(router);
		new AdApi(state).routes(router);
		new MemberApi(state).routes(router);
		new CartApi(state).routes(router);
		new UserCentreApi(state).routes(router);
		new AppVersionApi(state).routes(router);
		new AfterSaleApi(state).routes(router);
		new TrialApi(state).routes(router);
		new BookingApi(state).routes(router);
		new CatalogApi(state).routes(router);
		new SiteApi(state).routes(router);
		new OrderApi(state).routes(router);
		new ReviewApi(state).routes(router);
		new CheckoutApi(state).routes(router);
		new PayApi(state).routes(router);
		new GoodsApi(state).routes(router);
		new GiftApi(state).routes(router);
		new AgentApi(state).routes(router);
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this::handle);
		http.createContext(AppVersionApi.DOWNLOAD, exchange -> AppVersionApi.download(state, exchange));
	}

	public void start() {
		http.start();
	}

	public void stop() {
		http.stop(0);
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public ShopState state() {
		return state;
	}

	/** Runs the server alone: ShopServer [port], 8099 by default. */
	public static void main(String[] args) throws IOException {
		ShopServer server = new ShopServer(args.length > 0 ? Integer.parseInt(args[0]) : 8099);
		server.start();
		System.out.println("shop stand-in server on http://127.0.0.1:" + server.port());
	}

	private void handle(HttpExchange exchange) throws IOException {
		String method = exchange.getRequestMethod();
		String path = exchange.getRequestURI().getPath();
		if ("GET".equals(method) && ImageApi.isImage(path)) {
			ImageApi.serve(exchange, path);
			return;
		}
		String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		int httpStatus = 200;
		JsonObject reply;
		try {
			Map<String, String> params = new HashMap<>();
			readParams(exchange.getRequestURI().getRawQuery(), params);
			readParams(form, params);
			synchronized (state) {
				reply = router.dispatch(method, path, params);
			}
			if (reply == null) {
				System.err.println("[shop-server] no endpoint for " + method + " " + path);
				httpStatus = 404;
				reply = Reply.fail("404", "no endpoint for " + method + " " + path);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			httpStatus = 500;
			reply = Reply.fail("500", e.toString());
		}
		byte[] body = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
		exchange.sendResponseHeaders(httpStatus, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** Adds the pairs of a url-encoded text (query string or form body) to params. */
	private static void readParams(String encoded, Map<String, String> params) {
		if (encoded == null || encoded.isEmpty()) {
			return;
		}
		for (String pair : encoded.split("&")) {
			int equals = pair.indexOf('=');
			String name = equals < 0 ? pair : pair.substring(0, equals);
			String value = equals < 0 ? "" : pair.substring(equals + 1);
			params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
	}
}
