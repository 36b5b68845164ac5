package com.landanex.shop.ui.homepage.booking;

import android.view.View;
import android.widget.AdapterView;

import com.landanex.shop.bean.booking.AppointDefSkuView;

/**
 * Grid item handler that takes the clicked position's SKU from the detail activity's adapter and
 * opens goods detail with that SKU's skuId and saleId.
 */
class RecGoodsItemClickListener implements AdapterView.OnItemClickListener {

    final BookingDetailActivity activity;

    RecGoodsItemClickListener(BookingDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AppointDefSkuView skuView = (AppointDefSkuView) activity.recGoodsAdapter.getItem(position);
        activity.openGoodsDetail(skuView.getSkuId(), skuView.getSaleId());
    }

}
