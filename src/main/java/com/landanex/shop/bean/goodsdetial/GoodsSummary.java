/*
 * A mutable list item filled through setters. price is a double and favQty an int, so both read 0
 * until set, while the string counts evalQty and saleQty stay null. id and saleId are separate
 * identifiers, so take care to pass the one the receiving code expects.
 */
package com.landanex.shop.bean.goodsdetial;

/**
 * A goods item in a goods list.
 */
public class GoodsSummary {

	private String id;

	private String saleId;

	private String name;

	private String mainCloudPath;

	private String detailUrl;

	private double price;

	private int favQty;

	private String evalQty;

	private String saleQty;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSaleId() {
		return saleId;
	}

	public void setSaleId(String saleId) {
		this.saleId = saleId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMainCloudPath() {
		return mainCloudPath;
	}

	public void setMainCloudPath(String mainCloudPath) {
		this.mainCloudPath = mainCloudPath;
	}

	public void setDetailUrl(String detailUrl) {
		this.detailUrl = detailUrl;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public int getFavQty() {
		return favQty;
	}

	public void setFavQty(int favQty) {
		this.favQty = favQty;
	}

	public void setEvalQty(String evalQty) {
		this.evalQty = evalQty;
	}

	public void setSaleQty(String saleQty) {
		this.saleQty = saleQty;
	}
}
