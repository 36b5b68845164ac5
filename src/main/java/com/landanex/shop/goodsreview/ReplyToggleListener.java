/*
 * Opens or closes a review row's reply input, but only after LoginGuard.requireLogin returns true.
 * Tapping the row that is already selected flips the input's visibility in place, with no redraw.
 */
package com.landanex.shop.goodsreview;

import android.view.View;

import com.landanex.shop.util.LoginGuard;

class ReplyToggleListener implements View.OnClickListener {
    final GoodsReviewAdapter adapter;
    private final int position;
    private final GoodsReviewAdapter.ReviewHolder holder;

    ReplyToggleListener(GoodsReviewAdapter adapter, int position, GoodsReviewAdapter.ReviewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (LoginGuard.requireLogin(adapter.activity)) {
            if (adapter.selectedPosition == position) {
                // 再次点击同一条评论，切换回复输入框
                adapter.selectedPosition = position;
                if (holder.questionLayout.getVisibility() == View.VISIBLE) {
                    // 收起
                    holder.questionLayout.setVisibility(View.GONE);
                } else {
                    // 回复内容
                    holder.questionLayout.setVisibility(View.VISIBLE);
                }
            } else {
                // 选中另一条评论，刷新列表
                adapter.selectedPosition = position;
                // Moving the selection redraws the list so getView hides the previous row's input;
                // for example, with row 2 open, tapping row 5 selects 5 and closes 2.
                adapter.notifyDataSetChanged();
            }
        }
    }
}
