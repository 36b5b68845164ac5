/*
 * Handles a click on the empty-list placeholder by opening MainActivity and finishing the current
 * activity; for source type 2 it first resets the application flag code to 0.
 */
package com.landanex.shop.ui.homepage;

import android.content.Intent;
import android.view.View;

import com.landanex.shop.common.SKGShopApplication;
import com.landanex.shop.ui.MainActivity;

class BackToMainListener implements View.OnClickListener{
	final GoodsListFragment fragment;

	BackToMainListener(GoodsListFragment goodsListFragment) {
		fragment = goodsListFragment;
	}

	@Override
	public void onClick(View v) {
		if(fragment.sourceType == 2){
		    SKGShopApplication.setFlagCode(Integer.valueOf(0));
		}
		Intent i = new Intent(fragment.getActivity(),MainActivity.class);
		fragment.startActivity(i);
		fragment.getActivity().finish();
		
	}
}
