package com.landanex.shop.bean.booking;

/**
 * An item of the rush collection (list item of "rushCollectViews"); count is its number of likes.
 */
public class RushCollectView {

	private String id;

	private String img;

	private int count;

	public String getId() {
		return id;
	}

	public String getImg() {
		return img;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
