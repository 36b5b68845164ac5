/*
 * Shows a static explanation screen by inflating a fixed layout; passing null as the parent means
 * the layout root's own layout parameters are not applied against the container.
 */
package com.landanex.shop.ui.usercentre;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.landanex.shop.R;
import com.landanex.shop.ui.base.BaseFragment;

public class ExplainFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_explain, null);
	}

}
