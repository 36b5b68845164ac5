/*
 * Holds an order's delivery address. Recipient, phone and receType have getters, while the region
 * names and the street are exposed only joined, through toAddress.
 */
package com.landanex.shop.bean.order;

import java.io.Serializable;

/**
 * An order's delivery address (field "soAddrView").
 */
public class SoAddrView implements Serializable {

	private static final long serialVersionUID = 1L;

	private String person;

	private String mobile;

	private String prName;

	private String ciName;

	private String arName;

	private String addr;

	private String receType;

	public String getPerson() {
		return person;
	}

	public String getMobile() {
		return mobile;
	}

	public String getReceType() {
		return receType;
	}

	/**
	 * The address on one line: province, city, area and street, as the order screen shows a chosen address.
	 */
	public String toAddress() {
		// Joins with no separator, e.g. "Zhejiang", "Hangzhou", "Xihu", "1 Road" gives
		// "ZhejiangHangzhouXihu1 Road".
		return prName + ciName + arName + addr;
	}
}
