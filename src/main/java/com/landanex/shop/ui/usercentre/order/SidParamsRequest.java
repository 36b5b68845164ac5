/*
 * Supplies the stored session id as the only request parameter.
 */
package com.landanex.shop.ui.usercentre.order;

import com.landanex.shop.network.volley.IRequest;
import com.landanex.shop.util.SharedPrefs;
import com.landanex.shop.util.StringUtils;

import java.util.HashMap;

class SidParamsRequest implements IRequest {

    final OrderInfoActivity activity;

    SidParamsRequest(OrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public HashMap<String, String> getParams(String tag) {
        String sid = SharedPrefs.getInstance(activity).getString2(
                "sid");

        // When no sid is stored, getParams returns null rather than an empty map, so how the
        // caller treats null decides what is sent.
        HashMap<String, String> params = null;

        if (StringUtils.isNotEmpty(sid)) {
            params = new HashMap<String, String>();
            params.put("sid", sid);
        }
        return params;
    }
}
