/*
 * Holds raw HTML text, which is neither escaped nor parsed here.
 */
package com.landanex.shop.bean;

/**
 * A site template: an HTML page body.
 */
public class SiteTemplateView {

	private String content;

	public String getContent() {
		return content;
	}
}
