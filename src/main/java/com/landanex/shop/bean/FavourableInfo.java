/*
 * Read field by field like the other reply types, so it declares its own statusCode; the
 * overridden accessors read that field rather than the base class's transient one.
 */
package com.landanex.shop.bean;

import java.util.List;

/**
 * The member's coupons.
 */
public class FavourableInfo extends BaseAPIResult {

	private static final long serialVersionUID = 1L;

	private String statusCode;

	private List<CouponEntityView> couponEntityViews;

	@Override
	public String getStatusCode() {
		return statusCode;
	}

	@Override
	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}

	public List<CouponEntityView> getCouponEntityViews() {
		return couponEntityViews;
	}
}
