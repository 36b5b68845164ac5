/*
 * Handles a tap on the section's more button by logging the same analytics event as a goods tap
 * and opening LoveShoppingActivity from the section's activity.
 */
package com.landanex.shop.ui.homepage;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

class WaterFallMoreClickListener implements View.OnClickListener {
    final HomeSortView2 homeView;
    private final Context context;

    WaterFallMoreClickListener(HomeSortView2 homeView, Context context) {
        this.homeView = homeView;
        this.context = context;
    }

    @Override
    public void onClick(View v){
        // The event uses the context given here, while the screen is started from
        // homeView.activity, and both come from the same constructor context.
        MobclickAgent.onEvent(this.context, "Homepage_AllWaterFall");
        Intent intent = new Intent(this.homeView.activity, LoveShoppingActivity.class);
        this.homeView.activity.startActivity(intent);
    }
}
