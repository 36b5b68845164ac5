/*
 * Holds one feedback entry as read from the reply, with getters only.
 */
package com.landanex.shop.bean;

import java.util.List;

/**
 * One feedback / complaint of the member, with the reply and the points it earned.
 */
public class UserFeedBack {

	private String content;

	private String createTime;

	private String status;

	private String reply;

	/**
	 * A primitive int, so it reads 0 when the reply has no reward count.
	 */
	private int rewareCount;

	/**
	 * Null, not empty, when the reply carries no images.
	 */
	private List<String> imgs;

	public String getContent() {
		return content;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getStatus() {
		return status;
	}

	public String getReply() {
		return reply;
	}

	public int getRewareCount() {
		return rewareCount;
	}

	public List<String> getImgs() {
		return imgs;
	}
}
