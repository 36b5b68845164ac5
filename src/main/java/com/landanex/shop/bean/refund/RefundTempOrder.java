/*
 * Carries the chosen order line from screen to screen as a Serializable Intent extra, so every
 * field must stay serializable. Unlike the reply beans it has setters and is filled by the app
 * itself.
 */
package com.landanex.shop.bean.refund;

import java.io.Serializable;

/**
 * The order line a refund or return is being applied for; travels in Intents as "RefundTempOrder". refundMoney is
 * true for a money-only refund, false for a goods return.
 */
public class RefundTempOrder implements Serializable {

	/**
	 * Declared explicitly, so the serialization id does not shift when fields are added or
	 * removed.
	 */
	private static final long serialVersionUID = 1L;

	private boolean refundMoney;

	private String soId;

	private String soNo;

	private String soItemId;

	/**
	 * The primitive fields start at 0 or false, so an order built without calling a setter reads
	 * as zero rather than null.
	 */
	private int applyCount;

	private int count;

	private String payName;

	private String mainCloudUrl;

	/**
	 * Prices here are primitive doubles, not the boxed Double of the reply beans, so an unset
	 * price is 0.0 and never null.
	 */
	private double singlePrice;

	private String skuName;

	private double totalAmount;

	public boolean isRefundMoney() {
		return refundMoney;
	}

	public void setRefundMoney(boolean refundMoney) {
		this.refundMoney = refundMoney;
	}

	public String getSoId() {
		return soId;
	}

	public void setSoId(String soId) {
		this.soId = soId;
	}

	public String getSoNo() {
		return soNo;
	}

	public void setSoNo(String soNo) {
		this.soNo = soNo;
	}

	public String getSoItemId() {
		return soItemId;
	}

	public void setSoItemId(String soItemId) {
		this.soItemId = soItemId;
	}

	public void setApplyCount(int applyCount) {
		this.applyCount = applyCount;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setPayName(String payName) {
		this.payName = payName;
	}

	public void setMainCloudUrl(String mainCloudUrl) {
		this.mainCloudUrl = mainCloudUrl;
	}

	public void setSinglePrice(double singlePrice) {
		this.singlePrice = singlePrice;
	}

	public void setSkuName(String skuName) {
		this.skuName = skuName;
	}

	public void setTotalAmount(double totalAmount) {
		this.totalAmount = totalAmount;
	}

	public int getApplyCount() {
		return applyCount;
	}

	public int getCount() {
		return count;
	}

	public String getPayName() {
		return payName;
	}

	public String getMainCloudUrl() {
		return mainCloudUrl;
	}

	public String getSkuName() {
		return skuName;
	}

	public double getTotalAmount() {
		return totalAmount;
	}
}
