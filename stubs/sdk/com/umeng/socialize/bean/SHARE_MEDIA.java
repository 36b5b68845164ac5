// Stand-in for the Umeng social SDK's platform enum SHARE_MEDIA (com.umeng.socialize.bean), which
// no registry serves. Only the platforms the app names are listed.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	QQ, WEIXIN, SINA
}
