/*
 * Holds one row of the trial list: the item's name, price and image, its count and number of
 * joins, and whether it has expired.
 */
package com.landanex.shop.bean.trial;

/**
 * A trial activity in the trial list (list item of "actDefBriefViews").
 */
public class ActDefBriefView {

	private String id;

	/**
	 * Primitive, so false when the reply leaves it out. It is read through getIsExpire, not
	 * isExpire.
	 */
	private boolean isExpire;

	private String name;

	private Double skuPrice;

	private String skuImgUrl;

	private int count;

	private int totalJoins;

	public String getId() {
		return id;
	}

	public boolean getIsExpire() {
		return isExpire;
	}

	public String getName() {
		return name;
	}

	public Double getSkuPrice() {
		return skuPrice;
	}

	public String getSkuImgUrl() {
		return skuImgUrl;
	}

	public int getCount() {
		return count;
	}

	public int getTotalJoins() {
		return totalJoins;
	}
}
