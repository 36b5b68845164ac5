/*
 * Holds only the cloud storage path of one return image.
 */
package com.landanex.shop.bean.refund;

/**
 * An image sent with a goods return (list item of "returnImgViews").
 */
public class ReturnImgView {

	private String cloudPath;

	public String getCloudPath() {
		return cloudPath;
	}
}
