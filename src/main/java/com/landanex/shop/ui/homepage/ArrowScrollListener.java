/*
 * Scrolls the horizontal category menu 64 pixels to the right each time the right arrow is tapped.
 */
package com.landanex.shop.ui.homepage;

import android.view.View;

class ArrowScrollListener implements View.OnClickListener {
    final HomepageFragment homepage;

    ArrowScrollListener(HomepageFragment homepage) {
        this.homepage = homepage;
    }

    @Override
    public void onClick(View v) {
        homepage.menuScrollView.scrollBy(64, 0);
    }
}
