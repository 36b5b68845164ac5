/*
 * Holds one booking option as read from the reply: an id and the name shown for it.
 */
package com.landanex.shop.bean.booking;

/**
 * A booking option the member can tick.
 */
public class AppointOptView {

	private String id;

	private String name;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
