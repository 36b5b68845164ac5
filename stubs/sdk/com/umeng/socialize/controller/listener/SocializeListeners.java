// Stand-in for the Umeng social SDK's SocializeListeners (com.umeng.socialize.controller.listener), which no
// registry serves: the callbacks of a share and of a sign-in.
package com.umeng.socialize.controller.listener;

import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class SocializeListeners {

	public interface SnsPostListener {
		void onStart();

		/** eCode: StatusCode.ST_CODE_SUCCESSED, ST_CODE_ERROR_CANCEL or another failure. */
		void onComplete(SHARE_MEDIA platform, int eCode);
	}

	public interface UMAuthListener {
		void onStart(SHARE_MEDIA platform);

		/** value: the platform's answer (uid, access_token, openid...). */
		void onComplete(Bundle value, SHARE_MEDIA platform);

		void onCancel(SHARE_MEDIA platform);
	}
}
