/*
 * Starts loading a tab's content when the indicator animation toward that tab begins, so loading
 * overlaps the 150 ms slide instead of waiting for it to finish.
 */
package com.landanex.shop.ui.usercentre.order;

import android.view.animation.Animation;

class TabAnimationListener implements android.view.animation.Animation.AnimationListener {
    final OrderTabListener listener;
    private final int position;

    TabAnimationListener(OrderTabListener param, int i) {
        listener = param;
        position = i;
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
        // position is the tab chosen in OrderTabListener: 0, 1 and 2 call loadFirstTab,
        // loadSecondTab and loadThirdTab, and any other value does nothing.
        int i = position;
        switch (i)
        {
        default:
            return;
        case 0: // '\0'
            listener.activity.loadFirstTab();
            return;
        case 1: // '\001'
            listener.activity.loadSecondTab();
            return;
        case 2: // '\002'
            listener.activity.loadThirdTab();
            break;
        }
    }
}
