/*
 * A mutable holder, filled through its setters before a payment starts. totalPrice is a primitive
 * double, so it reads 0.0 until set, and an unset amount cannot be told apart from zero.
 */
package com.landanex.shop.bean;

/**
 * What is paid for: order number, goods name, amount and product info, as handed to a pay helper.
 */
public class PayBean {

	private String soNo;

	private String name;

	private double totalPrice;

	private String prodInfo;

	public String getSoNo() {
		return soNo;
	}

	public void setSoNo(String soNo) {
		this.soNo = soNo;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public double getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(double totalPrice) {
		this.totalPrice = totalPrice;
	}

	public String getProdInfo() {
		return prodInfo;
	}

	public void setProdInfo(String prodInfo) {
		this.prodInfo = prodInfo;
	}
}
