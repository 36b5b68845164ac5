/*
 * On any touch, hides the soft keyboard through the login fragment, and returns false so the touch
 * still reaches normal handling.
 */
package com.landanex.shop.ui.usercentre;

import android.view.MotionEvent;
import android.view.View;

//隐藏键盘
class HideKeyboardTouchListener implements View.OnTouchListener {

	final LoginFragment fragment;

	HideKeyboardTouchListener(LoginFragment loginFragment){
		this.fragment = loginFragment;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		fragment.hideKeyboard(view);
		return false;
	}
}
