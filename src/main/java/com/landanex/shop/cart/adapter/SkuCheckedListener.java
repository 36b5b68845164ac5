/*
 * Tracks which cart SKUs are checked. Every check or uncheck logs an analytics event through
 * MobclickAgent. The cart is reloaded with loadCart only when the SKU's membership in the
 * adapter's selectedSkuIds actually changes. A callback that repeats the current state logs its
 * event but triggers no reload.
 */
package com.landanex.shop.cart.adapter;

import android.widget.CompoundButton;

import com.landanex.shop.bean.cart.CartItemView;
import com.umeng.analytics.MobclickAgent;

class SkuCheckedListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    final CartAdapter adapter;
    private final CartItemView item;

    SkuCheckedListener(CartAdapter adapter, CartItemView item) {
        this.adapter = adapter;
        this.item = item;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            MobclickAgent.onEvent(adapter.context, "Goodscart_EditGoods");
            if (!adapter.selectedSkuIds.contains(item.getProdSkuId())) {
                adapter.selectedSkuIds.add(item.getProdSkuId());
                adapter.loadCart();
            }
        } else {
            MobclickAgent.onEvent(adapter.context, "Goodscart_cansal");
            if (adapter.selectedSkuIds.contains(item.getProdSkuId())) {
                adapter.selectedSkuIds.remove(item.getProdSkuId());
                adapter.loadCart();
            }
        }

    }
}
