/*
 * Click handler for the reload layout after a failed menu request; a tap restarts the flow by
 * loading the top-level categories again.
 */
package com.landanex.shop.ui.mall;

import android.view.View;

class MallMenuLoadRetryListener implements View.OnClickListener {
    final MallMenuLoadResponse response;

    MallMenuLoadRetryListener(MallMenuLoadResponse response) {
        this.response = response;
    }

    @Override
    public void onClick(View v) {
        response.fragment.loadTopCategories();
    }
}
