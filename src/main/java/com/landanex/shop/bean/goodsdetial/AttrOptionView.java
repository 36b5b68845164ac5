/*
 * Holds one option of an attribute group; GroupSkuView maps a group id to this option's id.
 */
package com.landanex.shop.bean.goodsdetial;

/**
 * An option of a sku attribute group; imgUrl empty or a colour ("#...") makes it a text option.
 */
public class AttrOptionView {

	private String id;

	private String name;

	private String imgUrl;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getImgUrl() {
		return imgUrl;
	}
}
