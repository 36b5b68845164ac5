/*
 * Sends the text typed in a row's reply box as a reply to that row's review, but only after
 * LoginGuard.requireLogin returns true.
 */
package com.landanex.shop.goodsreview;

import android.view.View;

import com.landanex.shop.bean.goodsdetial.SaleReviewView;
import com.landanex.shop.util.StringUtils;
import com.landanex.shop.util.ToastUtils;
import com.landanex.shop.util.LoginGuard;

class SubmitReplyListener implements View.OnClickListener {
    final GoodsReviewAdapter adapter;
    private final GoodsReviewAdapter.ReviewHolder holder;
    private final SaleReviewView review;

    SubmitReplyListener(GoodsReviewAdapter adapter, GoodsReviewAdapter.ReviewHolder holder, SaleReviewView review) {
        this.adapter = adapter;
        this.holder = holder;
        this.review = review;
    }

    @Override
    public void onClick(View v) {
        if (LoginGuard.requireLogin(adapter.activity)) {
            final String content = holder.questionInput.getText().toString().trim();
            // Input is trimmed first, so text of only spaces counts as empty: a toast asks for
            // content and nothing is sent.
            if (StringUtils.isEmpty(content)) {
                ToastUtils.showToast("请填写内容");
            } else {
                adapter.sendReply(review.getId(), content, holder);
            }
        }
    }
}
