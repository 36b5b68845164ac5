/*
 * Two calls, one to show and one to hide the button.
 */
package com.landanex.shop.listener;

/**
 * “回到顶部”按钮的显示与隐藏
 */
public interface QuickTopListener {
	void showQuickTop();

	void hideQuickTop();
}
