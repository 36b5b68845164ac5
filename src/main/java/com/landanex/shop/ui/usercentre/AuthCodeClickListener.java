/*
 * Click handler for MobileRegisterFragment's code button: it logs an "authcode" analytics event,
 * then tells the fragment to request a validation code.
 */
package com.landanex.shop.ui.usercentre;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class AuthCodeClickListener implements View.OnClickListener
{
    final MobileRegisterFragment fragment;

    AuthCodeClickListener(MobileRegisterFragment mobileregisterfragment)
    {
        fragment = mobileregisterfragment;
    }

    public void onClick(View view)
    {
        MobclickAgent.onEvent(fragment.getActivity(), "authcode");
        fragment.requestValidCode();
    }
}
