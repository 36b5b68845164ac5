/*
 * Takes the top promotion loaded by the home screen and shows its product image in the home
 * layout. It then attaches a click listener that opens the detail screen only for a live
 * promotion. Failures are ignored, which leaves the image unset and without a listener.
 */
package com.landanex.shop.ui.homepage.freegive;

import android.widget.ImageView;

import com.landanex.shop.R;
import com.landanex.shop.bean.PromotionDefView;
import com.landanex.shop.network.volley.IResponse;
import com.landanex.shop.util.datepicker.DateUtil;
import com.landanex.shop.util.image.ImageDisplayHelper;

class ActImageResponse implements IResponse<PromotionDefView> {
    final FreeGiveHomeActivity activity;

    ActImageResponse(FreeGiveHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String url, String json, PromotionDefView result) {
        showActCard(url, json, result);
    }

    public void showActCard(String saveType, String rsp, PromotionDefView prom) {
        if (prom != null) {
            ImageView actImage = (ImageView) activity.findViewById(R.id.free_give_act_image);
            ImageDisplayHelper.getWaterfall(true).display(prom.getProductImg(), actImage);
            // Remaining time is the parsed end date minus now. The promotion is live only when
            // that is positive and the status is exactly "actived". Putting the literal first in
            // equals keeps a null status from throwing.
            long remain = DateUtil.parseTimeMillis(prom.getEndDate(), "yyyy-MM-dd HH:mm:ss") - System.currentTimeMillis();
            boolean isActive = remain > 0 &&
                    "actived".equals(prom.getStatus());
            actImage.setOnClickListener(new ActImageClickListener(this, isActive, prom));
        }
    }

    @Override
    public void onFailure(String url, int what, String msg) {
    }
}
