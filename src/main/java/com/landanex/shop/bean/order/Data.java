/*
 * Pairs one trace line's time string with its text.
 */
package com.landanex.shop.bean.order;

/**
 * One courier trace line.
 */
public class Data {

	private String time;

	private String context;

	public String getTime() {
		return time;
	}

	public String getContext() {
		return context;
	}
}
