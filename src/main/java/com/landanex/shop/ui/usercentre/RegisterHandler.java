/*
 * Applies countdown messages to the fragment's get-code button. Message 100 writes the remaining
 * seconds with the seconds suffix, 101 restores the get-code text, clickability and normal
 * background, and other codes are ignored.
 */
package com.landanex.shop.ui.usercentre;

import android.os.Handler;
import android.os.Message;

import com.landanex.shop.R;

/**
 * @Description: 注册Handler
 */
class RegisterHandler extends Handler {
    final MobileRegisterFragment fragment;

    RegisterHandler(MobileRegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 100:
                // countdownSeconds is read when the message is handled, not when it was sent.
                fragment.countdownView.setText(new StringBuilder(String
                        .valueOf(fragment.countdownSeconds)).append(fragment.getString(R.string.seconds)).toString());
                break;
            case 101:
                fragment.countdownView.setText(fragment.getString(R.string.getcode));
                fragment.countdownView.setClickable(true);
                fragment.countdownView.setBackgroundResource(R.drawable.btn_pink_bg);
                break;
            default:
                break;
        }
    }
}
