/*
 * Read field by field, so it carries its own statusCode and overrides the accessors to use it; the
 * base class's transient field stays unset for this type.
 */
package com.landanex.shop.bean;

import java.util.List;

/**
 * The member's cash coupons.
 */
public class CashEntityListAPIinfo extends BaseAPIResult {

	private static final long serialVersionUID = 1L;

	private String statusCode;

	private List<CashEntityView> cashEntityViews;

	@Override
	public String getStatusCode() {
		return statusCode;
	}

	@Override
	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}

	public List<CashEntityView> getCashEntityViews() {
		return cashEntityViews;
	}
}
