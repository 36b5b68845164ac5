/*
 * Share-button handler for ShareToGiftFragment. When the fragment has a cash activity, it passes
 * that activity's link, name, description and image to the hosting AgentMainActivity's share
 * method.
 */
package com.landanex.shop.ui.homepage.agent;

import android.view.View;

import com.landanex.shop.util.ToastUtils;

class ShareClickListener implements View.OnClickListener {
    final ShareToGiftFragment fragment;

    ShareClickListener(ShareToGiftFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.cashActivity != null) {
            ((AgentMainActivity) fragment.getActivity()).
                    shareContent(fragment.cashActivity.getRelUrl(),
                            fragment.cashActivity.getName(),
                            fragment.cashActivity.getDesc(),
                            fragment.cashActivity.getActImg());
        } else {
            // cashActivity is still null when no non-empty activity list has been shown.
            ToastUtils.showToast("分享失败");
        }
    }
}
