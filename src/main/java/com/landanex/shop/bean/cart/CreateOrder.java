/*
 * Holds the order creation reply and survives screen recreation in saved state because
 * BaseAPIResult is Serializable. Its own statusCode is not transient, so it is kept along with the
 * other fields.
 */
package com.landanex.shop.bean.cart;

import com.landanex.shop.bean.BaseAPIResult;

/**
 * Order creation response. Kept in the saved instance state of the order screen.
 */
public class CreateOrder extends BaseAPIResult {

	private static final long serialVersionUID = 1L;

	private String statusCode;

	private String soId;

	private String soNo;

	private String createTime;

	private String payStatus;

	private String payTypeId;

	/**
	 * A primitive, so 0.0 when the reply omits it.
	 */
	private double total;

	@Override
	public String getStatusCode() {
		return statusCode;
	}

	@Override
	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}

	public String getSoId() {
		return soId;
	}

	public String getSoNo() {
		return soNo;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getPayStatus() {
		return payStatus;
	}

	public String getPayTypeId() {
		return payTypeId;
	}

	public double getTotal() {
		return total;
	}
}
