/*
 * Gives the sku id for a goods item, with its own statusCode read field by field, so the
 * overridden getter returns the parsed status.
 */
package com.landanex.shop.bean;

/**
 * The sku of a goods item, as answered to the free-buy page.
 */
public class GoodsSkuInfo extends BaseAPIResult {

	private static final long serialVersionUID = 1L;

	private String statusCode;

	private String skuId;

	@Override
	public String getStatusCode() {
		return statusCode;
	}

	@Override
	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}

	public String getSkuId() {
		return skuId;
	}
}
