/*
 * Holds one coupon as read from a reply; the QR code arrives as a URL string, not as image data.
 */
package com.landanex.shop.bean;

/**
 * One coupon.
 */
public class CouponEntityView {

	private String id;

	private String name;

	private String code;

	private String qrCodeUrl;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getCode() {
		return code;
	}

	public String getQrCodeUrl() {
		return qrCodeUrl;
	}
}
