/*
 * Holds one goods return, both as a detail and as a list row: its status, the return comment and
 * any refusal comment, the address and shipment for sending goods back, and the refund that
 * follows. Fields only have getters, so they are filled by reflection when the reply is parsed.
 */
package com.landanex.shop.bean.refund;

/**
 * A goods return (field "returnEntityView", list item of the member's returns). bizType "return" marks a return
 * rather than an exchange.
 */
public class ReturnEntityView {

	private String id;

	private String bizType;

	private String status;

	private String returnComment;

	private String notPassComment;

	private String returnAddr;

	private String shipName;

	private String trackingNo;

	private String payType;

	private String account;

	/**
	 * Boxed, so null when absent instead of 0.
	 */
	private Double refundAmount;

	private String soNo;

	private String createTime;

	public String getId() {
		return id;
	}

	public String getBizType() {
		return bizType;
	}

	public String getStatus() {
		return status;
	}

	public String getReturnComment() {
		return returnComment;
	}

	public String getNotPassComment() {
		return notPassComment;
	}

	public String getReturnAddr() {
		return returnAddr;
	}

	public String getShipName() {
		return shipName;
	}

	public String getTrackingNo() {
		return trackingNo;
	}

	public String getPayType() {
		return payType;
	}

	public String getAccount() {
		return account;
	}

	public Double getRefundAmount() {
		return refundAmount;
	}

	public String getSoNo() {
		return soNo;
	}

	public String getCreateTime() {
		return createTime;
	}
}
