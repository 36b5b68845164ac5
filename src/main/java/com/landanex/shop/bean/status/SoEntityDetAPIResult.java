/*
 * Holds the fields of one sales-order detail response: order number, totals, a creation time
 * already formatted as text, a nested SoEntityView and payment details. It extends BaseAPIResult
 * and is Serializable, so it can be passed around whole. Every field starts null until its setter
 * runs, and the class does no checking or conversion.
 */
package com.landanex.shop.bean.status;

import com.landanex.shop.bean.BaseAPIResult;
import com.landanex.shop.bean.order.SoEntityView;

import java.io.Serializable;

public class SoEntityDetAPIResult extends BaseAPIResult implements Serializable {

	/**
	 * Kept fixed; changing it makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	private String statusCode;

	private String soNo;
	
	/**
	 * Boxed Double, so it can be null when no total was set; unboxing it without a check throws
	 * NullPointerException.
	 */
	private Double total;
	
	private String createTimeStr;
	
	private SoEntityView soEntityView;
	
	private String payTypeId;
	
	private String subject;
	
	private Double payTotal;
	
	
	/**
	 * Overrides the base accessors, keeping the code in this class's own field.
	 */
	@Override
	public String getStatusCode() {
		return statusCode;
	}

	@Override
	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}

	public String getSoNo() {
		return soNo;
	}

	public void setSoNo(String soNo) {
		this.soNo = soNo;
	}

	public Double getTotal() {
		return total;
	}

	public void setTotal(Double total) {
		this.total = total;
	}

	public String getCreateTimeStr() {
		return createTimeStr;
	}

	public void setCreateTimeStr(String createTimeStr) {
		this.createTimeStr = createTimeStr;
	}

	public SoEntityView getSoEntityView() {
		return soEntityView;
	}

	public void setSoEntityView(SoEntityView soEntityView) {
		this.soEntityView = soEntityView;
	}

	public String getPayTypeId() {
		return payTypeId;
	}

	public void setPayTypeId(String payTypeId) {
		this.payTypeId = payTypeId;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public Double getPayTotal() {
		return payTotal;
	}

	public void setPayTotal(Double payTotal) {
		this.payTotal = payTotal;
	}
}
