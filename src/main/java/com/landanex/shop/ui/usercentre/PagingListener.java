package com.landanex.shop.ui.usercentre;

import com.landanex.shop.component.PagingListViewLayout;

/**
 * {@link PagingListViewLayout.LoadMoreListener} that loads the requested page via
 * {@link CommentReplyListActivity#loadCommentPage(int)}.
 */
class PagingListener implements PagingListViewLayout.LoadMoreListener {
    final CommentReplyListActivity owner;

    PagingListener(CommentReplyListActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadMore(int page) {
        // The page number from the list layout is passed through unchanged, with no offset or
        // bounds check here.
        owner.loadCommentPage(page);
    }
}
