/*
 * Toggles a row's checkbox when the row's clickable view is tapped; setChecked with the inverted
 * state fires any OnCheckedChangeListener set on that box.
 */
package com.landanex.shop.cart.adapter;

import android.view.View;

class CheckBoxClickListener implements View.OnClickListener {
    final CartAdapter adapter;
    private final CartAdapter.ViewHolder holder;

    CheckBoxClickListener(CartAdapter adapter, CartAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    public void onClick(View v) {
        holder.checkBox.setChecked(!holder.checkBox.isChecked());
    }
}
