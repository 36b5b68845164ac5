/*
 * A text bar that shows itself only while no network is available and opens the system wireless
 * settings when clicked. It checks the network when built, when attached and on every connectivity
 * broadcast. The receiver is registered only while the view is attached to a window.
 */
package com.landanex.shop.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.landanex.shop.R;
import com.landanex.shop.util.DisplayUtil;

/**
 * 网络不可用时显示的提示条，点击打开系统的网络设置；网络可用时隐藏
 */
public class NetWorkTipView extends TextView {

	private final BroadcastReceiver networkReceiver = new NetworkChangeReceiver();

	public NetWorkTipView(Context context, AttributeSet attrs) {
		super(context, attrs);
		int padding = DisplayUtil.dip2px(context, 10);
		setPadding(padding, padding, padding, padding);
		setGravity(Gravity.CENTER_VERTICAL);
		setBackgroundColor(getResources().getColor(R.color.network_tip_bg));
		setTextColor(getResources().getColor(R.color.network_tip_text));
		setText(R.string.network_tip);
		setOnClickListener(new NetWorkTipClickListener(this, context));
		updateVisibility();
	}

	/**
	 * 打开系统的网络设置
	 */
	public static void openNetworkSettings(Context context) {
		Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
		// Starting an activity from a context that is not an Activity needs
		// FLAG_ACTIVITY_NEW_TASK; an Activity starts it in its own task.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	void updateVisibility() {
		setVisibility(DisplayUtil.isNetworkAvailable(getContext()) ? GONE : VISIBLE);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		getContext().registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		// Checked again because the network may have changed while the view was detached and not
		// listening.
		updateVisibility();
	}

	@Override
	protected void onDetachedFromWindow() {
		// Unregistered on detach, which pairs with the registration on attach.
		getContext().unregisterReceiver(networkReceiver);
		super.onDetachedFromWindow();
	}

	private class NetworkChangeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			updateVisibility();
		}
	}
}
