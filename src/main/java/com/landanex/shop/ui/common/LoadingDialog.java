/*
 * A ProgressDialog with an endless spinner that a touch outside it does not dismiss.
 */
package com.landanex.shop.ui.common;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载中的对话框：转圈和一行提示文字
 */
public class LoadingDialog extends ProgressDialog {

	public LoadingDialog(Context context) {
		super(context);
		setIndeterminate(true);
		setCanceledOnTouchOutside(false);
	}
}
