/*
 * Holds a product attribute as a name and value, both kept as plain text with no type or unit.
 */
package com.landanex.shop.bean.goodsdetial;

/**
 * A product attribute (name and value).
 */
public class EavAttributeView {

	private String name;

	private String value;

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
