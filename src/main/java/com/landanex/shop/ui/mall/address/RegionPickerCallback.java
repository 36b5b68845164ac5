/*
 * Receives AddressPicker events on behalf of MyAddressActivity.
 */
package com.landanex.shop.ui.mall.address;

import com.landanex.shop.ui.common.AddressPicker;

/**
 * 地址选择回调处理类
 */
class RegionPickerCallback implements AddressPicker.SelectionListener {
    final MyAddressActivity activity;

    RegionPickerCallback(MyAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(String p_province, String p_city, String p_region) {
        // Joins the three names with no separator, e.g. Zhejiang, Hangzhou and Xihu become
        // ZhejiangHangzhouXihu. submitAddress only checks that this text is not empty.
        this.activity.regionText.setText(p_province + p_city + p_region);
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void onLoadEnd() {
        // Load end closes the progress dialog; load start opens nothing here.
        this.activity.hideProgressDialog();
    }
}
