/*
 * Holds one sign-in record as read from the reply; point is an int, so a missing value reads 0.
 */
package com.landanex.shop.bean;

/**
 * One daily sign-in record: the day signed in (checkDate, yyyy-MM-dd), the points it earned and when.
 */
public class UserCheckRecord {

	private String checkDate;

	private int point;

	private String createTime;

	public String getCheckDate() {
		return checkDate;
	}

	public int getPoint() {
		return point;
	}

	public String getCreateTime() {
		return createTime;
	}
}
