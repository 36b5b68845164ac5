/*
 * Builds the form sent when submitting a trial application: the stored sid, the activity's own
 * actId, the call type and the constructor's value under addrId.
 */
package com.landanex.shop.ui.homepage.trial;

import com.landanex.shop.network.volley.IRequest;
import com.landanex.shop.util.SharedPrefs;

import java.util.HashMap;

class JoinRequest implements IRequest {
    final TrialDetailActivity activity;
    private final String actId;

    JoinRequest(TrialDetailActivity activity, String actId) {
        this.activity = activity;
        this.actId = actId;
    }

    @Override
    public HashMap<String, String> getParams(String tag) {
        HashMap<String, String> params = new HashMap<>();
        params.put("sid", SharedPrefs.getInstance(activity).getString2("sid"));
        // The actId sent here comes from the activity, not from this class's field of the same
        // name.
        params.put("actId", activity.actId);
        params.put("callType", "app_android");
        // The constructor's actId carries an address id: PostJoinRunnable passes addrView.getId()
        // through postJoin, so an address id "12" is sent as addrId=12.
        params.put("addrId", actId);
        params.put("callType", "app_android");
        return params;
    }
}
