/*
 * Hooks up each page view as the pager adds it, setting the MultiPhotoViewDialog as its click and
 * long-click listener; removed pages are left as they are.
 */
package com.landanex.shop.ui.common;

import android.view.View;
import android.view.ViewGroup;

/**
 * Gives every page that the multi-photo pager adds the dialog's click (close) and long-click
 * (save) listeners.
 */
class PhotoPageBinder implements ViewGroup.OnHierarchyChangeListener {
	final MultiPhotoViewDialog dialog;

	PhotoPageBinder(MultiPhotoViewDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onChildViewAdded(View parent, View child) {
		child.setOnClickListener(dialog);
		child.setOnLongClickListener(dialog);
	}

	@Override
	public void onChildViewRemoved(View parent, View child) {
	}
}
