/*
 * Carries prepay_id and payInstId from a prepay response, with its own statusCode that the
 * overridden accessors read and write in place of the base class's. All three are plain strings,
 * and nothing here validates them.
 */
package com.landanex.shop.bean.order;

import com.landanex.shop.bean.BaseAPIResult;

import java.io.Serializable;

/**
 * Response to a WeChat prepay request.
 */
public class WeChatPayParams extends BaseAPIResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private String statusCode;

	private String prepay_id;

	private String payInstId;

	@Override
	public String getStatusCode() {
		return statusCode;
	}

	@Override
	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}

	public String getPrepay_id() {
		return prepay_id;
	}

	public String getPayInstId() {
		return payInstId;
	}
}
