/*
 * Wraps one shipment bill's courier tracking result, which is null unless it was filled.
 */
package com.landanex.shop.bean.order;

/**
 * A shipment bill with its courier tracking.
 */
public class SoShipBillView {

	private BillDetailResult billDetailResult;

	public BillDetailResult getBillDetailResult() {
		return billDetailResult;
	}
}
