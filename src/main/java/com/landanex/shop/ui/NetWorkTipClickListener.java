/*
 * Handles taps on the network tip by passing the context given at construction to
 * NetWorkTipView.openNetworkSettings; the clicked view is ignored.
 */
package com.landanex.shop.ui;

import android.content.Context;
import android.view.View;

class NetWorkTipClickListener implements View.OnClickListener {
    final NetWorkTipView tipView;
    private final Context context;

    NetWorkTipClickListener(NetWorkTipView netWorkTipView, Context context) {
        this.tipView = netWorkTipView;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        NetWorkTipView.openNetworkSettings(context);
    }
}
