/*
 * Periodic timer task that, once the network is available and no session id is stored, broadcasts
 * the login action and cancels itself. While the network is unavailable or a session id exists, it
 * stays scheduled and checks again on its next run.
 */
package com.landanex.shop.ui.homepage;

import android.content.Intent;

import com.landanex.shop.util.DisplayUtil;
import com.landanex.shop.util.SharedPrefs;
import com.landanex.shop.util.StringUtils;

import java.util.TimerTask;

class LoginCheckTask extends TimerTask {
	final HomepageFragment fragment;

	LoginCheckTask(HomepageFragment homepageFragment) {
		fragment = homepageFragment;
	}

	@Override
	public void run() {
		boolean run = false;
		if(DisplayUtil.isNetworkAvailable(fragment.getActivity())){
			run = true;
		}
		if(run && StringUtils.isEmpty(SharedPrefs.getInstance(fragment.getActivity()).getString2("sid"))){
			Intent i = new Intent();
			i.setAction("com.landanex.shop.ui.LoginActivity");
			fragment.getActivity().sendBroadcast(i);
			this.cancel();
		}
		
	}
}
