/*
 * Handles taps on the new-message indicator: opens ChatActivity when LoginGuard.requireLogin
 * passes, then tells every registered MessageListener to clear its new-message state.
 */
package com.landanex.shop.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.landanex.shop.listener.MessageListener;
import com.landanex.shop.msg.NewMessageListenerManager;
import com.landanex.shop.ui.homepage.customer.ChatActivity;
import com.landanex.shop.util.LoginGuard;

class NewMessageClickListener implements View.OnClickListener {
    final NewMessageReceivedView view;
    private final Context context;

    NewMessageClickListener(NewMessageReceivedView view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        if (LoginGuard.requireLogin(context)) {
            context.startActivity(new Intent(context, ChatActivity.class));
        }

        // Clearing runs even when the login check fails and chat does not open, so every indicator
        // is reset either way.
        for (int i = 0; i < NewMessageListenerManager.getListeners().size(); i++) {
            ((MessageListener) NewMessageListenerManager.getListeners().get(i)).clearNewMessage();
        }
    }
}
