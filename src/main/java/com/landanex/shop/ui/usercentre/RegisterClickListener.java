/*
 * Register-button handler for MobileRegisterFragment: it logs a "register" analytics event, then
 * passes the trimmed auth-code field text to validateAndCheckCode.
 */
package com.landanex.shop.ui.usercentre;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class RegisterClickListener implements View.OnClickListener
{
    final MobileRegisterFragment fragment;

    RegisterClickListener(MobileRegisterFragment mobileregisterfragment)
    {
        fragment = mobileregisterfragment;
    }

    public void onClick(View view)
    {
        MobclickAgent.onEvent(fragment.getActivity(), "register");
        String s = fragment.authCodeEditText.getText().toString().trim();
        fragment.validateAndCheckCode(s);
    }
}
