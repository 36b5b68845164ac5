/*
 * Maps one row of the bookingLike table, with setters for writing the row.
 */
package com.landanex.shop.bean.booking;

/**
 * A liked rush collection item, row of the bookingLike table (read by CursorMapper, so boxed fields named as the columns).
 */
public class BookingLike {

	private String id;

	private String userId;

	/**
	 * The explicit no-argument constructor lets a reflective row mapper create instances before it
	 * sets the fields.
	 */
	public BookingLike() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
