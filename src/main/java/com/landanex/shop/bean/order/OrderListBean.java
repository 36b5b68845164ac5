/*
 * Holds a page of orders; totalRecords is a string here, so parse it before any numeric
 * comparison.
 */
package com.landanex.shop.bean.order;

import java.util.ArrayList;

/**
 * A page of orders.
 */
public class OrderListBean {

	private ArrayList<SoEntityView> soEntityViews;

	private String totalRecords;

	public ArrayList<SoEntityView> getSoEntityViews() {
		return soEntityViews;
	}

	public String getTotalRecords() {
		return totalRecords;
	}
}
