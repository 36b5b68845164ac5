/*
 * Sends a down vote for the review bound to the row once the login check passes. It also passes
 * the vote the row showed when bound, so VoteResponse can tell a new vote from a cancel.
 */
package com.landanex.shop.goodsreview;

import android.view.View;

import com.landanex.shop.bean.goodsdetial.SaleReviewView;
import com.landanex.shop.util.LoginGuard;

class UnuseClickListener implements View.OnClickListener {
    final GoodsReviewAdapter adapter;
    private final SaleReviewView review;
    private final String voteType;

    UnuseClickListener(GoodsReviewAdapter adapter, SaleReviewView review, String voteType) {
        this.adapter = adapter;
        this.review = review;
        this.voteType = voteType;
    }

    @Override
    public void onClick(View v) {
        if (LoginGuard.requireLogin(adapter.activity)) {
            adapter.voteReview(review.getId(), "unuse", voteType);
        }
    }
}
