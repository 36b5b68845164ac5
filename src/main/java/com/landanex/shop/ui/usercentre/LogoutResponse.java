package com.landanex.shop.ui.usercentre;

import com.landanex.shop.db.dao.ShoppingCartDao;
import com.landanex.shop.network.volley.IResponse;
import com.landanex.shop.util.SharedPrefs;

/**
 * {@link IResponse} implementation for the logout call. Clears the stored member,
 * the cart and the saved session on success.
 */
class LogoutResponse implements IResponse<Object> {
    final UserCenterFragment owner;

    LogoutResponse(UserCenterFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String url, String responseString, Object o) {
        // This runs for any successful response, with no status-code check, unlike the logout
        // branch in MeMessageHandler. The session ends by writing empty strings, which the sid
        // readers test with isEmpty.
        owner.dao.clear();
        new ShoppingCartDao(owner.getActivity()).clear();
        SharedPrefs.getInstance(owner.getActivity()).setString("sid", "");
        SharedPrefs.getInstance(owner.getActivity()).setString("userName", "");
        SharedPrefs.getInstance(owner.getActivity()).setString("password", "");
    }

    @Override
    public void onFailure(String url, int status, String responseString) {
    }
}
