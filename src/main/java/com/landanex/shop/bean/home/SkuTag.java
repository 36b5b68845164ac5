/*
 * Holds one tag's display label, read-only once reflectively filled.
 */
package com.landanex.shop.bean.home;

/**
 * A tag of a sku (the origin country).
 */
public class SkuTag {

	private String label;

	public String getLabel() {
		return label;
	}
}
