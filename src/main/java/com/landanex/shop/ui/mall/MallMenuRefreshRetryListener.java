/*
 * Click handler for the reload layout after a failed category refresh; a tap requests the
 * top-level categories again from the start.
 */
package com.landanex.shop.ui.mall;

import android.view.View;

class MallMenuRefreshRetryListener implements View.OnClickListener {
    final MallMenuRefreshResponse response;

    MallMenuRefreshRetryListener(MallMenuRefreshResponse response) {
        this.response = response;
    }

    @Override
    public void onClick(View v) {
        response.fragment.loadTopCategories();
    }
}
