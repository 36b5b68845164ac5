/*
 * Holds one cash coupon as read from a reply: its name, its code, and who received it with which
 * mobile.
 */
package com.landanex.shop.bean;

/**
 * One cash coupon.
 */
public class CashEntityView {

	private String name;

	private String code;

	private String receiver;

	private String mobile;

	public String getName() {
		return name;
	}

	public String getCode() {
		return code;
	}

	public String getReceiver() {
		return receiver;
	}

	public String getMobile() {
		return mobile;
	}
}
