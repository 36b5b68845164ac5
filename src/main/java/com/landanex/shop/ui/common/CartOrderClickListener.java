/*
 * Opens CartOrderListActivity from the title bar's activity when the right area is clicked;
 * TitleBar registers it in its constructor, and setRightListener can replace it.
 */
package com.landanex.shop.ui.common;

import android.content.Intent;
import android.view.View;

import com.landanex.shop.ui.usercentre.CartOrderListActivity;

class CartOrderClickListener implements View.OnClickListener {
    final TitleBar titleBar;

    CartOrderClickListener(TitleBar titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.titleBar.activity, CartOrderListActivity.class);
        this.titleBar.activity.startActivity(intent);
    }
}
