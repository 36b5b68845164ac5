/*
 * Recipe detail screen with a scroll view that switches between two copies of a header bar. Once
 * the lower copy's top offset is known, scrolling to or past it shows the upper copy and hides the
 * lower one, and scrolling back reverses that. Clicks on share and collect only show toasts.
 */
package com.landanex.shop.ui.homepage.classify;

import android.os.Bundle;
import android.view.View;

import com.landanex.shop.R;
import com.landanex.shop.component.ScrollYView;
import com.landanex.shop.ui.base.BaseActivity;
import com.landanex.shop.util.ToastUtils;

public class CookBookDetailActivity extends BaseActivity implements
		ScrollYView.ScrollListener {
	private ScrollYView scrollView;
	private View hoverLayout1, hoverLayout2;
	private int hoverLayoutTop;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_cookbook_detail);
		initViews();
	}

	private void initViews() {
		hoverLayout1 = findViewById(R.id.hover_layout1);
		hoverLayout2 = findViewById(R.id.hover_layout2);
		scrollView = (ScrollYView) findViewById(R.id.my_scroll_view);
		scrollView.setScrollListener(this);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			// Positions are read when the window gains focus, after layout. Until then the offset
			// stays 0, so any scroll y of 0 or more selects the upper copy.
			hoverLayoutTop = hoverLayout2.getTop();
		}
	}

	@Override
	public void onScrollPositionChanged(int y) {
		// With an offset of 300, y 299 keeps the lower copy visible and y 300 switches to the
		// upper one.
		if (y >= hoverLayoutTop) {
			hoverLayout1.setVisibility(View.VISIBLE);
			hoverLayout2.setVisibility(View.GONE);
		} else {
			hoverLayout1.setVisibility(View.GONE);
			hoverLayout2.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Each button and its text label share one case, so both show the same toast.
	 */
	public void onViewClick(View view) {
		switch (view.getId()) {
		case R.id.btn_goback:
			this.finish();
			break;
		case R.id.share_menu_text_view:
		case R.id.btn_menu_share:
			ToastUtils.showToast("分享菜谱");
			break;
		case R.id.collect_menu_text_view:
		case R.id.btn_menu_collect:
			ToastUtils.showToast("收藏菜谱");
			break;

		default:
			break;
		}
	}
}
