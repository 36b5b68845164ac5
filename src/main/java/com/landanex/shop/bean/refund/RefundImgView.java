/*
 * Holds only the cloud storage path of one refund image.
 */
package com.landanex.shop.bean.refund;

/**
 * An image sent with a money refund (list item of "refundImgViews").
 */
public class RefundImgView {

	private String cloudPath;

	public String getCloudPath() {
		return cloudPath;
	}
}
