/*
 * Static helpers with no shared state. They cover dp and px conversion from the display density,
 * screen and status bar sizes, the app version, keyboard hiding, a network check, phone number
 * checks and masking, score labels and a square crop intent. Several size helpers simply return
 * the screen width or their input unchanged.
 */
package com.landanex.shop.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.regex.Pattern;

/**
 * 屏幕尺寸、单位换算及少量界面相关的工具方法
 */
public class DisplayUtil {

	/**
	 * dp 转 px
	 */
	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds to the nearest pixel: 11dp at density 1.5 is 16.5,
		// giving 17. For negative values the cast truncates toward zero instead.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * px 转 dp
	 */
	public static int px2dip(Context context, float pxValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// 100px at density 3 is 33.3, and adding 0.5 gives 33.
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * 屏幕宽度（px）
	 */
	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * 屏幕高度（px）
	 */
	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * 正方形图片的边长：屏幕宽度（px）
	 */
	public static int getScreenSize(Activity activity) {
		return getScreenWidth(activity);
	}

	/**
	 * 购物车一行内容的宽度：占满屏幕宽度，右侧的操作区在屏幕外，滑动时才显示
	 */
	public static int getItemWidth(Activity activity) {
		return getScreenWidth(activity);
	}

	/**
	 * 以屏幕像素计的宽度：传入的宽度已是本屏的 px，原样返回
	 */
	public static int convertSize(Activity activity, int width) {
		return width;
	}

	/**
	 * 状态栏高度：窗口可见区域的顶部位置
	 */
	public static int getStatusBarHeight(Activity activity) {
		Rect frame = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		// This is the top of the visible frame; before the window is laid out the rect can still
		// be empty, giving 0.
		return frame.top;
	}

	public static int getSdkInt() {
		return Build.VERSION.SDK_INT;
	}

	/**
	 * 应用的版本号（versionCode），取不到时为 0
	 */
	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// A missing package gives 0 rather than an exception.
			return 0;
		}
	}

	/**
	 * 隐藏软键盘
	 */
	public static void hideKeyboard(Activity activity, View view) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// getSystemService may return null, in which case nothing happens.
		if (imm != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * 当前是否有可用的网络连接
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active network gives false, and so does a network that is still connecting.
		return info != null && info.isConnected();
	}

	/**
	 * Anchored on both ends: a 1 followed by exactly ten more digits, eleven in all.
	 */
	private static final Pattern PHONE = Pattern.compile("^1[0-9]{10}$");

	/**
	 * 是否为手机号（11 位，1 开头）
	 */
	public static boolean isValidPhone(String phone) {
		// Surrounding spaces are trimmed before matching, and null is never valid.
		return phone != null && PHONE.matcher(phone.trim()).matches();
	}

	/**
	 * 需要隐藏部分的名字：用手机号作名字的
	 */
	public static boolean isMaskedName(String name) {
		return isValidPhone(name);
	}

	/**
	 * 隐藏手机号中间四位，如 138****5678
	 */
	public static String maskName(String name) {
		String phone = name.trim();
		// Needs at least seven characters after trimming, so check isMaskedName first.
		// "13812345678" keeps 138 and 5678 around four stars.
		return phone.substring(0, 3) + "****" + phone.substring(7);
	}

	/**
	 * 评分的文字说明（满分 5 分）
	 */
	public static String getScoreDescription(float score) {
		// Each bound is inclusive: 1.0 falls in the first band, 2.5 in the third, and anything
		// above 4 in the last. 0 and below also get the first.
		if (score <= 1) {
			return "很差";
		} else if (score <= 2) {
			return "较差";
		} else if (score <= 3) {
			return "一般";
		} else if (score <= 4) {
			return "满意";
		}
		return "非常满意";
	}

	/**
	 * 打开系统裁剪：裁成正方形，结果以 Bitmap 放在返回数据的 "data" 中，请求码 11
	 */
	public static void startPhotoCrop(Fragment fragment, Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true);
		// The result reaches the fragment's own onActivityResult, so the fragment, not its
		// activity, must handle code 11.
		fragment.startActivityForResult(intent, 11);
	}
}
