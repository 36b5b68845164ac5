package com.landanex.shop.ui.homepage;

import android.database.ContentObserver;
import android.os.Handler;
import android.view.View;

import com.landanex.shop.util.SharedPrefs;
import com.landanex.shop.util.StringUtils;

/**
 * Reacts to a login-state content change: a stored session id hides the home login layout, and a
 * missing one restarts the fragment's refresh timer.
 */
class LoginStateObserver extends ContentObserver {
	final HomepageFragment fragment;

	LoginStateObserver(HomepageFragment fragment, Handler handler) {
		super(handler);
		this.fragment = fragment;
	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		// Changes that arrive after the fragment has left its activity are ignored.
		if(fragment.getActivity() != null){
			if(!StringUtils.isEmpty(SharedPrefs.getInstance(fragment.getActivity()).getString2("sid"))){
				fragment.loginLayout.setVisibility(View.GONE);
			}else{
				fragment.startRefreshTimer();
			}
		}

		
	}
}
