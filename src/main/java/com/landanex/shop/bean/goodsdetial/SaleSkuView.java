/*
 * Holds one sku's sale data and is Serializable so it can travel as an Intent extra. Java
 * serialization writes every non-transient field and throws NotSerializableException on one that
 * cannot be written. So the nested MediaView must be Serializable too.
 */
package com.landanex.shop.bean.goodsdetial;

import java.io.Serializable;
import java.util.Map;

/**
 * A sku of a goods item: name, prices, sale status ("on_sale", "not_on_sell", "sold_out"),
 * purchase limit and main image. Passed to the chat screen as an Intent extra.
 */
public class SaleSkuView implements Serializable {

	/**
	 * Fixes the stream version, so instances written earlier still read back after compatible
	 * field changes; changing it makes older streams fail.
	 */
	private static final long serialVersionUID = 1L;

	private String id;

	private String saleProdId;

	private String skuName;

	private String status;

	private String stockStatus;

	private double listPrice;

	private double salesPrice;

	/**
	 * Integer, so an absent purchase limit stays null rather than 0; unboxing it unchecked throws.
	 */
	private Integer maxTotal;

	private MediaView mainMediaView;

	public String getId() {
		return id;
	}

	public String getSaleProdId() {
		return saleProdId;
	}

	public String getSkuName() {
		return skuName;
	}

	public String getStatus() {
		return status;
	}

	public String getStockStatus() {
		return stockStatus;
	}

	public double getListPrice() {
		return listPrice;
	}

	public double getSalesPrice() {
		return salesPrice;
	}

	public Integer getMaxTotal() {
		return maxTotal;
	}

	public MediaView getMainMediaView() {
		return mainMediaView;
	}

	/**
	 * The main image, by size ("big", "small") to url.
	 */
	public static class MediaView implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * The map's runtime class must also be Serializable for the enclosing sku to serialize.
		 */
		private Map<String, String> urls;

		public Map<String, String> getUrls() {
			return urls;
		}
	}
}
