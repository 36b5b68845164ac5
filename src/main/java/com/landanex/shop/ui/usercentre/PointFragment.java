/*
 * Builds the points screen by inflating a layout with one image, then sizing that image to fill
 * the width with a height scaled from the screen width.
 */
package com.landanex.shop.ui.usercentre;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.landanex.shop.R;
import com.landanex.shop.ui.base.BaseFragment;
import com.landanex.shop.util.DisplayUtil;

public class PointFragment extends BaseFragment {

	ImageView pointImage;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_point, null);
		pointImage = (ImageView) view.findViewById(R.id.image);
		// Multiplication runs before integer division, so a converted width of 1080 gives exactly
		// 2334 and any remainder is dropped.
		int width = DisplayUtil.getScreenWidth(getActivity());
		// keep the image's 1080x2334 aspect ratio
		int height = DisplayUtil.convertSize(getActivity(), width) * 2334 / 1080;
		// The cast requires the image's parent in fragment_point to be a FrameLayout; any other
		// parent type throws ClassCastException here.
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) pointImage.getLayoutParams();
		params.width = FrameLayout.LayoutParams.FILL_PARENT;
		params.height = height;
		return view;
	}
}
