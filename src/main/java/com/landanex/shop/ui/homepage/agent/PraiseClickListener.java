/*
 * Click handler for one praise item's heart icon. It shows the item's count plus one, disables
 * clicks on the icon and the count text, then sends the praise for the item's id. The count comes
 * from the SiteSupportView captured at creation, so it is the loaded count plus one.
 */
package com.landanex.shop.ui.homepage.agent;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.landanex.shop.bean.SiteSupportView;

class PraiseClickListener implements View.OnClickListener {

    final AgentFeedbackFragment fragment;
    private final SiteSupportView praiseItem;
    private final TextView countText;
    private final ImageView praiseIcon;

    PraiseClickListener(AgentFeedbackFragment fragment, ImageView praiseImageView,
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
