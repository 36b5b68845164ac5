/*
 * Pairs a display label with a keyword string, both read-only.
 */
package com.landanex.shop.bean.mall;

/**
 * A search keyword suggestion.
 */
public class KeyWord {

	private String label;

	private String keyword;

	public String getLabel() {
		return label;
	}

	public String getKeyword() {
		return keyword;
	}
}
