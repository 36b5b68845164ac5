/*
 * Holds one reply to a review: who wrote it, their account, when and what. It has no setters, so
 * the fields are only filled reflectively.
 */
package com.landanex.shop.bean.goodsdetial;

/**
 * A reply to a goods review.
 */
public class Reply {

	private String partyName;

	private String account;

	private String createTime;

	private String content;

	public String getPartyName() {
		return partyName;
	}

	public String getAccount() {
		return account;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getContent() {
		return content;
	}
}
