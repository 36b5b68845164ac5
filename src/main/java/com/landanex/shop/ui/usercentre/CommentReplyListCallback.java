/*
 * Handles the reply-list response for the comment reply screen. It parses the "saleReviewViews"
 * array into reply items, appends them to the activity's replies, records the total on the
 * pagination helper and refreshes the adapter. A failure shows the pagination's empty-loading
 * state instead.
 */
package com.landanex.shop.ui.usercentre;

import com.landanex.shop.network.JsonUtil;
import com.landanex.shop.network.volley.IResponse;

import java.util.ArrayList;

class CommentReplyListCallback implements IResponse<Object> {
    final CommentReplyListActivity activity;

    CommentReplyListCallback(CommentReplyListActivity commentReplyListActivity) {
        activity = commentReplyListActivity;
    }

    @Override
    public void onSuccess(String url, String result, Object t) {
        ArrayList parseArrayList = JsonUtil.parseArrayList(result, new ReviewReplyListType(this).getType(), "saleReviewViews");
        if (parseArrayList != null) {
            activity.replies.addAll(parseArrayList);
            try {
                // A missing or non-numeric totalRecords falls back to a total of 0, and the
                // replies already appended stay in the list.
                activity.pagination.setTotalCount(Integer.parseInt(JsonUtil.getField(result, "totalRecords")));
            } catch (Exception e) {
                activity.pagination.setTotalCount(0);
                e.printStackTrace();
            }
        } else {
            activity.pagination.setTotalCount(0);
        }
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(String url, int errorNo, String strMsg) {
        activity.pagination.showLoadingEmpty();
    }
}
