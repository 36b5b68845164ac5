/*
 * Holds one favourite item: sku and product ids, name, detail url, image path, price and three
 * counts. The counts are primitive ints, so a missing value reads 0. Everything is read-only once
 * filled.
 */
package com.landanex.shop.bean.me;

/**
 * One favourite goods item of the member.
 */
public class MeFavoriteView {

	private String skuId;

	private String prodId;

	private String name;

	private String detailUrl;

	private String mainCloudPath;

	private double price;

	private int favQty;

	private int evalQty;

	private int saleQty;

	public String getSkuId() {
		return skuId;
	}

	public String getProdId() {
		return prodId;
	}

	public String getName() {
		return name;
	}

	public String getDetailUrl() {
		return detailUrl;
	}

	public String getMainCloudPath() {
		return mainCloudPath;
	}

	public double getPrice() {
		return price;
	}

	public int getFavQty() {
		return favQty;
	}

	public int getEvalQty() {
		return evalQty;
	}

	public int getSaleQty() {
		return saleQty;
	}
}
