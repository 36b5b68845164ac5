/*
 * Carries the checked trade_state with its own statusCode, which the overridden accessors read and
 * write in place of the base class's. trade_state is a plain string compared by value, and the
 * class declares its own serialVersionUID.
 */
package com.landanex.shop.bean.order;

import com.landanex.shop.bean.BaseAPIResult;

import java.io.Serializable;

/**
 * Response to a WeChat payment check; trade_state is "SUCCESS" once paid.
 */
public class WeChatPayChekParams extends BaseAPIResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private String statusCode;

	private String trade_state;

	@Override
	public String getStatusCode() {
		return statusCode;
	}

	@Override
	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}

	public String getTrade_state() {
		return trade_state;
	}
}
