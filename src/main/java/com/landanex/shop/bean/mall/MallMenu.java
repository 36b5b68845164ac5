/*
 * Holds one category entry and has a setter for every field, so code can build one by hand as well
 * as receive it. Being Serializable, the whole entry can be handed to another screen.
 */
package com.landanex.shop.bean.mall;

import java.io.Serializable;

/**
 * A goods category (menu entry). Passed to the category screen as an Intent extra.
 */
public class MallMenu implements Serializable {

	/**
	 * Fixed so an entry passed through an Intent reads back after compatible class changes.
	 */
	private static final long serialVersionUID = 1L;

	private String id;

	private String key;

	private String name;

	private String imageUrl;

	/**
	 * sort and depth are Integer, so they stay null until set instead of defaulting to 0.
	 */
	private Integer sort;

	private Integer depth;

	private String parentId;

	private String parentName;

	private String typeKey;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public Integer getSort() {
		return sort;
	}

	public void setSort(Integer sort) {
		this.sort = sort;
	}

	public void setDepth(Integer depth) {
		this.depth = depth;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public void setParentName(String parentName) {
		this.parentName = parentName;
	}

	public void setTypeKey(String typeKey) {
		this.typeKey = typeKey;
	}
}
