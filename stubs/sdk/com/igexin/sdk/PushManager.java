/*
 * Stand-in for the push service SDK (Getui, com.igexin.sdk.PushManager) that gives the app its push client id
 * (kept as pref "cid") and binds a member's alias to this device. No push service can be reached here: the
 * stand-in only remembers the alias bound last; nothing is ever pushed.
 */
package com.igexin.sdk;

import android.content.Context;

public class PushManager {

	private static final PushManager INSTANCE = new PushManager();

	private String alias;

	public static PushManager getInstance() {
		return INSTANCE;
	}

	/** Binds alias to this device's client id; true when the request was accepted. */
	public synchronized boolean bindAlias(Context context, String alias) {
		this.alias = alias;
		return true;
	}
}
