/*
 * Pairs a region's id with its display name, both read-only.
 */
package com.landanex.shop.bean.mall;

/**
 * A region (province, city or area).
 */
public class ProvinceCity {

	private String id;

	private String name;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
