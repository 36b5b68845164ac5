/*
 * Records a new chat message in SharedPrefs under "newMessage", shows MainActivity's status icon
 * and ends the ordered broadcast there.
 */
package com.landanex.shop.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.landanex.shop.util.SharedPrefs;

/**
 * 新消息广播（聊天页面不在前台时到达这里）：记下有新消息，主页面显示提示红点
 */
class NewMessageBroadcastReceiver extends BroadcastReceiver {
	final MainActivity activity;

	NewMessageBroadcastReceiver(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		SharedPrefs.getInstance(context).setBoolean("newMessage", true);
		activity.newMessageView.statusIcon.setVisibility(View.VISIBLE);
		// Receivers with a lower priority than the one MainActivity registers this with never get
		// the broadcast.
		abortBroadcast();
	}
}
