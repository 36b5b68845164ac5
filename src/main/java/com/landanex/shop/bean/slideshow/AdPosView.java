/*
 * Holds only the key that names an ad position in the reply.
 */
package com.landanex.shop.bean.slideshow;

/**
 * An ad position.
 */
public class AdPosView {

	private String key;

	public String getKey() {
		return key;
	}
}
