/*
 * Pairs a payment part's type code with its amount, a primitive double that reads 0.0 when absent;
 * it is Serializable because SoEntityView lists these.
 */
package com.landanex.shop.bean.order;

import java.io.Serializable;

/**
 * A payment part of an order (list item of "soPayViewList"), e.g. "PointPay" or "CashCouponPay".
 */
public class SoPayView implements Serializable {

	private static final long serialVersionUID = 1L;

	private String payTypeCode;

	private double money;

	public String getPayTypeCode() {
		return payTypeCode;
	}

	public double getMoney() {
		return money;
	}
}
