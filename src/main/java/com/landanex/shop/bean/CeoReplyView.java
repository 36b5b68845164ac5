/*
 * Holds only the reply text, which is null when the reply omits "content".
 */
package com.landanex.shop.bean;

/**
 * A reply of the CEO on the agent feedback page.
 */
public class CeoReplyView {

	private String content;

	public String getContent() {
		return content;
	}
}
