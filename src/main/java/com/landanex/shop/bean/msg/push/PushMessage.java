/*
 * Holds one push message as read-only data: title, content, display time, a target type, id and
 * content, the push service and a status. status and deadLine are boxed, so an absent value stays
 * null instead of 0. Compare them only after a null check.
 */
package com.landanex.shop.bean.msg.push;

import java.io.Serializable;

/**
 * A push message, stored in the pushMessage table (fields named as its columns). Passed to the login screen as an Intent extra.
 */
public class PushMessage implements Serializable {

	/**
	 * Fixed so a message handed over in an Intent deserializes against this class.
	 */
	private static final long serialVersionUID = 1L;

	private String id;

	private String msgTitle;

	private String msgContent;

	private String msgShowtime;

	private String msgTargettype;

	private String msgTargetid;

	private String msgTargetcontent;

	private String pushService;

	private Integer status;

	private Long deadLine;

	public String getId() {
		return id;
	}

	public String getMsgTitle() {
		return msgTitle;
	}

	public String getMsgContent() {
		return msgContent;
	}

	public String getMsgShowtime() {
		return msgShowtime;
	}

	public String getMsgTargettype() {
		return msgTargettype;
	}

	public String getMsgTargetid() {
		return msgTargetid;
	}

	public String getMsgTargetcontent() {
		return msgTargetcontent;
	}

	public String getPushService() {
		return pushService;
	}

	public Integer getStatus() {
		return status;
	}

	public Long getDeadLine() {
		return deadLine;
	}
}
