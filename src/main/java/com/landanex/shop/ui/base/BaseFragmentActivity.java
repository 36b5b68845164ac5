/*
 * Base for activities that hold fragments. It records each live instance in
 * SKGShopApplication.activityStack, finishes on the title bar's back button and manages one
 * loading dialog. It also reports resume and pause to the analytics and chat libraries.
 */
package com.landanex.shop.ui.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.easemob.chat.EMChatManager;
import com.landanex.shop.R;
import com.landanex.shop.common.SKGShopApplication;
import com.landanex.shop.ui.common.LoadingDialog;
import com.landanex.shop.ui.common.TitleBar;
import com.umeng.analytics.MobclickAgent;

/**
 * 含 Fragment 的 Activity 的基类（与 BaseActivity 相同的职责）
 */
public abstract class BaseFragmentActivity extends FragmentActivity implements View.OnClickListener {

	/**
	 * 导航栏的加载
	 */
	public TitleBar titleHelper;

	/**
	 * 加載
	 */
	private LoadingDialog progressDialog;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		// Added here and removed in onDestroy, so an instance stays in the stack from creation
		// until destruction.
		SKGShopApplication.activityStack.add(this);
	}

	@Override
	public void onClick(View v) {
		// Subclasses pass the ids they do not handle on to this method, as MainActivity does; only
		// topBackButtonLayout acts.
		switch (v.getId()) {
		case R.id.topBackButtonLayout: // 后退
			finish();
			break;
		default:
			break;
		}
	}

	/** 载入标题栏 */
	protected final void initTitle() {
		titleHelper = new TitleBar(this);
	}

	// 显示进度条对话框
	public void showProgressDialog(String msg, boolean hasCancel) {
		progressDialog = new LoadingDialog(this);
		progressDialog.setMessage(msg);
		progressDialog.setCancelable(hasCancel);
		progressDialog.show();
	}

	// 显示对话框
	public void showProgressDialog(String msg) {
		// Same as the two-argument form with hasCancel true; each call replaces the dialog that
		// hideProgressDialog will dismiss.
		progressDialog = new LoadingDialog(this);
		progressDialog.setMessage(msg);
		progressDialog.setCancelable(true);
		progressDialog.show();
	}

	// 隐藏进度条对话框
	public void hideProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The dialog is dismissed before the activity goes, so it is not left on a dead window.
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
}
