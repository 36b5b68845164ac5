/*
 * Binds the shared title bar views in an activity's layout and controls which of its back button,
 * right button, title and content area are visible. The constructor looks up the views, applies
 * the NEITHER style and registers default clicks. Back finishes the activity, and the right area
 * opens the cart order list. Callers can then switch the style, set the title or replace either
 * click listener.
 */
package com.landanex.shop.ui.common;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landanex.shop.R;
import com.landanex.shop.db.dao.ShoppingCartDao;

import java.io.Serializable;

public class TitleBar implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Style codes for setStyle; any other value throws IllegalArgumentException.
	 */
	private static final int AllShow = 2;
	private static final int ONLY_ONE = 1;
	private static final int NEITHER = 4;
	private static final int BACK_BAR = 0;
	private static final int NoMiddleButton = 3;

	private LinearLayout backButtonLayout;
	private TextView backText;
	private TextView rightButton;
	private TextView titleText;
	private LinearLayout contentLayout;
	private RelativeLayout titleLayout;
	private RelativeLayout rightLayout;
	private int style = BACK_BAR;
	/**
	 * Read by BackClickListener and CartOrderClickListener to finish this activity or start
	 * another from it.
	 */
	Activity activity;
	ShoppingCartDao dbHelper;

	/**
	 * The context must be an Activity whose layout contains these ids; otherwise the cast throws
	 * ClassCastException.
	 */
	public TitleBar(final Context context) {
		// 绑定Activity
		activity = (Activity) context;

		// 得到Activity上的高度面板
		this.titleLayout = (RelativeLayout) activity.findViewById(R.id.titleLayout);
		// 得到面板中的按钮
		this.backButtonLayout = (LinearLayout) activity.findViewById(R.id.topBackButtonLayout);
		this.rightLayout = (RelativeLayout) activity.findViewById(R.id.topRightLayout);
		// 得到按钮上的文字
		this.backText = (TextView) activity.findViewById(R.id.back);
		this.rightButton = (TextView) activity.findViewById(R.id.topRightButton);
		// 得到中间的文字标题
		this.titleText = (TextView) activity.findViewById(R.id.title);
		// 得到面板下面的布局
		this.contentLayout = (LinearLayout) activity.findViewById(R.id.linearLayout);

		//默认只显示返回按钮
		setStyle(NEITHER);

		// 注册内部监听
		this.setBackListener(new BackClickListener(this));
		this.setRightListener(new CartOrderClickListener(this));

		this.dbHelper = new ShoppingCartDao(activity);
	}

	/**
	 * BACK_BAR hides both buttons and the title and shows the content layout. NoMiddleButton shows
	 * both buttons and the title but hides the content layout while keeping its space. Styles that
	 * do not touch the content layout leave its visibility unchanged.
	 */
	public void setStyle(int style) {
		this.style = style;
		switch (this.style) {
		case NEITHER:
			this.showBackButton();
			this.hideRightButton();
			this.titleText.setVisibility(View.VISIBLE);
			break;
		case ONLY_ONE:
			this.hideBackButton();
			this.showRightButton();
			this.titleText.setVisibility(View.VISIBLE);
			break;
		case BACK_BAR:
			this.hideBackButton();
			this.hideRightButton();
			this.contentLayout.setVisibility(View.VISIBLE);
			this.titleText.setVisibility(View.GONE);
			break;
		case NoMiddleButton:
			this.showBackButton();
			this.showRightButton();
			this.contentLayout.setVisibility(View.INVISIBLE);
			this.titleText.setVisibility(View.VISIBLE);
			break;
		// 全显示
		case AllShow:
			this.showBackButton();
			this.showRightButton();
			this.titleText.setVisibility(View.VISIBLE);
			break;

		default:
			throw new IllegalArgumentException("Custom title bar: no such style");
		}
	}

	public void setTitle(String title) {
		this.titleText.setVisibility(View.VISIBLE);
		// Example: a 12-character title is drawn at size 15 and may wrap. A later, shorter title
		// keeps those settings, since nothing resets them.
		if (title.length() > 11) {
			titleText.setTextSize(15);
			titleText.setSingleLine(false);
		}
		this.titleText.setText(title);
	}

	public void setBackListener(View.OnClickListener listener) {
		// Skipped when the layout has no back button view.
		if (this.backButtonLayout!=null) {
			this.backButtonLayout.setOnClickListener(listener);
		}
	}

	/**
	 * Listens on the whole right layout, not only on the rightButton text view.
	 */
	public void setRightListener(View.OnClickListener listener) {
		this.rightLayout.setOnClickListener(listener);
	}

	public void hideBackButton() {
		this.backButtonLayout.setVisibility(View.INVISIBLE);
	}

	public void hideRightButton() {
		this.rightLayout.setVisibility(View.INVISIBLE);
	}

	public void showBackButton() {
		if (this.backButtonLayout!=null) {
			this.backButtonLayout.setVisibility(View.VISIBLE);
		}
	}

	public void showRightButton() {
		this.rightLayout.setVisibility(View.VISIBLE);
	}
	
	public TextView getRightButton() {
		return rightButton;
	}

	public View getRightView() {
		return rightLayout;
	}

	/**
	 * Takes a View visibility constant such as View.GONE.
	 */
	public void setRightVisibility(int visibility) {
		this.rightLayout.setVisibility(visibility);
	}
}
