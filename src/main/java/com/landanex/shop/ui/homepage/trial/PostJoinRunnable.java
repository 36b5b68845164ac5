/*
 * Submits the join request with the chosen address's id; TrialDetailActivity posts it one second
 * after an address is picked.
 */
package com.landanex.shop.ui.homepage.trial;

import com.landanex.shop.bean.mall.AddrView;

class PostJoinRunnable implements Runnable {
    final TrialDetailActivity activity;
    private final AddrView addrView;

    PostJoinRunnable(TrialDetailActivity activity, AddrView addrView) {
        this.activity = activity;
        this.addrView = addrView;
    }

    @Override
    public void run() {
        activity.postJoin(addrView.getId());
    }
}
