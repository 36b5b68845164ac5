/*
 * Handles the raw promotion page. The "promotionDefViews" array is parsed with
 * PromotionListTypeToken only when the JSON's status code is "200". The list is then shown in the
 * home grid, its title revealed and the page scrolled to the top. Any other status, a null list or
 * a failure leaves the grid as it was.
 */
package com.landanex.shop.ui.homepage.freegive;

import com.landanex.shop.R;
import com.landanex.shop.bean.PromotionDefView;
import com.landanex.shop.network.JsonUtil;
import com.landanex.shop.network.volley.IResponse;

import java.util.ArrayList;

class PromotionListResponse implements IResponse<Object> {
    final FreeGiveHomeActivity activity;

    PromotionListResponse(FreeGiveHomeActivity activity) {
        this.activity = activity;
    }

    public void onSuccess(String url, String json, Object result) {
        if (String.valueOf(200).equals(JsonUtil.getStatusCode(json))) {
        	ArrayList<PromotionDefView> list = JsonUtil.parseArrayList(json, new PromotionListTypeToken(this).getType(), "promotionDefViews");
            if (list != null) {
            	activity.findViewById(R.id.all_act_title).setVisibility(0);
                this.activity.actAdapter.setItems(list);
                this.activity.actAdapter.notifyDataSetChanged();
                this.activity.scrollToTop();
            }
        }
    }

    public void onFailure(String url, int what, String msg) {
    }
}
