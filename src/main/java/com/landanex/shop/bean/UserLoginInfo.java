/*
 * Holds what a login or register reply returns, with its own statusCode read field by field.
 * Everything is read-only here, and any field the reply omits is null.
 */
package com.landanex.shop.bean;

import com.landanex.shop.bean.me.MemberView;

/**
 * Login / register response: session id, login time and the member.
 */
public class UserLoginInfo extends BaseAPIResult {

	private static final long serialVersionUID = 1L;

	private String statusCode;

	private String sid;

	private String userId;

	private String loginTime;

	private MemberView userInfo;

	@Override
	public String getStatusCode() {
		return statusCode;
	}

	@Override
	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}

	public String getSid() {
		return sid;
	}

	public String getUserId() {
		return userId;
	}

	public String getLoginTime() {
		return loginTime;
	}

	public MemberView getUserInfo() {
		return userInfo;
	}
}
