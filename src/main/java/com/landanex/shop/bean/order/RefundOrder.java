/*
 * Holds a page of returnable orders; totalRecords is a string, so parse it before comparing
 * counts.
 */
package com.landanex.shop.bean.order;

import java.util.List;

/**
 * A page of orders that goods can be returned from.
 */
public class RefundOrder {

	private List<RefundSoEntityView> soEntityViews;

	private String totalRecords;

	public List<RefundSoEntityView> getSoEntityViews() {
		return soEntityViews;
	}

	public String getTotalRecords() {
		return totalRecords;
	}
}
