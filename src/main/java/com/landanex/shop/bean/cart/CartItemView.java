/*
 * One cart line, Serializable because it travels inside CartEntityView; no setters, so values come
 * from the reply.
 */
package com.landanex.shop.bean.cart;

import com.landanex.shop.bean.goodsdetial.SaleSkuView;

import java.io.Serializable;
import java.util.List;

/**
 * One cart line: the sku, quantity, prices, and for gifts ("saveType" "gift") the main item it belongs to.
 */
public class CartItemView implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private String prodId;

	private String prodSkuId;

	private String name;

	private String skuSpec;

	private String mainCloudPath;

	private String saveType;

	/**
	 * A string, not a boolean: compare its value; it is null when absent.
	 */
	private String isMain;

	private String mainId;

	/**
	 * Boxed, so it is null when absent; unboxing it into an int throws NullPointerException.
	 */
	private Integer qty;

	private Double amount;

	private Double salePrice;

	/**
	 * Gson fills a List field with an ArrayList, which keeps the line Serializable; a list put
	 * here by other means must be Serializable as well.
	 */
	private List<SaleSkuView> saleSkuViews;

	public String getId() {
		return id;
	}

	public String getProdId() {
		return prodId;
	}

	public String getProdSkuId() {
		return prodSkuId;
	}

	public String getName() {
		return name;
	}

	public String getSkuSpec() {
		return skuSpec;
	}

	public String getMainCloudPath() {
		return mainCloudPath;
	}

	public String getSaveType() {
		return saveType;
	}

	public String getIsMain() {
		return isMain;
	}

	public String getMainId() {
		return mainId;
	}

	public Integer getQty() {
		return qty;
	}

	public Double getAmount() {
		return amount;
	}

	public Double getSalePrice() {
		return salePrice;
	}

	public List<SaleSkuView> getSaleSkuViews() {
		return saleSkuViews;
	}
}
