/*
 * Receives the coupon load started by the share button, caches the coupon on the fragment and
 * opens the host activity's share with its QR code URL; a failure or an empty result shows a toast
 * instead.
 */
package com.landanex.shop.ui.homepage.agent;

import com.landanex.shop.R;
import com.landanex.shop.bean.CouponEntityView;
import com.landanex.shop.network.volley.IResponse;
import com.landanex.shop.util.ToastUtils;

class ShareCouponCallback implements IResponse {

    final AgentFragment fragment;

    ShareCouponCallback(AgentFragment f) {
        fragment = f;
    }

    @Override
    public void onSuccess(String url, String response, Object resultObject) {
        // resultObject is cast to CouponEntityView, the type class set on the request in
        // loadCouponEntity.
        showCouponShare(url, response, (CouponEntityView)resultObject);
    }

    public void showCouponShare(String url, String response, CouponEntityView resultObject) {
        fragment.hideProgressDialog();
        if(resultObject != null) {
            // Caching here lets later share clicks skip the request.
            fragment.couponEntity = resultObject;
            ((AgentMainActivity) fragment.activity).shareContent(resultObject.getQrCodeUrl(), fragment.getString(R.string.share_agent_code_hint),
                    fragment.getString(R.string.share_agent_code_hint), "");
        }else {
            // A null result is treated as a failed share, the same as a network failure.
            ToastUtils.showToast("分享失败");
        }
    }

    @Override
    public void onFailure(String url, int errorCode, String errorMsg) {
        fragment.hideProgressDialog();
        ToastUtils.showToast("分享失败");
    }

}
