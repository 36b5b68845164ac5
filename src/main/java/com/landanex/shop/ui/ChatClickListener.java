/*
 * Opens ChatActivity from the main screen when tapped, but only when LoginGuard.requireLogin
 * returns true for the activity; otherwise the tap does nothing here.
 */
package com.landanex.shop.ui;

import android.content.Intent;
import android.view.View;

import com.landanex.shop.ui.homepage.customer.ChatActivity;
import com.landanex.shop.util.LoginGuard;

class ChatClickListener implements View.OnClickListener {
    final MainActivity activity;

    ChatClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (LoginGuard.requireLogin(activity)) {
            activity.startActivity(new Intent(activity, ChatActivity.class));
        }
    }
}
