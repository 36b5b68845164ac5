package com.landanex.shop.ui.usercentre;

import android.view.View;

import com.landanex.shop.network.volley.IRequest;
import com.landanex.shop.util.SharedPrefs;

import java.util.HashMap;

/**
 * {@link IRequest} implementation that makes the avatar view visible and builds the
 * {@code sid} param from {@link SharedPrefs#getString2(String)}.
 */
class ShowAvatarProgressRequest implements IRequest {
    final UserCenterFragment owner;

    ShowAvatarProgressRequest(UserCenterFragment owner) {
        this.owner = owner;
    }

    @Override
    public HashMap<String, String> getParams(String url) {
        HashMap<String, String> map = new HashMap<String, String>();
        String sid = SharedPrefs.getInstance(owner.getActivity()).getString2("sid");
        // The avatar is made visible as a side effect of building the params. It therefore happens
        // when the request is prepared, before any response arrives.
        owner.head.setVisibility(View.VISIBLE);
        map.put("sid", sid);
        return map;
    }
}
