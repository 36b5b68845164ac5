/*
 * Holds a praise option; count is a primitive int, so a reply without it reads 0, not null.
 */
package com.landanex.shop.bean;

/**
 * A praise option on the agent feedback page, with its count.
 */
public class SiteSupportView {

	private String id;

	private String name;

	private int count;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getCount() {
		return count;
	}
}
