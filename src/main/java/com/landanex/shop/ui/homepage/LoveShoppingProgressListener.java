package com.landanex.shop.ui.homepage;

import com.landanex.shop.R;

class LoveShoppingProgressListener implements GoodsListFragment.Callback {

    final LoveShoppingActivity activity;

    LoveShoppingProgressListener(LoveShoppingActivity loveShoppingActivity) {
        this.activity = loveShoppingActivity;
    }

    @Override
    public void onLoadStart() {
        activity.showProgressDialog(activity.getString(R.string.loading), true);
    }

    @Override
    public void onLoadFinish() {
        activity.hideProgressDialog();
    }

}
