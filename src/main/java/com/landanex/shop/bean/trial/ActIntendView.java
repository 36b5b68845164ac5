/*
 * Holds one member's name, avatar, description and score for a trial. The fields have only getters
 * and are filled from the reply.
 */
package com.landanex.shop.bean.trial;

/**
 * One member's stated intent on a trial (list item of "actIntendViews").
 */
public class ActIntendView {

	private String memberName;

	private String desc;

	private int score;

	private String memberImgUrl;

	public String getMemberName() {
		return memberName;
	}

	public String getDesc() {
		return desc;
	}

	public int getScore() {
		return score;
	}

	public String getMemberImgUrl() {
		return memberImgUrl;
	}
}
