/*
 * Forwards any click on its view to ActImageDetailActivity.onBackClick, so that view triggers the
 * same back action as the activity.
 */
package com.landanex.shop.ui.homepage.trial;

import android.view.View;

class ImageDetailClickListener implements View.OnClickListener {
    final ActImageDetailActivity activity;

    ImageDetailClickListener(ActImageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackClick();
    }
}
