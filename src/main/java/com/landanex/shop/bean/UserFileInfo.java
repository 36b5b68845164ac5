/*
 * Holds the member's profile and level progress, with its own statusCode so the overridden getter
 * returns the parsed status.
 */
package com.landanex.shop.bean;

import com.landanex.shop.bean.me.MemberView;

/**
 * The member's attributes: member data, current level and what the next level needs.
 */
public class UserFileInfo extends BaseAPIResult {

	private static final long serialVersionUID = 1L;

	private String statusCode;

	private MemberView memberView;

	private String curLevelName;

	private String nextLevelName;

	/**
	 * Boxed, so it is null when the reply omits it; unboxing it straight into an int throws
	 * NullPointerException.
	 */
	private Integer nextLevelUpgCount;

	@Override
	public String getStatusCode() {
		return statusCode;
	}

	@Override
	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}

	public MemberView getMemberView() {
		return memberView;
	}

	public String getCurLevelName() {
		return curLevelName;
	}

	public String getNextLevelName() {
		return nextLevelName;
	}

	public Integer getNextLevelUpgCount() {
		return nextLevelUpgCount;
	}
}
