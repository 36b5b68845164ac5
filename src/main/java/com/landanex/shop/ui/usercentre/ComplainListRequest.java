/*
 * Builds the parameters for fetching one page of the feedback list. It sends the sid, vid and page
 * number fixed at construction, plus the activity's page size, which is read only when getParams
 * runs.
 */
package com.landanex.shop.ui.usercentre;

import com.landanex.shop.network.volley.IRequest;

import java.util.HashMap;

class ComplainListRequest implements IRequest {
    final ComplainActivity activity;
    private final String pageNo;
    private final String sid;
    private final String vid;

    ComplainListRequest(ComplainActivity complainActivity, String sid, String vid, String pageNo) {
        activity = complainActivity;
        this.sid = sid;
        this.vid = vid;
        this.pageNo = pageNo;
    }

    @Override
    public HashMap<String, String> getParams(String url) {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("sid", sid);
        hashMap.put("vid", vid);
        hashMap.put("pageNo", pageNo);
        hashMap.put("pageSize", String.valueOf(activity.pageSize));
        return hashMap;
    }
}
