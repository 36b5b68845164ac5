/*
 * Holds one goods item of a home list: ids, name, image path, current and list price, sold
 * quantity and sku tags. All of it is read-only once filled. saleQty is an int, so it reads 0 when
 * absent.
 */
package com.landanex.shop.bean.home;

import java.util.List;

/**
 * A goods item in a home list.
 */
public class SaleEntityBriefView {

	private String id;

	private String saleId;

	private String name;

	private String mainCloudPath;

	private double price;

	private double listPrice;

	private int saleQty;

	/**
	 * Returned as the held list itself, null unless filled.
	 */
	private List<SkuTag> skuTags;

	public String getId() {
		return id;
	}

	public String getSaleId() {
		return saleId;
	}

	public String getName() {
		return name;
	}

	public String getMainCloudPath() {
		return mainCloudPath;
	}

	public double getPrice() {
		return price;
	}

	public double getListPrice() {
		return listPrice;
	}

	public int getSaleQty() {
		return saleQty;
	}

	public List<SkuTag> getSkuTags() {
		return skuTags;
	}
}
