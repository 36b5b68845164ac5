/*
 * On each connectivity broadcast, reads the active network from MainActivity's
 * ConnectivityManager, shows a long toast when a connected network's type name is anything but
 * WIFI, and then passes the network info to MainActivity.switchCategoryToNet.
 */
package com.landanex.shop.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

class NetworkStateReceiver extends BroadcastReceiver {
    final MainActivity activity;

    NetworkStateReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (null != info && info.isConnected()) {
            NetworkInfo.State state = info.getState();
            if (state == NetworkInfo.State.CONNECTED && !info.getTypeName().equals("WIFI")) {
                Toast.makeText(context, "非WIFI网络下使用会消耗较大流量", Toast.LENGTH_LONG).show();
            }
        }
        // Reached in every case, so switchCategoryToNet also receives null when there is no active
        // network.
        activity.switchCategoryToNet(info);
    }
}
