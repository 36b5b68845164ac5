/*
 * On success, marks the AgentFragment owner as an agent, swaps agentLayout for agentInfoLayout and
 * starts loadCashEntitys, leaving the progress dialog up for that load. On failure, it hides the
 * dialog and shows the error hint for the status code.
 */
package com.landanex.shop.ui.homepage.agent;

import android.view.View;

import com.landanex.shop.network.volley.IResponse;
import com.landanex.shop.network.volley.VolleyHelper;

class AgentStatusResponse implements IResponse<Object> {
    final AgentFragment owner;

    AgentStatusResponse(AgentFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String taskId, String json, Object data) {
        owner.agentLayout.setVisibility(View.GONE);
        owner.agentInfoLayout.setVisibility(View.VISIBLE);
        owner.isAgent = true;
        owner.loadCashEntitys();
    }

    @Override
    public void onFailure(String taskId, int statusCode, String error) {
        owner.hideProgressDialog();
        VolleyHelper.handleErrorHint(statusCode, error);
    }
}
