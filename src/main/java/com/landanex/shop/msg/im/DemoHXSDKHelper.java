/*
 * Holds the chat account id and password set after login.
 */
package com.landanex.shop.msg.im;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;

/**
 * 聊天（环信）助手：记住当前的环信账号和密码，退出登录时登出聊天服务
 */
public class DemoHXSDKHelper {

	private String hxId;

	private String password;

	public void setHXId(String hxId) {
		this.hxId = hxId;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * 登出聊天服务，结果交给 callback（可为 null）
	 */
	public void logout(EMCallBack callback) {
		// Only the password is cleared; hxId stays set after logout.
		setPassword(null);
		EMChatManager.getInstance().logout(callback);
	}
}
