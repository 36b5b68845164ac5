/*
 * Holds one recommended sku as read from the reply, with getters only.
 */
package com.landanex.shop.bean.booking;

/**
 * A recommended sku of a booking activity (list item of "appointDefSkuViews").
 */
public class AppointDefSkuView {

	private String skuId;

	private String saleId;

	private String skuName;

	private String subName;

	/**
	 * Boxed, so it can be null; unboxing it into a double then throws NullPointerException.
	 */
	private Double salesPrice;

	private String mainSkuCloudPath;

	public String getSkuId() {
		return skuId;
	}

	public String getSaleId() {
		return saleId;
	}

	public String getSkuName() {
		return skuName;
	}

	public String getSubName() {
		return subName;
	}

	public Double getSalesPrice() {
		return salesPrice;
	}

	public String getMainSkuCloudPath() {
		return mainSkuCloudPath;
	}
}
