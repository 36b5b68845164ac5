/*
 * Holds a trial activity's detail and is passed between screens as a Serializable extra. It
 * carries the sku and product ids along with names, price, image and the end date as text.
 */
package com.landanex.shop.bean.trial;

import java.io.Serializable;

/**
 * A trial activity's definition (field "actDefView"); travels in Intents as "act_def_view".
 */
public class ActDefView implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	/**
	 * False when absent; it is read through isExpire.
	 */
	private boolean isExpire;

	private String skuId;

	private String prodId;

	private String skuImgUrl;

	private String name;

	private String skuName;

	/**
	 * Boxed, so null when the price is absent.
	 */
	private Double skuPrice;

	private String endDate;

	public String getId() {
		return id;
	}

	public boolean isExpire() {
		return isExpire;
	}

	public String getSkuId() {
		return skuId;
	}

	public String getProdId() {
		return prodId;
	}

	public String getSkuImgUrl() {
		return skuImgUrl;
	}

	public String getName() {
		return name;
	}

	public String getSkuName() {
		return skuName;
	}

	public Double getSkuPrice() {
		return skuPrice;
	}

	public String getEndDate() {
		return endDate;
	}
}
