/*
 * Reads only statusCode from a reply and ignores everything else, so callers can check the status
 * of any reply without knowing its shape. Subclasses do not get this parser, because @JsonAdapter
 * is not inherited, so Gson reads them field by field.
 */
package com.landanex.shop.bean;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.annotations.JsonAdapter;

import java.io.Serializable;
import java.lang.reflect.Type;

/**
 * A reply's status: {"statusCode":"200",...}. Subclasses that carry the status declare their own statusCode field and
 * override the accessors (SoEntityDetAPIResult); a plain field here would clash with theirs in Gson, so the base keeps
 * it transient and fills it through its own adapter when a reply is parsed as a BaseAPIResult.
 */
@JsonAdapter(BaseAPIResult.Parser.class)
public class BaseAPIResult implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Being transient, this field is skipped by Gson's field-by-field reading of subclasses, so
	 * their own statusCode does not clash with it. It is also left out of Java serialization.
	 */
	private transient String statusCode;

	public String getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}

	/**
	 * A non-object reply, or a missing or JSON-null statusCode, gives null; a number such as 200
	 * becomes "200" through getAsString.
	 */
	static class Parser implements JsonDeserializer<BaseAPIResult> {
		@Override
		public BaseAPIResult deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
			BaseAPIResult result = new BaseAPIResult();
			JsonElement code = json.isJsonObject() ? json.getAsJsonObject().get("statusCode") : null;
			result.setStatusCode(code == null || code.isJsonNull() ? null : code.getAsString());
			return result;
		}
	}
}
