/*
 * Click handler for ProvinceCityDialog's list that closes the dialog and passes the tapped entry
 * on.
 */
package com.landanex.shop.ui.mall.address;

import android.view.View;
import android.widget.AdapterView;

import com.landanex.shop.bean.mall.ProvinceCity;

import java.util.ArrayList;

class ProvinceItemClickListener implements AdapterView.OnItemClickListener {
    final ProvinceCityDialog dialog;
    private final ArrayList provinces;

    ProvinceItemClickListener(ProvinceCityDialog dialog, ArrayList provinces) {
        this.dialog = dialog;
        this.provinces = provinces;
    }

    @Override
    public void onItemClick(AdapterView<?> a, View v, int index, long id) {
        // The list is the one given to the adapter, so index picks the entry that row shows. The
        // entry is cast from the raw list type.
        this.dialog.dismiss();
        this.dialog.listener.onProvinceSelected((ProvinceCity)this.provinces.get(index));
    }
}
