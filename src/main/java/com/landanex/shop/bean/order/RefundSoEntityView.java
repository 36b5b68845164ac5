/*
 * Holds one returnable order: id, number, creation time, status and payment type name as strings,
 * plus its lines. Unlike SoEntityView it is not Serializable, so it cannot go into an Intent as it
 * is.
 */
package com.landanex.shop.bean.order;

import java.util.List;

/**
 * An order in the goods return list (list item of "soEntityViews").
 */
public class RefundSoEntityView {

	private String id;

	private String soNo;

	private String createTime;

	private String soStatus;

	private String payTypeName;

	private List<RefundSoItemView> soItemView;

	public String getId() {
		return id;
	}

	public String getSoNo() {
		return soNo;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getSoStatus() {
		return soStatus;
	}

	public String getPayTypeName() {
		return payTypeName;
	}

	public List<RefundSoItemView> getSoItemView() {
		return soItemView;
	}
}
