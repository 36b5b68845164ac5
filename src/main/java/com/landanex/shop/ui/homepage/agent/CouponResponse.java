/*
 * Handles the raw response of the agent coupon generation POST: it parses the status and the
 * coupon itself, stores the new coupon id and code in the fragment's member data, and asks the
 * fragment to show the coupon.
 */
package com.landanex.shop.ui.homepage.agent;

import com.landanex.shop.bean.CouponEntityView;
import com.landanex.shop.network.JsonUtil;
import com.landanex.shop.network.volley.IResponse;

class CouponResponse implements IResponse<Object> {

	final AgentFragment fragment;

	CouponResponse(AgentFragment f) {
		fragment = f;
	}

	@Override
	public void onSuccess(String url, String response, Object resultObject) {
		// The dialog is hidden on both the success and failure paths.
		fragment.hideProgressDialog();
		String statusCode = JsonUtil.getStatusCode(response);
		// Any status other than "200" leaves the form unchanged, with no message.
		if ("200".equals(statusCode)) {
			CouponEntityView entity = JsonUtil.fromJsonField(response, CouponEntityView.class, "couponEntityView");
            // When MeEntityView is null, the coupon is not stored and showAgentCoupon does
            // nothing, because it requires that entity.
            if (fragment.member.getMeEntityView() != null) {
                fragment.member.getMeEntityView().setAgentCouponId(entity.getId());
                fragment.member.getMeEntityView().setAgentCouponCode(entity.getCode());
            }
			fragment.showAgentCoupon();
		}
	}

	@Override
	public void onFailure(String url, int errorCode, String errorMsg) {
		fragment.hideProgressDialog();
	}
}
