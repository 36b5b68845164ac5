/*
 * Holds a cash-coupon activity as read from the reply, with getters only.
 */
package com.landanex.shop.bean;

import java.util.List;

/**
 * A cash-coupon activity of the agent programme, with the coupons it handed out.
 */
public class CashActivityView {

	private String name;

	private String desc;

	private String actImg;

	private String relUrl;

	/**
	 * Boxed, so it is null rather than 0 when the reply omits it; unboxing it into an int then
	 * throws NullPointerException.
	 */
	private Integer count;

	private String endTime;

	private String sendTime;

	/**
	 * Null, not an empty list, when the reply has no coupons.
	 */
	private List<CashEntityView> cashEntityViews;

	public String getName() {
		return name;
	}

	public String getDesc() {
		return desc;
	}

	public String getActImg() {
		return actImg;
	}

	public String getRelUrl() {
		return relUrl;
	}

	public Integer getCount() {
		return count;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getSendTime() {
		return sendTime;
	}

	public List<CashEntityView> getCashEntityViews() {
		return cashEntityViews;
	}
}
