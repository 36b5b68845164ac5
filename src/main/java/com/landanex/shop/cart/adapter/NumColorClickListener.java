/*
 * Opens the sku dialog when an edit-mode row is clicked, but only while no cart request is
 * running. The dialog starts from the current item's sku id and quantity, and its result goes to a
 * SkuSelectionCallback that holds this listener, the position and the model. The busy flag is
 * checked again before showing, so the dialog is not opened if a request started while it was
 * being built.
 */
package com.landanex.shop.cart.adapter;

import android.view.View;

import com.landanex.shop.bean.cart.CartItemView;
import com.landanex.shop.ui.homepage.goodsdetial.SkuSelectDialog;
import com.umeng.analytics.MobclickAgent;

class NumColorClickListener implements View.OnClickListener {
        private final int position;
        final CartAdapter adapter;
        private final CartItemView model;

        NumColorClickListener(final CartAdapter parent, final int position, CartItemView model) {
            adapter = parent;
            this.position = position;
            this.model = model;
        }
        @Override
        public void onClick(View v) {
            if (!adapter.requestInProgress) {
                MobclickAgent.onEvent(adapter.context, "Goodscart_NumColor");
                String id = ((CartItemView) adapter.getItem(position)).getProdSkuId();
                    SkuSelectDialog productDialog = new SkuSelectDialog(adapter.context, id, 2, ((CartItemView) adapter.getItem(position)).getQty());
                    productDialog.setOnCartAddListener(new SkuSelectionCallback(this, position, model));
                    if (!adapter.requestInProgress) {
                        productDialog.show();
                    }
            }
        }
    }
