/*
 * Updates tab selection when the indicator slide starts, not when it ends. It deselects the
 * previous tab, selects the layout for the new position and stores it in the activity's
 * selectedTab. The position-to-layout mapping depends on hasThirdTab.
 */
package com.landanex.shop.ui.homepage.agent;

import android.view.animation.Animation;

class TabAnimationListener implements Animation.AnimationListener {

    final TabSwitchListener tabSwitchListener;
    private final int tabIndex;

    TabAnimationListener(TabSwitchListener listener, int index) {
        tabSwitchListener = listener;
        this.tabIndex = index;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // selectedTab is null before the first switch, so there is nothing to deselect then.
        if (tabSwitchListener.agentActivity.selectedTab != null) {
            tabSwitchListener.agentActivity.selectedTab.setSelected(false);
        }

        switch (tabIndex) {
            case 0:
                tabSwitchListener.agentActivity.beingDyrLayout.setSelected(true);
                tabSwitchListener.agentActivity.selectedTab = tabSwitchListener.agentActivity.beingDyrLayout;
                break;
            case 1:
                // With a third tab, position 1 is the share-to-gift tab. Without one, the
                // suggestion tab sits at position 1.
                if (tabSwitchListener.agentActivity.hasThirdTab) {
                    tabSwitchListener.agentActivity.shareToGiftLayout.setSelected(true);
                    tabSwitchListener.agentActivity.selectedTab = tabSwitchListener.agentActivity.shareToGiftLayout;
                } else {
                    tabSwitchListener.agentActivity.dyrSuggestionLayout.setSelected(true);
                    tabSwitchListener.agentActivity.selectedTab = tabSwitchListener.agentActivity.dyrSuggestionLayout;
                }
                break;
            // Position 2 exists only with three tabs and is the suggestion tab. Positions outside
            // 0 to 2 leave no tab selected.
            case 2:
                tabSwitchListener.agentActivity.dyrSuggestionLayout.setSelected(true);
                tabSwitchListener.agentActivity.selectedTab = tabSwitchListener.agentActivity.dyrSuggestionLayout;
                break;
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

}
