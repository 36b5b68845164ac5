/*
 * Click handler on a praise item's count text that does the same as the heart-icon listener. It
 * shows the captured count plus one, makes both views unclickable through updatePraiseCount, and
 * sends the praise for the item's id. Because both views are disabled, whichever listener fires
 * first blocks the other.
 */
package com.landanex.shop.ui.homepage.agent;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.landanex.shop.bean.SiteSupportView;

class PraiseTextClickListener implements View.OnClickListener {

    final AgentFeedbackFragment fragment;
    private final SiteSupportView praiseItem;
    private final TextView countText;
    private final ImageView praiseIcon;

    PraiseTextClickListener(AgentFeedbackFragment fragment, ImageView praiseImageView,
                            TextView countText, SiteSupportView siteSupport) {
        this.fragment = fragment;
        praiseIcon = praiseImageView;
        this.countText = countText;
        praiseItem = siteSupport;
    }

    @Override
    public void onClick(View v) {
        fragment.updatePraiseCount(praiseIcon, countText, praiseItem.getCount() + 1);
        fragment.sendPraise(praiseItem.getId());
    }

}
