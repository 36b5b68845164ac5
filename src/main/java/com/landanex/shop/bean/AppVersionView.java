/*
 * Holds the version details read from the reply, with no setters.
 */
package com.landanex.shop.bean;

/**
 * The latest app version: shown name, release notes, download url and whether the update is forced ("Y"/"N").
 */
public class AppVersionView {

	private String verShow;

	private String desc;

	private String url;

	/**
	 * A string flag, not a boolean: compare it with "Y", since it is null when absent.
	 */
	private String isForce;

	public String getVerShow() {
		return verShow;
	}

	public String getDesc() {
		return desc;
	}

	public String getUrl() {
		return url;
	}

	public String getIsForce() {
		return isForce;
	}
}
