/*
 * Click handler for a row's delete button; it opens the adapter's confirmation dialog for the row
 * position captured when the row was bound.
 */
package com.landanex.shop.cart.adapter;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
    private final int position;
    final CartAdapter adapter;

    DeleteClickListener(CartAdapter parent,int position) {
        adapter = parent;
        this.position=position;
    }

    @Override
    public void onClick(View v) {
        adapter.confirmDelete(position);
    }
}
