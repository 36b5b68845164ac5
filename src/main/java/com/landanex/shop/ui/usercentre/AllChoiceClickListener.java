package com.landanex.shop.ui.usercentre;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

/**
 * {@link View.OnClickListener} that toggles select-all and switches the cart adapter
 * between selecting and unselecting all items.
 */
class AllChoiceClickListener implements View.OnClickListener {
    final CartFragment owner;

    AllChoiceClickListener(CartFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // The flag flips before the test, so each branch follows the new state. Only select-all
        // records a named analytics event; unselect passes an empty event id.
        owner.allSelected = !owner.allSelected;
        if (owner.allSelected) {
            MobclickAgent.onEvent(owner.getActivity(), "Goodscart_Allchoice");

            owner.cartAdapter.refreshCart();

        } else {
            MobclickAgent.onEvent(owner.getActivity(), "");
            owner.cartAdapter.resetSelection();
        }
    }
}
