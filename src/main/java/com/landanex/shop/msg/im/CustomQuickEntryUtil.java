/*
 * Adds a floating chat entry over an activity's content and toggles it, finding it again later by
 * its fixed view id.
 */
package com.landanex.shop.msg.im;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.landanex.shop.R;
import com.landanex.shop.ui.NewMessageReceivedView;

/**
 * 客服快捷入口：页面右下角浮动的聊天入口（带新消息红点）
 */
public class CustomQuickEntryUtil {

	/** 显示快捷入口，页面上还没有时加上 */
	public static void showQuickEntry(Activity activity) {
		View entry = activity.findViewById(R.id.quick_entry);
		// The id marks the entry, so repeated calls reuse one view instead of stacking new ones.
		// Hiding keeps the view in the layout for the next show.
		if (entry == null) {
			entry = new NewMessageReceivedView(activity, null);
			entry.setId(R.id.quick_entry);
			FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
			// Added last to the content FrameLayout, so it draws above the page, sized to its
			// content in the bottom right corner.
			content.addView(entry, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));
		}
		entry.setVisibility(View.VISIBLE);
	}

	/** 隐藏快捷入口 */
	public static void hideQuickEntry(Activity activity) {
		View entry = activity.findViewById(R.id.quick_entry);
		if (entry != null) {
			entry.setVisibility(View.GONE);
		}
	}
}
