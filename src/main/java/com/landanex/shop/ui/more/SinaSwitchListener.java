/*
 * Persists the Sina switch's checked state under oauth_sina in the application's shared
 * preferences, where MoreActivity reads it back with a default of false.
 */
package com.landanex.shop.ui.more;

import android.widget.CompoundButton;

import com.landanex.shop.util.SharedPrefs;

class SinaSwitchListener implements CompoundButton.OnCheckedChangeListener {

	final MoreActivity activity;

	SinaSwitchListener(MoreActivity moreActivity) {
		activity = moreActivity;
	}

	@Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SharedPrefs.getInstance(activity.getApplicationContext()).setBoolean("oauth_sina", isChecked);
    }
}
