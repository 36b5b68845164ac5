/*
 * Holds one member service as read from the reply. SiteServiceAdapter shows every field except id,
 * which only identifies the service.
 */
package com.landanex.shop.bean;

/**
 * One of the member's services (an element of "siteExtSrvViews"): the service, the product it is for, its state,
 * when it was made and what was done.
 */
public class SiteExtSrvView {

	private String id;

	private String name;

	private String prodName;

	private String status;

	private String createTime;

	private String content;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getProdName() {
		return prodName;
	}

	public String getStatus() {
		return status;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getContent() {
		return content;
	}
}
