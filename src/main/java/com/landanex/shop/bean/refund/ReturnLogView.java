/*
 * Holds one status a return passed through and when; these steps carry no images.
 */
package com.landanex.shop.bean.refund;

/**
 * A status step of a goods return (list item of "returnLogViews").
 */
public class ReturnLogView {

	private String status;

	private String createTime;

	public String getStatus() {
		return status;
	}

	public String getCreateTime() {
		return createTime;
	}
}
