/*
 * Interprets the server's status code for a gift request from the detail page. On 200 it hands the
 * clicked view to the activity's addGiftToCart to continue. On any other code, or on a network
 * failure, it hides the progress dialog, clears the view's tag and shows a message.
 */
package com.landanex.shop.ui.homepage.freegive;

import android.view.View;

import com.landanex.shop.R;
import com.landanex.shop.network.JsonUtil;
import com.landanex.shop.network.volley.IResponse;
import com.landanex.shop.network.volley.VolleyHelper;
import com.landanex.shop.util.ToastUtils;

/**
 * 请求赠品响应
 */
class GiftGetResponse implements IResponse<Object> {

    final FreeGiveDetailActivity activity;

    private final View view;

    GiftGetResponse(FreeGiveDetailActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onSuccess(String key, String json, Object object) {
        // The code is taken from the raw JSON through JsonUtil, not from the parsed object.
        String code = JsonUtil.getStatusCode(json);
        if ("200".equals(code)) {       // 200成功，其它为失败
            // On this path the dialog stays up and the tag stays set; only the other codes and
            // failures reset them in this class.
            activity.addGiftToCart(view);
        } else {
            activity.hideProgressDialog();
            view.setTag(null);
            if ("201".equals(code)) {
                ToastUtils.showToast(R.string.goods_get_free_empty);
            } else if ("202".equals(code)) {
                ToastUtils.showToast(R.string.goods_get_freed);
            } else if ("204".equals(code)) {
                ToastUtils.showToast(R.string.goods_get_free_not_first);
            } else {
                // Any code not listed above goes through handleErrorHint with error type -1 and
                // the goods_get_free_failure text.
                VolleyHelper.handleErrorHint(-1, activity.getString(R.string.goods_get_free_failure));
            }
        }
    }

    @Override
    public void onFailure(String key, int errorType, String error) {
        activity.hideProgressDialog();
        view.setTag(null);
        VolleyHelper.handleErrorHint(errorType, error);
    }
}
