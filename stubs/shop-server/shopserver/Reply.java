package shopserver;

import com.google.gson.JsonObject;

/** Stand-in for the shop backend: the shape of every reply, {"statusCode":"200","msg":...} on success. */
public final class Reply {

	private Reply() {
	}

	public static JsonObject ok() {
		return fail("200", "成功");
	}

	public static JsonObject fail(String statusCode, String msg) {
		JsonObject reply = new JsonObject();
		reply.addProperty("statusCode", statusCode);
		reply.addProperty("msg", msg);
		return reply;
	}
}
