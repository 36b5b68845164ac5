/*
 * Shows long toasts through one reused Toast built from a static application context.
 * setAppContext must be called before the first showToast. A later message replaces the text of
 * the same Toast rather than queuing a new one.
 */
package com.landanex.shop.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 因为使用了应用级纯静态的上下文方式，因此该工具应尽量避免在后台线程中使用。<p>
 * 采用内部复用同一个{@link Toast}对象的方式<p>
 */
public class ToastUtils {

	private static Context appContext = null;
	private static Toast toast = null;
	
	public static void setAppContext(Context context){
		ToastUtils.appContext = context;
	}
	
	public static void showToast(String msg){
		if (toast == null){
			toast = Toast.makeText(appContext, msg, Toast.LENGTH_LONG);
		}else{
			toast.setText(msg);
		}
		toast.show();
	}
	
	public static void showToast(int resId){
		if (toast == null){
			toast = Toast.makeText(appContext, resId, Toast.LENGTH_LONG);
		}else{
			toast.setText(resId);
		}
		toast.show();
	}
	
	
	
	
}
