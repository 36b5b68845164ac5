/*
 * Click listener that makes a CategoryFragment request its top-level categories again; the
 * fragment sets it on its reload layout.
 */
package com.landanex.shop.ui.mall;

import android.view.View;

class CategoryClickListener implements View.OnClickListener {
	final CategoryFragment fragment;

	CategoryClickListener(CategoryFragment categoryFragment) {
		this.fragment = categoryFragment;
	}

	@Override
	public void onClick(View view) {
		fragment.loadTopCategories();
	}
}
