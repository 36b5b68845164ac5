/*
 * Holds one row of the refund list; its fields are private and have only getters, so they are
 * filled by reflection, as a JSON parser does.
 */
package com.landanex.shop.bean.refund;

/**
 * A money refund in the member's refund list.
 */
public class RefundEntityBriefView {

	private String id;

	private String soNo;

	private String status;

	private String createTime;

	public String getId() {
		return id;
	}

	public String getSoNo() {
		return soNo;
	}

	public String getStatus() {
		return status;
	}

	public String getCreateTime() {
		return createTime;
	}
}
