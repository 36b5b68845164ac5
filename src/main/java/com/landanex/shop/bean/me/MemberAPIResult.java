/*
 * Pairs the member with its own statusCode field. The overrides route the status accessors to this
 * field, so a caller reads the same value through either type.
 */
package com.landanex.shop.bean.me;

import com.landanex.shop.bean.BaseAPIResult;

/**
 * Member data response.
 */
public class MemberAPIResult extends BaseAPIResult {

	private static final long serialVersionUID = 1L;

	private String statusCode;

	private MemberView memberView;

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
}
