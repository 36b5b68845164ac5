/*
 * Calls ShareOrderView.onLayoutReady on every global layout pass of the list, since nothing shown
 * removes this listener.
 */
package com.landanex.shop.ui.homepage.goodsdetial;

import android.view.ViewTreeObserver;

class ShareOrderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final ShareOrderView view;

    ShareOrderLayoutListener(ShareOrderView shareorderview) {
        view = shareorderview;
    }

    @Override
    public void onGlobalLayout() {
        view.onLayoutReady();
    }
}
