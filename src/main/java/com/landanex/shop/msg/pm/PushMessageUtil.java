/*
 * Links push notifications to the app. register ties the device's push alias to the logged-in
 * member, and intentTo turns a message's target type and content into the screen to open.
 */
package com.landanex.shop.msg.pm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.PushManager;
import com.landanex.shop.bean.me.MemberView;
import com.landanex.shop.bean.msg.push.PushMessage;
import com.landanex.shop.common.SKGShopApplication;
import com.landanex.shop.db.dao.MemberDao;
import com.landanex.shop.ui.MainActivity;
import com.landanex.shop.ui.homepage.booking.BookingActivity;
import com.landanex.shop.ui.homepage.goodsdetial.GoodsDetialActivity;
import com.landanex.shop.ui.homepage.trial.SpokerActivity;
import com.landanex.shop.util.LoginGuard;
import com.landanex.shop.util.StringUtils;

/**
 * 推送消息：绑定推送服务，打开消息的目标页面
 */
public class PushMessageUtil {

	/**
	 * 登录后把推送的 client id（pref "cid"）和会员绑定：以会员的 userId 作别名
	 */
	public static void register(String clientId, Context context) {
		MemberView member = new MemberDao(context).getMember();
		// Nothing is bound before login or without a client id. The client id is only checked; the
		// alias is the member's userId.
		if (StringUtils.isNotEmpty(clientId) && member != null) {
			PushManager.getInstance().bindAlias(context, member.getUserId());
		}
	}

	/**
	 * 打开消息的目标：func 类型按 msgTargetcontent 打开购物车（cart）或商品详情（sku，msgTargetid 为 skuId），
	 * *_url 类型打开网页（msgTargetcontent 为网址），booking 打开预约。
	 * 会员消息（status 1）未登录时先登录，登录页登录后再调用这里。
	 */
	public static void intentTo(PushMessage message, Context context) {
		// Integer.valueOf(1).equals copes with a null status. When login is required and not yet
		// done, the method stops here and opens nothing.
		if (Integer.valueOf(1).equals(message.getStatus()) && !LoginGuard.requireLoginWithPush(context, message)) {
			return;
		}
		String type = message.getMsgTargettype();
		String content = message.getMsgTargetcontent();
		Intent intent = null;
		if ("func".equals(type)) {
			if ("cart".equals(content)) {
				// The flag is set before MainActivity starts; a func content other than cart or
				// sku opens nothing.
				SKGShopApplication.setFlagCode(2);
				intent = new Intent(context, MainActivity.class);
			} else if ("sku".equals(content)) {
				intent = new Intent(context, GoodsDetialActivity.class);
				intent.putExtra("skuId", message.getMsgTargetid());
			}
		} else if (type != null && type.endsWith("_url")) {
			intent = new Intent(context, SpokerActivity.class);
			intent.putExtra("url", content);
		} else if ("booking".equals(type)) {
			intent = new Intent(context, BookingActivity.class);
		}
		// A type that matches no branch leaves intent null, so nothing opens.
		if (intent != null) {
			if (!(context instanceof Activity)) {
				// Starting an activity from a context that is not an Activity, such as a receiver
				// or service, needs a new task.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			context.startActivity(intent);
		}
	}
}
