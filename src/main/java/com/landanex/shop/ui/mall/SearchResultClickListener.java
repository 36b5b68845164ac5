/*
 * Opens the goods detail screen for a tapped search result. The item's position, sku id and sale
 * id go in as intent extras, along with fromWhat set to 4.
 */
package com.landanex.shop.ui.mall;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.landanex.shop.bean.goodsdetial.GoodsSummary;
import com.landanex.shop.ui.homepage.goodsdetial.GoodsDetialActivity;

class SearchResultClickListener implements AdapterView.OnItemClickListener {
    final SearchActivity activity;

    SearchResultClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row id, not the view position, indexes goodsAdapter, and it is used both for the
        // lookup and as the "position" extra; a row whose id is -1 opens nothing.
        int index = (int) id;

        if (index != -1) {
            Intent intent = new Intent(activity, GoodsDetialActivity.class);
            intent.putExtra("position", index);
            intent.putExtra("skuId", ((GoodsSummary) activity.goodsAdapter.getItem(index)).getId());
            intent.putExtra("saleId", ((GoodsSummary) activity.goodsAdapter.getItem(index)).getSaleId());
            intent.putExtra("fromWhat", 4);
            activity.startActivity(intent);
        }
    }
}
