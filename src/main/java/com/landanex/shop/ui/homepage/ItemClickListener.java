/*
 * Opens the goods detail screen for a tapped grid item, or toggles that item's selection when the
 * adapter is in selection mode.
 */
package com.landanex.shop.ui.homepage;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.landanex.shop.bean.goodsdetial.GoodsSummary;
import com.landanex.shop.ui.homepage.goodsdetial.GoodsDetialActivity;

class ItemClickListener implements AdapterView.OnItemClickListener {
	final GoodsListFragment fragment;

	ItemClickListener(GoodsListFragment goodsListFragment) {
		fragment = goodsListFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (!fragment.adapter.isSelectionMode()) {
			// The row id is used as the adapter index; rows reporting -1 are ignored.
			if ((int)id != -1) {
				Intent intent = new Intent(fragment.getActivity(), GoodsDetialActivity.class);
				// skuId and saleId come from the GoodsSummary fields filled from the list
				// response; fromWhat passes on the fragment's sourceType.
				intent.putExtra("skuId", ((GoodsSummary)fragment.adapter.getItem((int)id)).getId());
				intent.putExtra("saleId", ((GoodsSummary)fragment.adapter.getItem((int)id)).getSaleId());
				intent.putExtra("fromWhat", fragment.sourceType);
				fragment.startActivity(intent);
			}
		} else {
			fragment.adapter.toggleSelection(view, (int)id);
		}
	}
}
