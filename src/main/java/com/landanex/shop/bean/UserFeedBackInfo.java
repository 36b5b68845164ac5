/*
 * Serves both the feedback list and the submit reply, with its own statusCode read field by field.
 * On a reply that omits feedbackView, that list is null.
 */
package com.landanex.shop.bean;

import java.util.List;

/**
 * Feedback list / submit response.
 */
public class UserFeedBackInfo extends BaseAPIResult {

	private static final long serialVersionUID = 1L;

	private String statusCode;

	private String vid;

	private List<UserFeedBack> feedbackView;

	@Override
	public String getStatusCode() {
		return statusCode;
	}

	@Override
	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}

	public String getVid() {
		return vid;
	}

	public List<UserFeedBack> getFeedbackView() {
		return feedbackView;
	}
}
