package com.landanex.shop.util.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.landanex.shop.db.dao.ShoppingCartDao;
import com.landanex.shop.network.volley.IRequest;
import com.landanex.shop.network.volley.IResponse;
import com.landanex.shop.network.volley.VolleyService;
import com.landanex.shop.bean.UserLoginInfo;
import com.landanex.shop.ui.common.LoadingDialog;
import com.landanex.shop.util.ToastUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.sso.UMWXHandler;

import java.util.HashMap;

/**
 * Sign-in with WeChat, QQ or Sina Weibo through the Umeng social SDK. When the platform has authorised the user,
 * WeChat's user info (https://api.weixin.qq.com/sns/userinfo), or for the other platforms the shop's third-party
 * sign-in (thridRegister), is requested with the caller as the response; the caller goes on from that answer and
 * calls hideLoading when it is done.
 */
public class SocialLoginManager {

	static final String WEIXIN_USER_INFO = "https://api.weixin.qq.com/sns/userinfo";
	static final String THIRD_REGISTER = "https://api.shop.example/api/biz/ou/v1/members/action/thridRegister.htm";

	private static SocialLoginManager instance;

	private final Context context;
	private final UMSocialService controller = UMServiceFactory.getUMSocialService("com.umeng.login");
	private UMWXHandler weixinHandler;
	private LoadingDialog loadingDialog;

	private SocialLoginManager(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized SocialLoginManager getInstance(Context context) {
		if (instance == null) {
			instance = new SocialLoginManager(context);
		}
		return instance;
	}

	/** Registers the platforms with the SDK. */
	public void init(Activity activity) {
		weixinHandler = new UMWXHandler(activity, "YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
		weixinHandler.addToSocialSDK();
	}

	public boolean isWeixinInstalled() {
		return weixinHandler != null && weixinHandler.isClientInstalled();
	}

	public void promptWeixinInstall(Activity activity) {
		ToastUtils.showToast("请先安装微信客户端");
	}

	/**
	 * Asks the platform to authorise the user; loginType ("weixin", "QQ", "weibo") is sent as thirdType.
	 */
	public void loginWithCallback(final Activity activity, final SHARE_MEDIA platform, final String loginType,
			final IResponse<Object> callback) {
		controller.doOauthVerify(activity, platform, new SocializeListeners.UMAuthListener() {
			@Override
			public void onStart(SHARE_MEDIA media) {
				hideLoading();
				loadingDialog = new LoadingDialog(activity);
				loadingDialog.setMessage("正在登录…");
				loadingDialog.show();
			}

			@Override
			public void onComplete(Bundle value, SHARE_MEDIA media) {
				final HashMap<String, String> params = new HashMap<String, String>();
				String url;
				if (media == SHARE_MEDIA.WEIXIN) {
					url = WEIXIN_USER_INFO;
					params.put("access_token", value.getString("access_token"));
					params.put("openid", value.getString("openid"));
				} else {
					url = THIRD_REGISTER;
					params.put("unionId", value.getString("uid"));
					params.put("nickname", value.getString("screen_name"));
					params.put("profile", value.getString("profile_image_url"));
					params.put("thirdType", loginType);
					params.put("fromType", "app_android");
					if (new ShoppingCartDao(context).findUnassigned() != null) {
						params.put("cartId", new ShoppingCartDao(context).findUnassigned().getId());
					}
					params.put("direct", "N");
				}
				VolleyService service = VolleyService.newInstance(url).setRequest(new IRequest() {
					@Override
					public HashMap<String, String> getParams(String requestUrl) {
						return params;
					}
				}).setResponse(callback);
				if (media == SHARE_MEDIA.WEIXIN) {
					service.setDataParse(false).doGet();
				} else {
					service.setTypeClass(UserLoginInfo.class).doPost();
				}
			}

			@Override
			public void onCancel(SHARE_MEDIA media) {
				hideLoading();
				ToastUtils.showToast("授权已取消");
			}
		});
	}

	public void hideLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		loadingDialog = null;
	}

	/** Hands a platform client's answer to the SDK. */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		controller.onActivityResult(requestCode, resultCode, data);
	}
}
