/*
 * Builds a new params map on each call, holding callType app and the activity's current sid, for
 * any URL, so a sid changed on the activity is picked up by the next request.
 */
package com.landanex.shop.ui.homepage.trial;

import com.landanex.shop.network.volley.IRequest;

import java.util.HashMap;

class TrialReportDetailRequest implements IRequest {
    final TrialReportDetailActivity activity;

    TrialReportDetailRequest(TrialReportDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public HashMap<String, String> getParams(String url) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("callType", "app");
        params.put("sid", activity.sid);
        return params;
    }
}
