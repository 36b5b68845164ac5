package com.landanex.shop.ui.usercentre;

import java.util.HashMap;

/**
 * {@link com.landanex.shop.network.volley.IRequest} implementation for the paged
 * comment-reply list. Always uses {@code pageSize=10}, with {@code page} from the ctor
 * and {@code sId} from the activity.
 */
class CommentReplyParamsRequest implements com.landanex.shop.network.volley.IRequest {
    final CommentReplyListActivity owner;
    private final int page;

    CommentReplyParamsRequest(CommentReplyListActivity owner, int page) {
        this.owner = owner;
        this.page = page;
    }

    @Override
    public HashMap<String, String> getParams(String url) {
        HashMap<String, String> map = new HashMap<String, String>();
        // The key is "sId" with a capital I, unlike "sid" in the other requests. The page size is
        // fixed at 10, so with pages starting at 1, page 3 asks for items 21 to 30.
        map.put("sId", owner.sId);
        map.put("page", String.valueOf(page));
        map.put("pageSize", String.valueOf(10));
        return map;
    }
}
