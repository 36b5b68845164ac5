/*
 * Holds one order: identity, status, payment type, product quantity, money figures, lines, payment
 * parts, address and invoice. The seven money figures are boxed Doubles stored as given. Callers
 * unbox them themselves, and nothing here checks that they add up.
 */
package com.landanex.shop.bean.order;

import java.io.Serializable;
import java.util.List;

/**
 * An order (field "soEntityView", list item of "soEntityViews"); travels in Intents and inside SoEntityDetAPIResult,
 * so it and its parts are serializable. The boxed Double amounts can be null when absent.
 */
public class SoEntityView implements Serializable {

	/**
	 * Fixed so an order written into an Intent or a nested result reads back after compatible
	 * field changes.
	 */
	private static final long serialVersionUID = 1L;

	private String id;

	private String soNo;

	private String createTime;

	private String soStatus;

	private String reviewStatus;

	private String payTypeId;

	private String payTypeCode;

	private String payTypeName;

	/**
	 * A primitive int, so it reads 0 when absent, unlike the nullable amounts.
	 */
	private int prodQty;

	private Double subTotal;

	private Double shippingAmount;

	private Double discountAmount;

	private Double total;

	private Double payTotal;

	private Double payableTotal;

	private Double payedTotal;

	/**
	 * Each field type must be Serializable as well, and so must the list instances; SoItemView,
	 * SoPayView, SoAddrView and SoInvoiceView all implement it. Otherwise writing the order throws
	 * NotSerializableException.
	 */
	private List<SoItemView> soItemView;

	private List<SoPayView> soPayViewList;

	private SoAddrView soAddrView;

	private SoInvoiceView soInvoiceView;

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

	public String getReviewStatus() {
		return reviewStatus;
	}

	public String getPayTypeId() {
		return payTypeId;
	}

	public String getPayTypeCode() {
		return payTypeCode;
	}

	public String getPayTypeName() {
		return payTypeName;
	}

	public int getProdQty() {
		return prodQty;
	}

	public Double getSubTotal() {
		return subTotal;
	}

	public Double getShippingAmount() {
		return shippingAmount;
	}

	public Double getDiscountAmount() {
		return discountAmount;
	}

	public Double getTotal() {
		return total;
	}

	public Double getPayTotal() {
		return payTotal;
	}

	public Double getPayableTotal() {
		return payableTotal;
	}

	public Double getPayedTotal() {
		return payedTotal;
	}

	public List<SoItemView> getSoItemView() {
		return soItemView;
	}

	/**
	 * The only setter here: it swaps in the caller's list reference, so the order then shares that
	 * list with the caller.
	 */
	public void setSoItemView(List<SoItemView> soItemView) {
		this.soItemView = soItemView;
	}

	public List<SoPayView> getSoPayViewList() {
		return soPayViewList;
	}

	public SoAddrView getSoAddrView() {
		return soAddrView;
	}

	public SoInvoiceView getSoInvoiceView() {
		return soInvoiceView;
	}
}
