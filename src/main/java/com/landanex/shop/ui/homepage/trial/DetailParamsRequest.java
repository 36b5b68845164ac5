/*
 * Supplies the request parameters for ActDetailActivity's calls. callType is always "app", and the
 * sid stored in SharedPrefs is added only when it is non-empty, so requests without a stored sid
 * simply omit it. The url argument is not consulted.
 */
package com.landanex.shop.ui.homepage.trial;

import android.text.TextUtils;

import com.landanex.shop.network.volley.IRequest;
import com.landanex.shop.util.SharedPrefs;

import java.util.HashMap;

class DetailParamsRequest implements IRequest {

    final ActDetailActivity activity;

    DetailParamsRequest(ActDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public HashMap<String, String> getParams(String url) {
        String sid =SharedPrefs.getInstance(activity).getString2("sid");
        HashMap<String, String> param = new HashMap<>();
        param.put("callType", "app");
        if(!TextUtils.isEmpty(sid)){
            param.put("sid", sid);
        }
        return param;
    }
}
