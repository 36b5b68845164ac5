/*
 * Snaps a row's horizontal scroll open or closed when the finger lifts, based on how far the row
 * was dragged. After snapping, it records the row as the swiped one and redraws, and the redraw
 * scrolls every other row back shut.
 */
package com.landanex.shop.cart.adapter;

import android.view.MotionEvent;
import android.view.View;

class SwipeTouchListener implements View.OnTouchListener {
    private final int position;

    final CartAdapter adapter;

    SwipeTouchListener(final CartAdapter cartAdapter, final int position) {
        this.adapter = cartAdapter;
        this.position = position;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean b = false;
        switch (event.getAction()) {
            // Only ACTION_UP is handled and consumed; every other action returns false.
            case MotionEvent.ACTION_UP:
                // snap the row open or closed depending on how far it was swiped
                CartAdapter.ViewHolder holder = (CartAdapter.ViewHolder) v.getTag();
                int scrollX = holder.scrollView.getScrollX();
                int actionW = holder.actionLayout.getWidth();
                // Opens past half the action width; for example, with actions 200 px wide, a
                // scroll of 80 closes the row and 120 opens it.
                if (scrollX < actionW / 2) {
                    holder.scrollView.smoothScrollTo(0, 0);
                } else {
                    holder.scrollView.smoothScrollTo(actionW, 0);
                }
                // Makes getView close every row except this one on the redraw that follows.
                adapter.selectedPosition = position;
                adapter.notifyDataSetChanged();
                b = true;
                break;
        }
        return b;
    }

}
