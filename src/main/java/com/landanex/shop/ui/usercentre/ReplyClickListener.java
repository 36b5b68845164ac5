/*
 * Opens the reply screen for one comment. On click it stores the tapped row's position in the list
 * activity, then starts the reply activity with the comment's id. The adapter's context must be an
 * Activity for the cast to succeed.
 */
package com.landanex.shop.ui.usercentre;

import android.app.Activity;
import android.view.View;

class ReplyClickListener implements View.OnClickListener {
    final CommentReplyListActivity.ReplyAdapter adapter;
    private final String replyId;
    private final int replyPosition;

    ReplyClickListener(CommentReplyListActivity.ReplyAdapter replyAdapter, int position, String id) {
        adapter = replyAdapter;
        replyPosition = position;
        replyId = id;
    }

    @Override
    public void onClick(View view) {
        adapter.activity.replyPosition = replyPosition;
        CommentReplyActivity.start((Activity) adapter.context, replyId);
    }
}
