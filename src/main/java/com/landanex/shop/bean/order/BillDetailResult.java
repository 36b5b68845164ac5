/*
 * Holds the courier name, the waybill number and the trace lines as a list of Data, returned as
 * the held list itself.
 */
package com.landanex.shop.bean.order;

import java.util.List;

/**
 * Courier tracking of a shipment: courier name, waybill number and trace lines.
 */
public class BillDetailResult {

	private String expTextName;

	private String mailNo;

	private List<Data> data;

	public String getExpTextName() {
		return expTextName;
	}

	public String getMailNo() {
		return mailNo;
	}

	public List<Data> getData() {
		return data;
	}
}
