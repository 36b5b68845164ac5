/*
 * Holds one order line. Unlike most beans here, it has setters for id, mainId, name, image path,
 * count, price, amount and the sku, so code can build or edit a line by hand. Its SaleSkuView is
 * itself Serializable, which lets the whole line travel inside a serialized order.
 */
package com.landanex.shop.bean.order;

import com.landanex.shop.bean.goodsdetial.SaleSkuView;

import java.io.Serializable;

/**
 * A line of an order (list item of "soItemView").
 */
public class SoItemView implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private String soId;

	private String mainId;

	private String prodSkuId;

	private String name;

	private String mainCloudPath;

	private String isMain;

	/**
	 * count, salesPrice and amount are boxed and set independently. Nothing keeps amount equal to
	 * count times salesPrice: setting count 2 at price 9.5 leaves amount unchanged until
	 * setAmount(19.0).
	 */
	private Integer count;

	private Double salesPrice;

	private Double amount;

	/**
	 * An Integer with no setter, so it stays null unless filled on load.
	 */
	private Integer saleReviewFlag;

	private SaleSkuView saleSkuView;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSoId() {
		return soId;
	}

	public String getMainId() {
		return mainId;
	}

	public void setMainId(String mainId) {
		this.mainId = mainId;
	}

	public String getProdSkuId() {
		return prodSkuId;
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

	public String getIsMain() {
		return isMain;
	}

	public Integer getCount() {
		return count;
	}

	public void setCount(Integer count) {
		this.count = count;
	}

	public Double getSalesPrice() {
		return salesPrice;
	}

	public void setSalesPrice(Double salesPrice) {
		this.salesPrice = salesPrice;
	}

	public Double getAmount() {
		return amount;
	}

	public void setAmount(Double amount) {
		this.amount = amount;
	}

	public Integer getSaleReviewFlag() {
		return saleReviewFlag;
	}

	public SaleSkuView getSaleSkuView() {
		return saleSkuView;
	}

	public void setSaleSkuView(SaleSkuView saleSkuView) {
		this.saleSkuView = saleSkuView;
	}
}
