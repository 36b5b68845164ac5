/*
 * Holds one member's join of a trial: which activity, who joined and when, its status, its score,
 * a profile and an isReport flag.
 */
package com.landanex.shop.bean.trial;

/**
 * A member's application to a trial activity (field "actJoinView").
 */
public class ActJoinView {

	private String id;

	private String actId;

	private String actName;

	/**
	 * A String rather than a boolean, and the one field with a setter, so the app can change it
	 * after the reply is parsed.
	 */
	private String isReport;

	private String profile;

	private String status;

	private String partyName;

	private String memberId;

	private String createTime;

	private String prodImgUrl;

	/**
	 * Primitive int, so 0 when absent.
	 */
	private int score;

	public String getId() {
		return id;
	}

	public String getActId() {
		return actId;
	}

	public String getActName() {
		return actName;
	}

	public String getIsReport() {
		return isReport;
	}

	public void setIsReport(String isReport) {
		this.isReport = isReport;
	}

	public String getProfile() {
		return profile;
	}

	public String getStatus() {
		return status;
	}

	public String getPartyName() {
		return partyName;
	}

	public String getMemberId() {
		return memberId;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getProdImgUrl() {
		return prodImgUrl;
	}

	public int getScore() {
		return score;
	}
}
