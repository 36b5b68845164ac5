/*
 * Holds a promotion as read from the reply, with getters only. Every field is a String that stays
 * null when its key is missing, so check status and endDate for null before comparing or parsing
 * them.
 */
package com.landanex.shop.bean;

/**
 * A free-gift promotion.
 */
public class PromotionDefView {

	private String id;

	private String key;

	private String name;

	private String desc;

	private String status;

	/**
	 * Kept as the text the reply sends; no date type is applied here.
	 */
	private String endDate;

	private String actImg;

	private String productImg;

	private String giftSkuId;

	private String skuName;

	private String sys;

	private String module;

	public String getId() {
		return id;
	}

	public String getKey() {
		return key;
	}

	public String getName() {
		return name;
	}

	public String getDesc() {
		return desc;
	}

	public String getStatus() {
		return status;
	}

	public String getEndDate() {
		return endDate;
	}

	public String getActImg() {
		return actImg;
	}

	public String getProductImg() {
		return productImg;
	}

	public String getGiftSkuId() {
		return giftSkuId;
	}

	public String getSkuName() {
		return skuName;
	}

	public String getSys() {
		return sys;
	}

	public String getModule() {
		return module;
	}
}
