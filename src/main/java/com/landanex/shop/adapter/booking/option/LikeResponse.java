/*
 * Completes a like request sent by RushCollectAdapter.sendLike. On success it shows the row as
 * liked, raises the stored count of each item with the same id and records the like in likeDao, so
 * later binds and taps see it. It then releases the adapter's requesting flag. On failure it only
 * releases the flag, which leaves the row unliked so the user can tap again.
 */
package com.landanex.shop.adapter.booking.option;

import com.landanex.shop.bean.booking.BookingLike;
import com.landanex.shop.bean.booking.RushCollectView;
import com.landanex.shop.network.volley.IResponse;

class LikeResponse implements IResponse<Object> {

    private final int position;
    private final RushCollectAdapter.ViewHolder holder;
    private final String id;
    private final String userId;
    final RushCollectAdapter owner;

    LikeResponse(RushCollectAdapter rushCollectAdapter, int position, RushCollectAdapter.ViewHolder holder, String id, String userId) {

        this.owner = rushCollectAdapter;
        this.position = position;
        this.holder = holder;
        this.id = id;
        this.userId = userId;
    }

    @Override
    public void onSuccess(String apiType, String method, Object obj) {
        // The value passed in is the item's count, so the row shows count plus one, e.g. 9 becomes
        // 10, and the item keeps that count for its next bind.
        owner.showLiked(this.holder, this.position + 1);
        // Updating the list items keeps the new count when the row is rebound later, e.g. after
        // scrolling back to it.
        for (RushCollectView item : this.owner.items) {
            if (this.id.equals(item.getId())) {
                item.setCount(this.position + 1);
            }
        }
        BookingLike like = new BookingLike();
        like.setId(this.id);
        like.setUserId(this.userId);
        this.owner.likeDao.insert(like);
        // Cleared last, so no second like can start before the local record is written.
        this.owner.requesting = false;
    }

    @Override
    public void onFailure(String apiType, int actionType, String errorInfo) {
        this.owner.requesting = false;
    }
}
