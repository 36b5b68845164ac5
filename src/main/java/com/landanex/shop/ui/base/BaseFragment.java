/*
 * Base for the app's fragments. It gives subclasses a click hook, a loading dialog they can show
 * and hide, and a helper that hides the soft keyboard. The dialog is dismissed in onDestroy, so it
 * does not stay up after the fragment is gone.
 */
package com.landanex.shop.ui.base;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.landanex.shop.ui.common.LoadingDialog;

/**
 * 所有Fragment的基类
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

	/**
	 * 加載
	 */
	private LoadingDialog progressDialog;

	/**
	 * 子类处理自己的点击，基类不处理
	 */
	@Override
	public void onClick(View v) {
	}

	// 显示进度条对话框
	public void showProgressDialog(String msg, boolean hasCancel) {
		// Each call makes a new dialog and keeps only that one, so hideProgressDialog and
		// isShowing act on the latest dialog.
		progressDialog = new LoadingDialog(getActivity());
		progressDialog.setMessage(msg);
		progressDialog.setCancelable(hasCancel);
		progressDialog.show();
	}

	// 显示对话框
	public void showProgressDialog(String msg) {
		showProgressDialog(msg, true);
	}

	// 隐藏进度条对话框
	public void hideProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/** 进度条对话框是否正在显示 */
	public boolean isShowing() {
		return progressDialog != null && progressDialog.isShowing();
	}

	/** 收起软键盘 */
	public void hideKeyboard(View view) {
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		hideProgressDialog();
	}
}
