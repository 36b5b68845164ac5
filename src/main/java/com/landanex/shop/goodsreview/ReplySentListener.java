/*
 * Runs when the confirmation dialog's button is pressed. It empties and unfocuses the reply box,
 * closes the input, calls the adapter's callback with null, then dismisses the dialog.
 */
package com.landanex.shop.goodsreview;

import android.app.Dialog;
import android.view.View;

import com.landanex.shop.ui.common.UpdateDialog;

class ReplySentListener implements UpdateDialog.SingleButtonClickListener {
    final ReplyResponse response;
    private final GoodsReviewAdapter.ReviewHolder holder;

    ReplySentListener(ReplyResponse response, GoodsReviewAdapter.ReviewHolder holder) {
        this.response = response;
        this.holder = holder;
    }

    @Override
    public void onClick(Dialog dialog) {
        holder.questionInput.setText("");
        holder.questionInput.clearFocus();
        // Resetting to -1 as well as hiding the layout keeps the input closed when getView next
        // binds this row.
        response.adapter.selectedPosition = -1;
        holder.questionLayout.setVisibility(View.GONE);
        response.adapter.callback.onResult(null);
        dialog.dismiss();
    }
}
