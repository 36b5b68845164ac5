/*
 * Turns a chat message into a one-line preview for lists.
 */
package com.landanex.shop.msg.im;

import android.content.Context;

import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.landanex.shop.R;

/**
 * 聊天消息的公共方法
 */
public class CommonUtils {

	/**
	 * 根据消息内容和消息类型获取消息内容提示
	 */
	public static String getMessageDigest(EMMessage message, Context context) {
		String digest = "";
		// Voice and video show a fixed string resource, text shows its body, and any other type
		// gives an empty string; for example, a TXT message whose body is hello returns hello.
		switch (message.getType()) {
		case VOICE: // 语音消息
			digest = context.getString(R.string.voice);
			break;
		case VIDEO: // 视频消息
			digest = context.getString(R.string.video);
			break;
		case TXT: // 文本消息
			TextMessageBody txtBody = (TextMessageBody) message.getBody();
			digest = txtBody.getMessage();
			break;
		default:
			return "";
		}
		return digest;
	}
}
