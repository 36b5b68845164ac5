/*
 * Hides the soft keyboard on any touch of the form and returns false, so the touch still reaches
 * the view.
 */
package com.landanex.shop.ui.usercentre;

import android.view.MotionEvent;
import android.view.View;

/**
 * @Description: 注册触摸事件处理
 */
class RegisterTouchListener implements View.OnTouchListener {
    final MobileRegisterFragment fragment;

    RegisterTouchListener(MobileRegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        fragment.hideKeyboard(v);
        return false;
    }
}
