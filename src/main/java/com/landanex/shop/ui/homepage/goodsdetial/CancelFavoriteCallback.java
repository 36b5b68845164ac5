/*
 * Handles the reply to a remove-favorite request for the goods detail activity. The in-progress
 * flag is cleared first, whatever the outcome. A non-null result marks the goods not favorited and
 * restores the plain heart icon and label, while a null result only shows a failure toast.
 */
package com.landanex.shop.ui.homepage.goodsdetial;

import android.graphics.drawable.Drawable;
import android.widget.Toast;

import com.landanex.shop.R;
import com.landanex.shop.bean.BaseAPIResult;
import com.landanex.shop.network.volley.IResponse;

class CancelFavoriteCallback implements IResponse {
    final GoodsDetialActivity activity;

    CancelFavoriteCallback(GoodsDetialActivity goodsdetialactivity) {
        activity = goodsdetialactivity;
    }

    public void onFailure(String url, int what, String msg) {
        activity.favoriteInProgress = false;
    }

    public void onSuccess(String url, String json, Object result) {
        handleCancelFavorite(url, json, (BaseAPIResult) result);
    }

    public void handleCancelFavorite(String s, String s1, BaseAPIResult baseapiresult) {
        activity.favoriteInProgress = false;
        if (baseapiresult != null) {
            activity.favorited = false;
            // While this is nonzero, the image animation listener skips its fade and fly branches,
            // which run only at zero.
            activity.animationsPending = 2;
            Drawable drawable = activity.getResources().getDrawable(
                    R.drawable.ico_topper_heart);
            activity.favoriteText.setText("收藏");
            activity.favoriteText.setCompoundDrawablesWithIntrinsicBounds(null,
                    drawable, null, null);
        } else {
            Toast.makeText(activity, "删除收藏失败", Toast.LENGTH_SHORT).show();
        }
    }
}
