/*
 * Opens the category screen for one home menu entry, passing the whole MallMenu and its name as
 * extras.
 */
package com.landanex.shop.ui.homepage;

import android.content.Intent;
import android.view.View;

import com.landanex.shop.bean.mall.MallMenu;
import com.landanex.shop.ui.mall.ClassiFyActivity;

class MenuClickListener implements View.OnClickListener {
	private final MallMenu menu;
	final HomepageFragment fragment;

	MenuClickListener(HomepageFragment homepageFragment, MallMenu menu) {
		fragment = homepageFragment;
		this.menu = menu;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.getActivity(),ClassiFyActivity.class);
		// Putting the menu into the intent requires MallMenu to be Serializable or Parcelable.
		intent.putExtra("menuButton", menu);
		intent.putExtra("name", menu.getName());
		fragment.getActivity().startActivity(intent);
	}
}
