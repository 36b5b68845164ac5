/*
 * Holds one recommended product: its sku and sale ids, its name, a boxed price that is null when
 * absent, and the cloud path of its main image.
 */
package com.landanex.shop.bean.trial;

/**
 * A recommended product (list item of "prodRecViews").
 */
public class ProdRecView {

	private String skuId;

	private String saleId;

	private String name;

	private Double price;

	private String mainCloudPath;

	public String getSkuId() {
		return skuId;
	}

	public String getSaleId() {
		return saleId;
	}

	public String getName() {
		return name;
	}

	public Double getPrice() {
		return price;
	}

	public String getMainCloudPath() {
		return mainCloudPath;
	}
}
