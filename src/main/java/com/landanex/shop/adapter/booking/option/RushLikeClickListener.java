/*
 * Starts a like for one item on tap, with at most one request pending across the whole adapter.
 */
package com.landanex.shop.adapter.booking.option;

import android.view.View;

import com.landanex.shop.bean.booking.RushCollectView;
import com.landanex.shop.util.SharedPrefs;
import com.landanex.shop.util.StringUtils;

class RushLikeClickListener implements View.OnClickListener {

    private final RushCollectView item;
    private final RushCollectAdapter.ViewHolder holder;
    final RushCollectAdapter owner;

    RushLikeClickListener(RushCollectAdapter rushCollectAdapter, RushCollectView item, RushCollectAdapter.ViewHolder holder) {

        this.owner = rushCollectAdapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (!this.owner.requesting) {
            // The flag is set before the checks, so each branch that sends nothing must clear it
            // again, as the already-liked branches do.
            this.owner.requesting = true;
            SharedPrefs prefs = SharedPrefs.getInstance(this.owner.context);
            String sid = prefs.getString2("sid");
            // With a stored session id the like is checked and sent under the member's user id;
            // otherwise it uses the fixed id that bindLikeState also uses.
            if (StringUtils.isNotEmpty(sid)) {
                if (this.owner.likeDao.exists(this.item.getId(), this.owner.userId)) {
                    this.owner.requesting = false;
                } else {
                    // Sends the item's current count, and LikeResponse shows one more than that.
                    this.owner.sendLike(this.holder, this.item.getId(), this.item.getCount(), this.owner.userId);
                }
            } else {
                if (this.owner.likeDao.exists(this.item.getId(), "skg_user")) {
                    this.owner.requesting = false;
                } else {
                    this.owner.sendLike(this.holder, this.item.getId(), this.item.getCount(), "skg_user");
                }
            }
        }
    }
}
