/*
 * On each session change, refreshes the login state and reloads the level info, then checks the
 * sid stored in SharedPrefs.
 */
package com.landanex.shop.ui.usercentre;

import android.database.ContentObserver;
import android.os.Handler;
import android.view.View;

import com.landanex.shop.util.SharedPrefs;
import com.landanex.shop.util.StringUtils;

/**
 * Refreshes the login state and level info on change and hides the badges when there is no session.
 */
class SidContentObserver extends ContentObserver {
    final UserCenterFragment owner;

    SidContentObserver(UserCenterFragment owner, Handler handler) {
        super(handler);
        this.owner = owner;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        owner.updateLoginState();
        owner.loadLevelInfo();
        String sid = SharedPrefs.getInstance(owner.getActivity()).getString2("sid");
        // With no sid, the order badges, the points line, the coupon count and the message view
        // are hidden; nothing here makes them visible again, so a non-empty sid leaves them as
        // they are.
        if (StringUtils.isEmpty((Object) sid)) {
            owner.payCountText.setVisibility(View.GONE);
            owner.commentCountText.setVisibility(View.GONE);
            owner.addressCountText.setVisibility(View.GONE);
            owner.pointNumText.setVisibility(View.GONE);
            owner.couponNumText.setVisibility(View.GONE);
            owner.message.setVisibility(View.GONE);
        }

    }
}
