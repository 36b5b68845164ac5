/*
 * Holds a reply and the review it answers in one flat record, so a row can show both without a
 * second lookup; there are no setters, so values come only from the parsed reply.
 */
package com.landanex.shop.bean;

/**
 * One reply to a review of mine (an element of "saleReviewViews" on the reply list page): who replied when and what,
 * and the review it answers (its id, my text, the goods).
 */
public class ReviewReplyItem {

	private String reviewId;

	private String partyName;

	private String content;

	/**
	 * The reply's time, kept as unparsed text.
	 */
	private String createTime;

	private String reviewContent;

	private String skuName;

	private String mainCloudPath;

	public String getReviewId() {
		return reviewId;
	}

	public String getPartyName() {
		return partyName;
	}

	public String getContent() {
		return content;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getReviewContent() {
		return reviewContent;
	}

	public String getSkuName() {
		return skuName;
	}

	public String getMainCloudPath() {
		return mainCloudPath;
	}
}
