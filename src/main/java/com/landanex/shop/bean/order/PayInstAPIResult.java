/*
 * Wraps a payment instruction with its own statusCode, which the overridden accessors expose in
 * place of the base class's. Being Serializable, it needs PayInstView to be Serializable too.
 * PayInstView has no fields, so it carries no data of its own when written.
 */
package com.landanex.shop.bean.order;

import com.landanex.shop.bean.BaseAPIResult;

import java.io.Serializable;

/**
 * Response to a payment instruction request; the payment goes on when "payInstView" is present.
 */
public class PayInstAPIResult extends BaseAPIResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private String statusCode;

	private PayInstView payInstView;

	@Override
	public String getStatusCode() {
		return statusCode;
	}

	@Override
	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}

	public PayInstView getPayInstView() {
		return payInstView;
	}

	/**
	 * The payment instruction; callers only check that it is present.
	 */
	public static class PayInstView implements Serializable {

		private static final long serialVersionUID = 1L;
	}
}
