/*
 * Bridges GoodsListFragment loading callbacks to LoveShoppingActivity: it shows the loading
 * progress dialog when a load starts and hides it when the load completes.
 */
package com.landanex.shop.ui.homepage;

import com.landanex.shop.R;

class LoveShoppingProgressListener implements GoodsListFragment.Callback {

    final LoveShoppingActivity activity;

    LoveShoppingProgressListener(LoveShoppingActivity loveShoppingActivity) {
        this.activity = loveShoppingActivity;
    }

    @Override
    public void onLoadStarted() {
        activity.showProgressDialog(activity.getString(R.string.loading), true);
    }

    @Override
    public void onLoadCompleted() {
        activity.hideProgressDialog();
    }

}
