/*
 * Wraps the version check reply; the version is null when the reply has no "appVersionView".
 */
package com.landanex.shop.bean;

/**
 * Version check response: the current app version under "appVersionView".
 */
public class AppVersionApIResult {

	private AppVersionView appVersionView;

	public AppVersionView getAppVersionView() {
		return appVersionView;
	}
}
