/*
 * Handles the go-shopping button on an empty order list: it sets the application flag code to 0,
 * opens MainActivity and finishes the hosting activity so it leaves the back stack.
 */
package com.landanex.shop.ui.usercentre.order;

import android.content.Intent;
import android.view.View;

import com.landanex.shop.common.SKGShopApplication;
import com.landanex.shop.ui.MainActivity;

class ShoppingButtonListener implements android.view.View.OnClickListener {
    final OrderListFragment fragment;

    ShoppingButtonListener(OrderListFragment param) {
        fragment = param;
    }

    @Override
    public void onClick(View v) {
       SKGShopApplication.setFlagCode(0);
        Intent intent = new Intent(fragment.getActivity(), MainActivity.class);
        fragment.startActivity(intent);
        fragment.getActivity().finish();
    }
}
