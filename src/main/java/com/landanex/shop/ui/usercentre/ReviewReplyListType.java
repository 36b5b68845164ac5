/*
 * Gson type token for List<ReviewReplyItem>. Subclassing TypeToken keeps the generic type readable
 * at runtime, and the reply-list callback uses it for parsing.
 */
package com.landanex.shop.ui.usercentre;

import com.google.gson.reflect.TypeToken;
import com.landanex.shop.bean.ReviewReplyItem;

import java.util.List;

class ReviewReplyListType extends TypeToken<List<ReviewReplyItem>> {
    final CommentReplyListCallback callback;

    ReviewReplyListType(CommentReplyListCallback commentReplyListCallback) {
        callback = commentReplyListCallback;
    }
}
