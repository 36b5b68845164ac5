/*
 * Receives new-message broadcasts for the open chat screen. It reads the sender and message id
 * from the intent, looks the message up in the chat manager, and lets the activity decide whether
 * to consume the broadcast.
 */
package com.landanex.shop.ui.homepage.customer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;

/**
 * 聊天页面的新消息广播：客服发来的消息直接显示并拦截广播，其它人的消息发通知
 */
class ChatMessageReceiver extends BroadcastReceiver {

	final ChatActivity activity;

	ChatMessageReceiver(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String from = intent.getStringExtra("from");
		EMMessage message = EMChatManager.getInstance().getMessage(intent.getStringExtra("msgid"));
		// A true result stops the ordered broadcast here, so receivers of lower priority never get
		// this message.
		if (activity.showNewMessage(from, message)) {
			abortBroadcast();
		}
	}
}
