package com.landanex.shop.util;

import android.content.Context;
import android.content.Intent;

import com.landanex.shop.bean.msg.push.PushMessage;
import com.landanex.shop.ui.usercentre.LoginAndRegisterActivity;

/**
 * 登录状态检查的拦截器<p>
 */
public class LoginGuard {

    /**
     * The Intent that opens the login page; each call starts from a new one, so flags and
     * extras set by requireLoginWithPush do not carry over to later calls.
     */
    static Intent loginIntent = new Intent();
    
    /**
     * @param context 未登录时跳转到登录页所需的上下文{@link Context}
     */
	public static boolean requireLogin(Context context) {

		SharedPrefs sp = SharedPrefs.getInstance(context);

		boolean needLogin = false;
		loginIntent = new Intent(context,
				LoginAndRegisterActivity.class);

		// A missing or blank sid means not logged in: the login page opens and false is returned.
		if (StringUtils.isEmpty(sp.getString2("sid"))) {
			needLogin = true;
		} 
		if (needLogin) {
			context.startActivity(loginIntent);
			return false;
		}
		return true;
	}


	
	public static boolean requireLoginWithPush(Context context,PushMessage pm) {
		SharedPrefs sp = SharedPrefs.getInstance(context);

		boolean needLogin = false;
		loginIntent = new Intent(context,LoginAndRegisterActivity.class);
		if (StringUtils.isEmpty(sp.getString2("sid"))) {
			needLogin = true;
		} 
		
		if (needLogin) {
			if(null!=pm){
				// NEW_TASK lets the login page start from a context that is not an activity.
				loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				loginIntent.putExtra("message", pm);
				loginIntent.putExtra("isOutRequies", true);
			}
			context.startActivity(loginIntent);
			return false;
		}
		return true;
	}



}
