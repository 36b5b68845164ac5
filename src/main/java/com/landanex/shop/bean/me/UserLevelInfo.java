/*
 * Carries the member levels with its own statusCode, which the overridden accessors expose; the
 * level getter returns the held list itself.
 */
package com.landanex.shop.bean.me;

import com.landanex.shop.bean.BaseAPIResult;

import java.util.List;

/**
 * The member levels.
 */
public class UserLevelInfo extends BaseAPIResult {

	private static final long serialVersionUID = 1L;

	private String statusCode;

	private List<UserLevelAPI> meLevelViews;

	@Override
	public String getStatusCode() {
		return statusCode;
	}

	@Override
	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}

	public List<UserLevelAPI> getMeLevelViews() {
		return meLevelViews;
	}
}
