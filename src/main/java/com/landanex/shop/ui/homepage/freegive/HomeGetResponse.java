/*
 * Applies the same status-code handling as the detail page's gift request, but for a promotion
 * chosen from the home list. The promo to add travels with the response object itself. Network
 * failures go through the activity's onRequestError with the clicked view.
 */
package com.landanex.shop.ui.homepage.freegive;

import android.view.View;

import com.landanex.shop.R;
import com.landanex.shop.bean.PromotionDefView;
import com.landanex.shop.network.JsonUtil;
import com.landanex.shop.network.volley.IResponse;
import com.landanex.shop.network.volley.VolleyHelper;
import com.landanex.shop.util.ToastUtils;

/**
 * 请求赠品响应
 */
class HomeGetResponse implements IResponse<Object> {

    final FreeGiveHomeActivity activity;

    /**
     * Kept per request so that addGiftToCart receives the exact promo whose button was clicked.
     */
    private final PromotionDefView promo;

    private final View view;

    HomeGetResponse(FreeGiveHomeActivity activity, PromotionDefView promo, View view) {
        this.activity = activity;
        this.promo = promo;
        this.view = view;
    }

    @Override
    public void onSuccess(String key, String json, Object object) {
        String code = JsonUtil.getStatusCode(json);
        if ("200".equals(code)) {       // 200成功，其它为失败
            // On 200 the tag is not reset, so the button stays blocked while the cart step runs.
            activity.addGiftToCart(promo, view);
        } else {
            activity.hideProgressDialog();
            // Clearing the tag lets PromoAddClickListener start a new request, since it only loads
            // while the tag is null.
            view.setTag(null);
            if ("201".equals(code)) {
                ToastUtils.showToast(R.string.goods_get_free_empty);
            } else if ("202".equals(code)) {
                ToastUtils.showToast(R.string.goods_get_freed);
            } else if ("204".equals(code)) {
                ToastUtils.showToast(R.string.goods_get_free_not_first);
            } else {
                VolleyHelper.handleErrorHint(-1, activity.getString(R.string.goods_get_free_failure));
            }
        }
    }

    @Override
    public void onFailure(String key, int errorType, String error) {
        activity.onRequestError(view, errorType, error);
    }
}
