/*
 * Wraps the list of an order's shipment bills, returned as the held list itself.
 */
package com.landanex.shop.bean.order;

import java.util.List;

/**
 * An order's shipment bills.
 */
public class SoShipBillViews {

	private List<SoShipBillView> soShipBillViews;

	public List<SoShipBillView> getSoShipBillViews() {
		return soShipBillViews;
	}
}
