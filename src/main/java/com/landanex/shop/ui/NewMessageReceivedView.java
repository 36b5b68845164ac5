/*
 * Shows a badge for unread chat messages. On inflation it reads the newMessage preference to show
 * or hide statusIcon, routes taps to NewMessageClickListener, and registers itself with
 * NewMessageListenerManager so a tap anywhere can reach it. clearNewMessage hides the badge and
 * writes false back, keeping the view and the stored flag in step.
 */
package com.landanex.shop.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.landanex.shop.R;
import com.landanex.shop.listener.MessageListener;
import com.landanex.shop.msg.NewMessageListenerManager;
import com.landanex.shop.util.SharedPrefs;

public class NewMessageReceivedView extends LinearLayout implements MessageListener {
    Context context;
    ImageView statusIcon;
    ImageView messageIcon;

    public NewMessageReceivedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
        NewMessageListenerManager.registerMessageListener(this);
    }

    private void initView(Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.layout_newmessage_received_view, this);
        statusIcon = (ImageView) root.findViewById(R.id.newMessageStatus);
        messageIcon = (ImageView) root.findViewById(R.id.message);
        // A missing preference reads as false, so the badge starts hidden until something stores
        // true under newMessage.
        boolean hasNotification = SharedPrefs.getInstance(context).getBoolean("newMessage", false);
        if (hasNotification) {
            statusIcon.setVisibility(VISIBLE);
        } else {
            statusIcon.setVisibility(GONE);
        }
        root.setOnClickListener(new NewMessageClickListener(this, context));
    }

    @Override
    public void clearNewMessage() {
        statusIcon.setVisibility(GONE);
        SharedPrefs.getInstance(context).setBoolean("newMessage", false);
    }
}
