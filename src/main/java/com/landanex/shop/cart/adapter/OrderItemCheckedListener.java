/*
 * Keeps OrderItemAdapter's itemIds in step with one row's checkbox: checking adds the item's id
 * once, and unchecking removes it. Either way, the item and its new state go to the adapter's
 * result callback. The list then redraws so each row's clickability is worked out again.
 */
package com.landanex.shop.cart.adapter;

import android.widget.CompoundButton;

import com.landanex.shop.bean.order.SoItemView;

class OrderItemCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final OrderItemAdapter adapter;
    private final SoItemView item;

    OrderItemCheckedListener(OrderItemAdapter adapter, SoItemView item) {
        this.adapter = adapter;
        this.item = item;

    }

    public void onCheckedChanged(CompoundButton btn, boolean checked) {
        if (checked) {
            if (!adapter.itemIds.contains(item.getId())) {
                adapter.itemIds.add(item.getId());

            }
        } else {
            if (adapter.itemIds.contains(item.getId())) {
                // remove with a String argument removes the first equal element from the list, not
                // an index.
                adapter.itemIds.remove(item.getId());
            }
        }

        adapter.listener.onResult(item, checked);
        adapter.notifyDataSetChanged();
    }
}
