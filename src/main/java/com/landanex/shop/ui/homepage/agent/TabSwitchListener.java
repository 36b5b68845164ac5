/*
 * Reacts to page changes by marking the new page's fragment visible to the user. It slides the
 * indicator image horizontally from the old tab's offset to the new one, then passes the same
 * position to TabAnimationListener. pendingTab holds the previous position while the animation is
 * chosen and is then overwritten with the new position.
 */
package com.landanex.shop.ui.homepage.agent;

import android.support.v4.app.Fragment;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.landanex.shop.adapter.FragmentPageController;

/**
 * 页面切换时移动tab指示器，并更新tab的选中状态
 */
class TabSwitchListener implements FragmentPageController.PageSelectedListener {

    final AgentMainActivity agentActivity;

    TabSwitchListener(AgentMainActivity activity) {
        this.agentActivity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        ((Fragment) agentActivity.fragments.get(position)).setUserVisibleHint(true);
        Animation animation = null;
        switch (position) {
            // The indicator's x offsets are 0 for tab 0, tabWidth for tab 1 and indicatorWidth for
            // tab 2, except that moves away from tab 0 start at currentTab. For example, moving
            // from 1 to 2 slides from tabWidth to indicatorWidth.
            case 0:
                if (agentActivity.pendingTab == 1) {
                    animation = new TranslateAnimation(agentActivity.tabWidth, 0, 0, 0);
                } else if (agentActivity.pendingTab == 2) {
                    animation = new TranslateAnimation(agentActivity.indicatorWidth, 0, 0, 0);
                }
                break;

            case 1:
                if (agentActivity.pendingTab == 0) {
                    animation = new TranslateAnimation(agentActivity.currentTab, agentActivity.tabWidth, 0, 0);
                } else if (agentActivity.pendingTab == 2) {
                    animation = new TranslateAnimation(agentActivity.indicatorWidth, agentActivity.tabWidth, 0, 0);
                }
                break;

            case 2:
                if (agentActivity.pendingTab == 0) {
                    animation = new TranslateAnimation(agentActivity.currentTab, agentActivity.indicatorWidth, 0, 0);
                } else if (agentActivity.pendingTab == 1) {
                    animation = new TranslateAnimation(agentActivity.tabWidth, agentActivity.indicatorWidth, 0, 0);
                }
                break;

            default:
                break;
        }

        agentActivity.pendingTab = position;
        // Fill-after keeps the indicator at its end offset once the 150 ms slide finishes, instead
        // of letting the view animation snap back.
        animation.setFillAfter(true);
        animation.setDuration(150);
        animation.setAnimationListener(new TabAnimationListener(this, position));
        agentActivity.imgTabNow.startAnimation(animation);
    }
}
