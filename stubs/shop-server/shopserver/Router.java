package shopserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the shop backend: finds the handler for a request by method and path (the host is ignored).
 * A path may hold {name} parts, e.g. /api/ec/cart/v1/cartEntitys/{id}.htm, read back with Call.pathParam.
 * Paths without such parts are matched first.
 */
public class Router {

	public interface Handler {
		JsonObject handle(Call call);
	}

	/** One request: its method, path, query and form parameters, and the {name} parts of its route. */
	public static class Call {
		public final String method;
		public final String path;
		private final Map<String, String> params;
		private final Map<String, String> pathParams = new HashMap<>();

		Call(String method, String path, Map<String, String> params) {
			this.method = method;
			this.path = path;
			this.params = params;
		}

		/** The parameter's value, "" when absent. */
		public String param(String name) {
			String value = params.get(name);
			return value == null ? "" : value;
		}

		/** Whether the request sent the parameter, empty or not. */
		public boolean has(String name) {
			return params.containsKey(name);
		}

		public String pathParam(String name) {
			String value = pathParams.get(name);
			return value == null ? "" : value;
		}
	}

	private static class Route {
		final String method;
		final Pattern pattern;
		final List<String> names = new ArrayList<>();
		final Handler handler;

		Route(String method, String path, Handler handler) {
			this.method = method;
			this.handler = handler;
			StringBuilder regex = new StringBuilder();
			Matcher part = Pattern.compile("\\{(\\w+)\\}").matcher(path);
			int last = 0;
			while (part.find()) {
				regex.append(Pattern.quote(path.substring(last, part.start()))).append("([^/]*)");
				names.add(part.group(1));
				last = part.end();
			}
			regex.append(Pattern.quote(path.substring(last)));
			pattern = Pattern.compile(regex.toString());
		}
	}

	private final List<Route> routes = new ArrayList<>();

	public void get(String path, Handler handler) {
		add("GET", path, handler);
	}

	public void post(String path, Handler handler) {
		add("POST", path, handler);
	}

	public void delete(String path, Handler handler) {
		add("DELETE", path, handler);
	}

	private void add(String method, String path, Handler handler) {
		Route route = new Route(method, path, handler);
		if (route.names.isEmpty()) {
			routes.add(0, route);
		} else {
			routes.add(route);
		}
	}

	/** The handler's reply, or null when no route has this method and path. */
	public JsonObject dispatch(String method, String path, Map<String, String> params) {
		for (Route route : routes) {
			Matcher matcher = route.pattern.matcher(path);
			if (route.method.equals(method) && matcher.matches()) {
				Call call = new Call(method, path, params);
				for (int i = 0; i < route.names.size(); i++) {
					call.pathParams.put(route.names.get(i), matcher.group(i + 1));
				}
				return route.handler.handle(call);
			}
		}
		return null;
	}
}
