/*
 * Turns the parsed user-info result into AgentFragment state. Only a "200" status with both a
 * member and an entity view marks the fragment loaded, stores the member and sets isAgent. Agents
 * see agentInfoLayout and trigger cash-entity and coupon loading, while others see agentLayout. A
 * failed check returns with loaded unchanged, but a request failure sets loaded to false.
 */
package com.landanex.shop.ui.homepage.agent;

import android.view.View;

import com.landanex.shop.bean.UserFileInfo;
import com.landanex.shop.bean.me.MemberView;
import com.landanex.shop.network.volley.IResponse;
import com.landanex.shop.util.StringUtils;

class UserInfoResponse implements IResponse {
    final AgentFragment owner;

    UserInfoResponse(AgentFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String taskId, String json, Object data) {
        handleUserInfo(taskId, json, (UserFileInfo) data);
    }

    public void handleUserInfo(String taskId, String json, UserFileInfo userInfo) {
        owner.hideProgressDialog();
        if (null == userInfo || !StringUtils.isNotEmpty(userInfo.getStatusCode()) || !userInfo.getStatusCode().equals("200"))
            return;
        MemberView member = userInfo.getMemberView();
        if (null == member || member.getMeEntityView() == null) return;
        owner.member = member;
        owner.loaded = true;
        // Only the exact value "Y" makes an agent; "y", "N" or null all count as non-agent.
        owner.isAgent = "Y".equals(member.getMeEntityView().getIsAgent());
        if (owner.isAgent) {
            owner.agentLayout.setVisibility(View.GONE);
            owner.agentInfoLayout.setVisibility(View.VISIBLE);
            owner.loadCashEntitys();
            owner.showAgentCoupon();
        } else {
            owner.agentLayout.setVisibility(View.VISIBLE);
            owner.agentInfoLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure(String taskId, int statusCode, String error) {
        owner.hideProgressDialog();
        owner.loaded = false;
    }
}
