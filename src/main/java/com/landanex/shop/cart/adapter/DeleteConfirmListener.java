/*
 * Positive-button handler of the delete dialog; it looks up the item at the stored position,
 * deletes it through the adapter, logs an analytics event and closes the dialog.
 */
package com.landanex.shop.cart.adapter;

import android.content.DialogInterface;

import com.landanex.shop.bean.cart.CartItemView;
import com.umeng.analytics.MobclickAgent;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    private final int position;
    final CartAdapter adapter;

    DeleteConfirmListener(final CartAdapter parent, final int position) {
        this.adapter = parent;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {//删除操作
        // The item is read when confirm is pressed, so the row is whatever sits at this index at
        // that moment.
        final CartItemView model = adapter.cartItems.get(position);
        adapter.deleteItem(model);
        MobclickAgent.onEvent(adapter.context, "Goodscart_deltetone");
        dialog.dismiss();
    }

}
