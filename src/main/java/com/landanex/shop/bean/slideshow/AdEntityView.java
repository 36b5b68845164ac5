/*
 * Holds one advert's title, image path and size, and its click target. setKey is the one setter,
 * so the key can be set after parsing.
 */
package com.landanex.shop.bean.slideshow;

/**
 * One advert: its image and what it opens (targetType "url", "prod" or "sku").
 */
public class AdEntityView {

	private String key;

	private String title;

	private String cloudPath;

	/**
	 * Width and height are primitive ints, so they are 0 when the reply leaves them out.
	 */
	private int width;

	private int height;

	private String targetType;

	private String targetUrl;

	private String prodId;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getTitle() {
		return title;
	}

	public String getCloudPath() {
		return cloudPath;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public String getTargetType() {
		return targetType;
	}

	public String getTargetUrl() {
		return targetUrl;
	}

	public String getProdId() {
		return prodId;
	}
}
