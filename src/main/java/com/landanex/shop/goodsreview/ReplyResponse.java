/*
 * Handles the reply post: on success it shows a NoteDialog with the sent message, and the dialog's
 * button runs ReplySentListener to reset the row.
 */
package com.landanex.shop.goodsreview;

import com.landanex.shop.R;
import com.landanex.shop.network.volley.IResponse;
import com.landanex.shop.ui.common.NoteDialog;

class ReplyResponse implements IResponse<Object> {
    final GoodsReviewAdapter adapter;
    private final GoodsReviewAdapter.ReviewHolder holder;

    ReplyResponse(GoodsReviewAdapter adapter, GoodsReviewAdapter.ReviewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onSuccess(String url, String response, Object obj) {
        // 发送成功
        new NoteDialog(adapter.activity, adapter.activity.getString(R.string.comment_sended), new ReplySentListener(this, holder)).show();
    }

    /**
     * A failed post does nothing, so the typed text and the open input stay as they were.
     */
    @Override
    public void onFailure(String url, int errorNo, String strMsg) {
    }
}
