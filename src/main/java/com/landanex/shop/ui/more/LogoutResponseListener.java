/*
 * Reacts to the logout reply for MoreActivity. On success for the logout URL it wipes the stored
 * member and shopping cart, blanks the saved session id, user name and password, calls the
 * application's logoutHx, and closes the screen.
 */
package com.landanex.shop.ui.more;

import com.landanex.shop.common.SKGShopApplication;
import com.landanex.shop.db.dao.ShoppingCartDao;
import com.landanex.shop.network.volley.IResponse;
import com.landanex.shop.util.SharedPrefs;

class LogoutResponseListener implements IResponse<Object> {

	final MoreActivity activity;

	LogoutResponseListener(MoreActivity moreActivity) {
		activity = moreActivity;
	}

	@Override
	public void onSuccess(String method, String string, Object result) {
		if (method.equals("https://api.shop.example/api/biz/ou/v1/members/action/logout.htm")) {
            activity.memberDao.clear();
            new ShoppingCartDao(activity.activity).clear();
            SharedPrefs.getInstance(activity.activity).setString("sid", "");
            SharedPrefs.getInstance(activity.activity).setString("userName", "");
            SharedPrefs.getInstance(activity.activity).setString("password", "");
            SKGShopApplication.getInstance().logoutHx(null);
            activity.finish();
        }
	}

	/**
	 * Left empty, so a failed logout leaves the stored credentials in place and the screen open.
	 */
	@Override
	public void onFailure(String method, int error, String msg) {
	}
}
