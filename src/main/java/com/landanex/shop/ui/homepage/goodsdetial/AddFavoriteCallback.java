/*
 * Handles the reply to an add-favorite request for the goods detail activity. A non-null result
 * marks the goods favorited, switches the label and the top icon to the active heart and plays the
 * bounce on the like image. A null result or a network failure clears the in-progress flag so the
 * user can try again.
 */
package com.landanex.shop.ui.homepage.goodsdetial;

import android.graphics.drawable.Drawable;
import android.widget.Toast;

import com.landanex.shop.R;
import com.landanex.shop.bean.BaseAPIResult;
import com.landanex.shop.network.volley.IResponse;

class AddFavoriteCallback implements IResponse {
    final GoodsDetialActivity activity;

    AddFavoriteCallback(GoodsDetialActivity goodsdetialactivity) {
        activity = goodsdetialactivity;
    }

    public void onFailure(String url, int what, String msg) {
        activity.favoriteInProgress = false;
    }

    public void onSuccess(String url, String json, Object result) {
        handleAddFavorite(url, json, (BaseAPIResult) result);
    }

    /**
     * On success the in-progress flag is left set; only the two failure paths clear it.
     */
    public void handleAddFavorite(String s, String s1, BaseAPIResult baseapiresult) {
        if (baseapiresult != null) {
            activity.favorited = true;
            Drawable drawable = activity.getResources().getDrawable(
                    R.drawable.ico_topper_heart_active);
            activity.favoriteText.setText("已收藏");
            activity.favoriteText.setCompoundDrawablesWithIntrinsicBounds(null,
                    drawable, null, null);
            if (activity.likeImage != null) {
                activity.playAddCartBounce(activity.likeImage);
            }
        } else {
            activity.favoriteInProgress = false;
            Toast.makeText(activity, "添加收藏失败",
                    Toast.LENGTH_SHORT).show();
        }
    }
}
