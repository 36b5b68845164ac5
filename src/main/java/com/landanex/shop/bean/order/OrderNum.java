/*
 * Pairs an order status with its count, an Integer that stays null when absent.
 */
package com.landanex.shop.bean.order;

/**
 * The number of orders in one status (the user centre's badges).
 */
public class OrderNum {

	private String status;

	private Integer totalRecords;

	public String getStatus() {
		return status;
	}

	public Integer getTotalRecords() {
		return totalRecords;
	}
}
