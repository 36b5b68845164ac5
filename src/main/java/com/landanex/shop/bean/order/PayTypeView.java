/*
 * Pairs a payment type's id with its code string, read-only once filled.
 */
package com.landanex.shop.bean.order;

/**
 * A payment type: code "AliPay", "WeiXinPay" or "unionPay".
 */
public class PayTypeView {

	private String id;

	private String code;

	public String getId() {
		return id;
	}

	public String getCode() {
		return code;
	}
}
