/*
 * Base for the app's activities. onCreate registers each instance in
 * SKGShopApplication.activityStack and onDestroy removes it, so the stack holds exactly the
 * activities between those two calls. onCreate also prepares one reusable custom-layout Toast, the
 * notification manager and a back-button click handler, and the class offers helpers for a loading
 * dialog, a choice list and new-message tickers. onResume and onPause bracket each screen for
 * MobclickAgent using the class's simple name, and onResume also tells EMChatManager that the
 * activity resumed. Subclasses that override these lifecycle methods must call super to keep that
 * bookkeeping intact.
 */
package com.landanex.shop.ui.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.util.EasyUtils;
import com.landanex.shop.R;
import com.landanex.shop.common.SKGShopApplication;
import com.landanex.shop.msg.im.CommonUtils;
import com.landanex.shop.ui.common.LoadingDialog;
import com.landanex.shop.ui.common.TitleBar;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 所有Activity的基类
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener {

	// 请求参数
	public HashMap<String, Object> apiParams = new HashMap<String, Object>();

	/**
	 * 导航栏的加载
	 */
	protected TitleBar titleHelper;

	/** 提示信息 */
	Toast toast;

	/** 提示样式 */
	View toaskView;

	/**
	 * 加載
	 */
	private LoadingDialog progressDialog;

	/**
	 * new message notification
	 */
	protected NotificationManager notificationManager;

	/**
	 * Fixed id used both to post and to cancel in notifyNewMessage, so every message reuses one
	 * notification slot.
	 */
	private final static int notifiId = 11;

	@Override
	public void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		SKGShopApplication.activityStack.add(this);
		// toast
		toaskView = LayoutInflater.from(this).inflate(R.layout.layout_toast_view, null);
		// The toast and its inflated view are built once; showToast only swaps the text and shows
		// it again, so repeated calls reuse this one toast instead of creating new ones.
		toast = Toast.makeText(this, "", Toast.LENGTH_LONG);
		toast.setView(toaskView);

		// 通知管理器
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the title bar's back button is handled here; a subclass overriding onClick should
		// pass other ids on to super so back keeps working.
		case R.id.topBackButtonLayout: // 后退
			finish();
			break;
		default:
			break;
		}
	}

	/** 载入标题栏 */
	protected final void initTitle() {
		// titleHelper stays null until this is called, and the method is final so every subclass
		// gets the same TitleBar setup.
		titleHelper = new TitleBar(this);

	}

	// 显示进度条对话框
	public void showProgressDialog(String msg, boolean hasCancel) {
		// Each call creates a new dialog and replaces the field, so hideProgressDialog can only
		// dismiss the most recently shown one.
		progressDialog = new LoadingDialog(this);
		progressDialog.setMessage(msg);
		progressDialog.setCancelable(hasCancel);
		progressDialog.show();
	}

	// 显示对话框
	public void showProgressDialog(String msg) {
		progressDialog = new LoadingDialog(this);
		progressDialog.setMessage(msg);
		progressDialog.setCancelable(true);
		progressDialog.show();
	}

	// 隐藏进度条对话框
	public void hideProgressDialog() {
		// Does nothing when no dialog was ever shown or the current one is already closed.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	// 显示自定义提示信息,默认长度
	public void showToast(String mess) {
		((TextView) toaskView.findViewById(R.id.toaskMessage)).setText(mess);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.show();
	}

	public void showToast(int stringResId) {
		((TextView) toaskView.findViewById(R.id.toaskMessage)).setText(stringResId);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.show();
	}

	/**
	 * 
	 * @param sItems
	 *            显示的项目
	 * @param lis
	 *            回调函数
	 */
	public void showSelectDialog(Context context, CharSequence[] sItems, DialogInterface.OnClickListener lis) {
		new AlertDialog.Builder(context).setTitle("请选择你需要的选项").setItems(sItems, lis)
				.setNegativeButton("取消", null).show();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Dismissing here keeps a showing dialog from outliving the activity's window.
		hideProgressDialog();
		SKGShopApplication.activityStack.remove(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 友盟
		MobclickAgent.onPageStart(getClass().getSimpleName());
		MobclickAgent.onResume(this);
		// 环信
		EMChatManager.getInstance().activityResumed();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 友盟
		MobclickAgent.onPageEnd(getClass().getSimpleName());
		MobclickAgent.onPause(this);
	}

	/** 新消息通知 */
	@SuppressWarnings("deprecation")
	protected void notifyNewMessage(EMMessage message) {
		// 如果程序在后台
		if (!EasyUtils.isAppRunningForeground(this)) {
			// When the app isn't in the foreground, the method returns without posting anything.
			return;
		}
		NotificationCompat.Builder builder = new NotificationCompat.Builder(this).setSmallIcon(getApplicationInfo().icon)
				.setWhen(System.currentTimeMillis()).setAutoCancel(true);

		// 获取详情
		String ticker = CommonUtils.getMessageDigest(message, this);
		String st = getResources().getString(R.string.attach_smile);
		if (message.getType() == EMMessage.Type.TXT) {
			// In text messages, bracketed tokens with two or three characters inside are replaced
			// by the attach_smile string in brackets. For example, "ok [ab] [abcd]" becomes "ok
			// [S] [abcd]", where S is that string, because "[abcd]" has four characters inside.
			ticker = ticker.replaceAll("\\[.{2,3}\\]", "[" + st + "]");
		}

		builder.setTicker(message.getFrom() + ": " + ticker);
		Notification notification = builder.build();
		// Posting and then cancelling the same id right away removes the notification as soon as
		// it is posted.
		notificationManager.notify(notifiId, notification);
		notificationManager.cancel(notifiId);
	}
}
