/*
 * Closes the title bar's activity when its back button is clicked; TitleBar registers it by
 * default.
 */
package com.landanex.shop.ui.common;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final TitleBar titleBar;

    BackClickListener(TitleBar titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public void onClick(View v) {
        this.titleBar.activity.finish();
    }
}
