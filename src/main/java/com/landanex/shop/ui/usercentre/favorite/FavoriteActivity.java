/*
 * Hosts a GoodsListFragment in favorite mode and switches its multi-select mode from the title
 * bar's right button. The first tap enters select mode and relabels the button as delete. The next
 * tap deletes the selected goods, leaves select mode and restores the edit label. onDestroy
 * cancels any pending requests to the favourites list and delete URLs.
 */
package com.landanex.shop.ui.usercentre.favorite;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.landanex.shop.R;
import com.landanex.shop.network.volley.VolleyService;
import com.landanex.shop.ui.base.BaseFragmentActivity;
import com.landanex.shop.ui.homepage.GoodsListFragment;

/**
 * 我的收藏：收藏的商品列表（GoodsListFragment 的 favorite 模式）。
 * The right button of the title bar switches to multi-select ("编辑"); in that mode it deletes the
 * selected goods ("删除") and switches back.
 */
public class FavoriteActivity extends BaseFragmentActivity {

	GoodsListFragment fragment;
	TextView editButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_favorite);

		initTitle();
		// 2: back button, title and right button
		titleHelper.setStyle(2);
		titleHelper.setTitle(getString(R.string.favorite_title));
		editButton = titleHelper.getRightButton();
		editButton.setText(R.string.favorite_edit);
		titleHelper.setRightListener(this);

		// Created here, so the fragment field is set before any click on the right button can
		// reach onClick.
		fragment = new GoodsListFragment("favorite", 2);
		getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout, fragment).commit();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Only the right button is handled here; other clicks end in super.onClick.
		if (v.getId() == R.id.topRightLayout) {
			if (fragment.isSelectMode()) {
				// The delete runs while select mode is still on, before the mode is switched off.
				fragment.deleteSelected();
				fragment.setSelectMode(false);
				editButton.setText(R.string.favorite_edit);
			} else {
				fragment.setSelectMode(true);
				editButton.setText(R.string.favorite_delete);
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Requests are cancelled by URL before super.onDestroy, so late replies are dropped.
		VolleyService.newInstance().cancelAll("https://api.shop.example/api/biz/me/v1/meFavorites.htm");
		VolleyService.newInstance().cancelAll("https://api.shop.example/api/biz/me/v1/meFavorites/del.htm");
		super.onDestroy();
	}
}
