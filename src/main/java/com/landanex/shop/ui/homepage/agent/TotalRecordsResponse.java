/*
 * Handles an AgentFragment response whose JSON carries its own status code. Code "200" passes the
 * totalRecords field string to showAgentResult; any other code shows the msg field through
 * handleErrorHint with status -1. A transport failure shows the hint with the real status, and
 * every path hides the progress dialog.
 */
package com.landanex.shop.ui.homepage.agent;

import com.landanex.shop.network.JsonUtil;
import com.landanex.shop.network.volley.IResponse;
import com.landanex.shop.network.volley.VolleyHelper;

class TotalRecordsResponse implements IResponse<Object> {
    final AgentFragment owner;

    TotalRecordsResponse(AgentFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String taskId, String json, Object data) {
        owner.hideProgressDialog();
        String code = JsonUtil.getStatusCode(json);
        if ("200".equals(code)) {
            String totalRecords = JsonUtil.getField(json, "totalRecords");
            owner.showAgentResult(totalRecords);
        } else {
            owner.hideProgressDialog();
            VolleyHelper.handleErrorHint(-1, JsonUtil.getField(json, "msg"));
        }
    }

    @Override
    public void onFailure(String taskId, int statusCode, String error) {
        owner.hideProgressDialog();
        VolleyHelper.handleErrorHint(statusCode, error);
    }
}
