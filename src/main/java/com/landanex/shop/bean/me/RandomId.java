/*
 * Carries a server-issued random id with its own statusCode field, which the overridden status
 * accessors read and write in place of the base class's.
 */
package com.landanex.shop.bean.me;

import com.landanex.shop.bean.BaseAPIResult;

/**
 * A random id handed out by the server for the register flow.
 */
public class RandomId extends BaseAPIResult {

	private static final long serialVersionUID = 1L;

	private String statusCode;

	private String randomId;

	@Override
	public String getStatusCode() {
		return statusCode;
	}

	@Override
	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}

	public String getRandomId() {
		return randomId;
	}
}
