/*
 * Reacts to order pager page changes by flagging the new fragment as visible and sliding the tab
 * indicator from the old tab's x offset to the new one's over 150 ms. TabAnimationListener, on
 * animation start, calls the matching tab's load method on MyOrderActivity. currentIndex is
 * updated before the animation starts, so it always holds the tab the indicator is moving to.
 */
package com.landanex.shop.ui.usercentre.order;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.landanex.shop.adapter.FragmentPageController;

class OrderTabListener implements FragmentPageController.PageSelectedListener {
    final MyOrderActivity activity;

    OrderTabListener(MyOrderActivity param) {
        activity = param;
    }

    @Override
    public void onPageSelected(int i)
    {
        activity.fragments.get(i).setUserVisibleHint(true);
        // The start and end offsets come from the activity's per-tab indicator offsets; for
        // example, moving from tab 2 to tab 1 slides from indicatorOffset2 to indicatorOffset1.
        Animation obj = null;
        switch (i)
        {
        case 0:
            // Moves toward tab 0 end at x 0.0, not at indicatorOffset0.
            if(activity.currentIndex == 1)
                obj = new TranslateAnimation(activity.indicatorOffset1, 0.0F, 0.0F, 0.0F);
            else
            if(activity.currentIndex == 2)
                obj = new TranslateAnimation(activity.indicatorOffset2, 0.0F, 0.0F, 0.0F);
            break;
        case 1:
            if(activity.currentIndex == 0)
                obj = new TranslateAnimation(activity.indicatorOffset0, activity.indicatorOffset1, 0.0F, 0.0F);
            else
            if(activity.currentIndex == 2)
                obj = new TranslateAnimation(activity.indicatorOffset2, activity.indicatorOffset1, 0.0F, 0.0F);
            break;
        case 2:
            if(activity.currentIndex == 0)
                obj = new TranslateAnimation(activity.indicatorOffset0, activity.indicatorOffset2, 0.0F, 0.0F);
            else
            if(activity.currentIndex == 1)
                obj = new TranslateAnimation(activity.indicatorOffset1, activity.indicatorOffset2, 0.0F, 0.0F);
            break;
        default:
            break;
        }
        activity.currentIndex = i;
        // Fill-after keeps the indicator at the end offset, because a TranslateAnimation only
        // moves the drawing and not the view itself.
        obj.setFillAfter(true);
        obj.setDuration(150L);
        obj.setAnimationListener(new TabAnimationListener(this, i));
        activity.indicatorView.startAnimation(obj);
    }
}
