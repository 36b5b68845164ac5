/*
 * Fills the recommended goods list from the reply and sets the section's visibility. On success it
 * shows the header and more button, then either rebinds the existing item views when the count
 * matches or rebuilds goodsLayout with one new item view per product. Success and failure both
 * notify the section's callback afterwards, and both hide the header, goods list and footer
 * whenever goodsLayout has no children.
 */
package com.landanex.shop.ui.homepage;

import android.view.View;

import com.landanex.shop.bean.home.SaleEntityBriefView;
import com.landanex.shop.bean.home.SaleEntityListAPIResult;
import com.landanex.shop.network.volley.IResponse;
import com.landanex.shop.util.StringUtils;

import java.util.List;

class RecSaleResponse implements IResponse<Object> {
    final HomeSortView2 homeView;

    RecSaleResponse(HomeSortView2 homeView) {
        this.homeView = homeView;
    }

    @Override
    public void onSuccess(String httpUrl, String jsonResulet, Object obj){
        List<SaleEntityBriefView> list = null;

        // These are shown before parsing, and the final child-count check hides them again if
        // nothing was added.
        this.homeView.sortFirstLayout.setVisibility(View.VISIBLE);
        this.homeView.checkLayout.setVisibility(View.VISIBLE);
        if (StringUtils.isNotEmpty(obj)) {
            SaleEntityListAPIResult result = (SaleEntityListAPIResult) obj;
            list = result.getSaleEntityBriefViews();
            // A missing or empty list keeps the previous items, so earlier goods stay visible.
            if ((list != null) && (!list.isEmpty())) {
                // Reuse the existing item views when the count is unchanged
                if (this.homeView.goodsLayout.getChildCount() == list.size()) {
                    SaleEntityItemView itemView = null;
                    for (int i = 0; i < list.size(); i++) {
                        itemView = (SaleEntityItemView) this.homeView.goodsLayout.getChildAt(i);
                        itemView.bind((SaleEntityBriefView) list.get(i), this.homeView.context);
                    }
                } else {
                    // Rebuilding also makes goodsLayout and holdView visible again after an
                    // earlier empty reply hid them.
                    this.homeView.goodsLayout.removeAllViews();
                    this.homeView.goodsLayout.setVisibility(View.VISIBLE);
                    this.homeView.holdView.setVisibility(View.VISIBLE);
                    SaleEntityItemView itemView = null;
                    for (int i = 0; i < list.size(); i++) {
                        itemView = new SaleEntityItemView(this.homeView.context, null, (SaleEntityBriefView) list.get(i));
                        this.homeView.goodsLayout.addView(itemView);
                    }
                }
            }
        }
        // The callback receives null on every path, so it only signals that loading finished.
        this.homeView.callback.onResult(null);
        // With no items, for example when the first load returns an empty list, the whole section
        // collapses.
        if(homeView.goodsLayout.getChildCount() == 0){
            this.homeView.sortFirstLayout.setVisibility(View.GONE);
            this.homeView.holdView.setVisibility(View.GONE);
            this.homeView.goodsLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure(String httpUrl, int code, String msg){
        // A failure keeps any goods already shown and hides the section only when none exist.
        this.homeView.callback.onResult(null);
        if(homeView.goodsLayout.getChildCount() == 0){
            this.homeView.sortFirstLayout.setVisibility(View.GONE);
            this.homeView.holdView.setVisibility(View.GONE);
            this.homeView.goodsLayout.setVisibility(View.GONE);
        }
    }
}
