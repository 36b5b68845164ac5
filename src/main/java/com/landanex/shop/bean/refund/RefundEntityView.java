/*
 * Holds a refund's detail together with its status history; each RefundLogView step in turn
 * carries its images, so the detail nests three levels deep.
 */
package com.landanex.shop.bean.refund;

import java.util.List;

/**
 * A money refund (field "refundEntityView"); refundType is "manual" or "auto".
 */
public class RefundEntityView {

	private String status;

	private String refundType;

	private String payType;

	private String account;

	/**
	 * A boxed Double, so it is null rather than 0 when the reply leaves the amount out.
	 */
	private Double refundAmount;

	private List<RefundLogView> refundLogViews;

	public String getStatus() {
		return status;
	}

	public String getRefundType() {
		return refundType;
	}

	public String getPayType() {
		return payType;
	}

	public String getAccount() {
		return account;
	}

	public Double getRefundAmount() {
		return refundAmount;
	}

	public List<RefundLogView> getRefundLogViews() {
		return refundLogViews;
	}
}
