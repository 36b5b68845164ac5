package com.landanex.shop.bean.refund;

/**
 * A money refund in the member's refund list.
 */
public class RefundEntityBriefView {

	private String id;

	public String getId() {
		return id;
	}
}
