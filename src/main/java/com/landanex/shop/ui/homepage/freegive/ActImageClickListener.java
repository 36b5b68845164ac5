/*
 * Opens the free-give detail screen when the top promotion image is tapped, but only if the
 * promotion was judged active when the listener was built. The flag is fixed at construction and
 * never re-evaluated, so a promotion that ends while the screen is open stays tappable.
 */
package com.landanex.shop.ui.homepage.freegive;

import android.content.Intent;
import android.view.View;

import com.landanex.shop.bean.PromotionDefView;

class ActImageClickListener implements View.OnClickListener {
    final ActImageResponse parent;
    private final boolean isActive;
    private final PromotionDefView promotion;

    ActImageClickListener(ActImageResponse response, boolean z, PromotionDefView obj) {
        this.parent = response;
        this.isActive = z;
        this.promotion = obj;
    }

    public void onClick(View view) {
        if (this.isActive) {
            Intent intent = new Intent(this.parent.activity, FreeGiveDetailActivity.class);
            intent.putExtra("act_id", this.promotion.getId());
            this.parent.activity.startActivity(intent);
        }
    }
}
