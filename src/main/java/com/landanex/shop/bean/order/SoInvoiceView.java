/*
 * Holds an invoice's title, forType and type as read-only strings; it is Serializable because
 * SoEntityView holds one.
 */
package com.landanex.shop.bean.order;

import java.io.Serializable;

/**
 * An order's invoice (field "soInvoiceView").
 */
public class SoInvoiceView implements Serializable {

	private static final long serialVersionUID = 1L;

	private String title;

	private String forType;

	private String type;

	public String getTitle() {
		return title;
	}

	public String getForType() {
		return forType;
	}

	public String getType() {
		return type;
	}
}
