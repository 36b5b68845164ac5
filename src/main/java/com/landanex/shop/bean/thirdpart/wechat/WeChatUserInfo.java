/*
 * Holds a WeChat user's nickname, avatar url and unionid. The avatar url alone has a setter, so it
 * can be replaced after parsing.
 */
package com.landanex.shop.bean.thirdpart.wechat;

/**
 * The WeChat user info answer.
 */
public class WeChatUserInfo {

	private String nickname;

	private String headimgurl;

	private String unionid;

	public String getNickname() {
		return nickname;
	}

	public String getHeadimgurl() {
		return headimgurl;
	}

	public void setHeadimgurl(String headimgurl) {
		this.headimgurl = headimgurl;
	}

	public String getUnionid() {
		return unionid;
	}
}
