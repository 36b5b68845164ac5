/*
 * Serializable so the whole activity can be put in an Intent; every field is a String or a Double,
 * both Serializable, so no field blocks this. There are no setters, so values come only from the
 * parsed reply.
 */
package com.landanex.shop.bean.booking;

import java.io.Serializable;

/**
 * A booking activity (field "appointDefView"); travels in Intents as "appointDefView". Times are "yyyy-MM-dd HH:mm:ss".
 */
public class AppointDefView implements Serializable {

	/**
	 * Fixed, so a serialized copy still reads after compatible changes to the fields.
	 */
	private static final long serialVersionUID = 1L;

	private String id;

	private String name;

	private String summary;

	private String status;

	private String img;

	private String productImg;

	private String appointImg;

	private String img1;

	private String img2;

	private String img1LinkWap;

	private String img2LinkWap;

	private String prodLink2;

	/**
	 * Boxed and possibly null; check for null before unboxing or formatting it.
	 */
	private Double productPrice;

	private String appointDefStartTime;

	private String appointDefEndTime;

	private String appointDefSaleStart;

	private String saleEnd;

	/**
	 * The times share a zero-padded format, so two of them compare in time order as plain strings,
	 * e.g. appointDefStartTime.compareTo(systemTime) is negative when the start is earlier.
	 */
	private String systemTime;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getSummary() {
		return summary;
	}

	public String getStatus() {
		return status;
	}

	public String getImg() {
		return img;
	}

	public String getProductImg() {
		return productImg;
	}

	public String getAppointImg() {
		return appointImg;
	}

	public String getImg1() {
		return img1;
	}

	public String getImg2() {
		return img2;
	}

	public String getImg1LinkWap() {
		return img1LinkWap;
	}

	public String getImg2LinkWap() {
		return img2LinkWap;
	}

	public String getProdLink2() {
		return prodLink2;
	}

	public Double getProductPrice() {
		return productPrice;
	}

	public String getAppointDefStartTime() {
		return appointDefStartTime;
	}

	public String getAppointDefEndTime() {
		return appointDefEndTime;
	}

	public String getAppointDefSaleStart() {
		return appointDefSaleStart;
	}

	public String getSaleEnd() {
		return saleEnd;
	}

	public String getSystemTime() {
		return systemTime;
	}
}
