/*
 * Maps the local cart row with setters; qty is boxed, so a row can hold no quantity (null), which
 * differs from 0.
 */
package com.landanex.shop.bean.cart;

/**
 * The local cart row (table shoppingCart, fields named as its columns).
 */
public class ShoppingCart {

	private String id;

	private String userId;

	private Integer qty;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public Integer getQty() {
		return qty;
	}

	public void setQty(Integer qty) {
		this.qty = qty;
	}
}
