/*
 * A mutable row object whose setters let cache-writing code fill it field by field before it is
 * stored. time is a boxed Long, so it can be null, unlike a primitive.
 */
package com.landanex.shop.bean;

/**
 * A cached response body, stored in the urlDataCache table (fields named as its columns).
 */
public class URLDataCache {

	private String id;

	private String url;

	private String data;

	private Long time;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public Long getTime() {
		return time;
	}

	public void setTime(Long time) {
		this.time = time;
	}
}
