/*
 * Forwards every change notification for member data to MoreActivity.refreshLoginState, running on
 * the Handler given at construction.
 */
package com.landanex.shop.ui.more;

import android.database.ContentObserver;
import android.os.Handler;

class LoginStateObserver extends ContentObserver {

	final MoreActivity activity;

	LoginStateObserver(MoreActivity moreActivity, Handler handler) {
		super(handler);

		activity = moreActivity;
	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		activity.refreshLoginState();
	}
}
