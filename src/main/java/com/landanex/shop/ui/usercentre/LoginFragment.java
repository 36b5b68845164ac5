/*
 * Runs the login screen. Password login starts in LoginButtonListener and third-party login in
 * SocialLoginManager, and every network reply comes back to onSuccess or onFailure, which tell
 * requests apart by URL. A login reply stores the session id and level in prefs. It then either
 * calls loadCart, whose reply is matched through cartUrl and saves the cart before calling
 * handleLoginResult, or clears the local cart and calls handleLoginResult at once. A WeChat
 * user-info reply is turned into a third-party register request whose reply is handled like a
 * login. handleLoginResult replaces the stored member with the new one and closes the screen, or
 * toasts the error code.
 */
package com.landanex.shop.ui.usercentre;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.landanex.shop.R;
import com.landanex.shop.bean.UserLoginInfo;
import com.landanex.shop.bean.cart.CartBean;
import com.landanex.shop.bean.cart.ShoppingCart;
import com.landanex.shop.bean.msg.push.PushMessage;
import com.landanex.shop.bean.thirdpart.wechat.WeChatUserInfo;
import com.landanex.shop.db.dao.MemberDao;
import com.landanex.shop.db.dao.ShoppingCartDao;
import com.landanex.shop.msg.pm.PushMessageUtil;
import com.landanex.shop.network.JsonUtil;
import com.landanex.shop.network.volley.IResponse;
import com.landanex.shop.network.volley.VolleyService;
import com.landanex.shop.ui.base.BaseFragment;
import com.landanex.shop.ui.base.BaseFragmentActivity;
import com.landanex.shop.ui.usercentre.personal.ForgetPasswordActivity;
import com.landanex.shop.util.SharedPrefs;
import com.landanex.shop.util.StringUtils;
import com.landanex.shop.util.ToastUtils;
import com.landanex.shop.util.log.Logger;
import com.landanex.shop.util.share.SocialLoginManager;
import com.landanex.shop.util.share.TestLog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;

/**系统登录页面
 * 系统登录界面，可以直接输入用户名和密码登录，
 * 点击忘记密码可以跳转到相应的页面，点击手机号快速注册按钮
 * 可以跳转到注册界面，可以点击第三方登录，点击登录会先进行登录,
 * 成功之后会进行用户信息存储
 *
 */
public class LoginFragment extends BaseFragment implements View.OnClickListener,IResponse<Object>{
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// These are created before onCreateView attaches LoginButtonListener, which uses prefs and
		// cartDao on every click.
		userDao = new MemberDao(getActivity());
		cartDao = new ShoppingCartDao(getActivity());
		prefs=SharedPrefs.getInstance(getActivity());
	}
	@Override
	public void onResume() {
		super.onResume();
	}
	@Override
	public void onPause() {
		super.onPause();
	}
	//用户登录后，获取当前用户的购物车信息
	protected void loadCart(String id,String sid) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("sid", sid);
		params.put("callType", "app");
		// Kept in a field because onSuccess compares each reply URL with it to recognise the cart
		// reply; each call overwrites it, e.g. id "42" gives a URL ending in
		// "/cartEntitys/42.htm".
		cartUrl="https://api.shop.example/api/ec/cart/v1/cartEntitys/"+id+".htm";
		VolleyService.newInstance(cartUrl)
				.setRequest(new CartEntityRequest(this,params))
				.setTypeClass(CartBean.class)
				.setResponse(this)
				.doGet();
		((BaseFragmentActivity) getActivity())
				.showProgressDialog(getActivity().getString(R.string.loading));
	}
	//依据登录结果来判断（成功、失败等情况）
	private void handleLoginResult(UserLoginInfo loginInfo) {
		// statusCode is a string, so a non-numeric value throws NumberFormatException here, and
		// codes other than those listed fall to default and show nothing.
		switch (Integer.parseInt(loginInfo.getStatusCode())) {
		case 200:
			//清空表，保留本次登录的用户信息
			userDao.clear();
			// The reply's login time is copied onto the user info so the stored row carries it.
			loginInfo.getUserInfo().setLoginTime(loginInfo.getLoginTime());
			// A result of 0 or less counts as a storage failure, and the screen stays open with a
			// toast.
			if (userDao.insert(loginInfo.getUserInfo()) > 0) {
				if(getActivity() != null) {
					//需要登录才能继续的操作，登录完成后返回结果
					if(((LoginAndRegisterActivity)getActivity()).getIntent().getBooleanExtra("actionNeedLogin",false)){
						Intent intent = new Intent();
						((LoginAndRegisterActivity)getActivity()).setResult(Activity.RESULT_OK,intent);
						((LoginAndRegisterActivity)getActivity()).finish();
					}else{
						//如果是推送标识，同时推送的消息存在，则跳转到相应的页面
						if(((LoginAndRegisterActivity)getActivity()).getIntent().getBooleanExtra("isOutRequies",false)){
							// When isOutRequies is set, a pending PushMessage extra is opened
							// before the activity finishes; a missing message is skipped.
							final PushMessage message=(PushMessage) ((LoginAndRegisterActivity)getActivity()).getIntent().getSerializableExtra("message");
							if(message!=null){
								PushMessageUtil.intentTo(message,appContext);
							}
						}
						getActivity().finish();
					}
				}
			} else {
				Toast.makeText(getActivity(), "数据库存储失败", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		case 403:
			// 提示权限不足
			Toast.makeText(getActivity(), "禁止访问", Toast.LENGTH_SHORT).show();
			break;
		case 600:
			Toast.makeText(getActivity(), "账号为空", Toast.LENGTH_SHORT).show();
			break;
		case 601:
			Toast.makeText(getActivity(), "密码为空", Toast.LENGTH_SHORT).show();
			break;
		case 602:
			Toast.makeText(getActivity(), "账号、密码错误", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent, so the layout's root layout parameters are not applied from the
		// container.
		View v = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_login, null);
		eyeLayout = (LinearLayout)v.findViewById(R.id.ll_eye);
		eyeIcon = (ImageView) v.findViewById(R.id.image_eye);
		eyeLayout.setOnClickListener(this);
		// The Android lifecycle calls onAttach before onCreateView, so attachedActivity is
		// normally set and the social SDK is initialised each time the view is created.
		if(attachedActivity != null) {	//进行第三方的初始化
			SocialLoginManager.getInstance(appContext).init(attachedActivity);
		}
		TestLog.initLogFile();
		usernameInput = (EditText) v.findViewById(R.id.et_username);
		v.findViewById(R.id.linearLayout).setOnTouchListener(new HideKeyboardTouchListener(this));
		passwordInput = (EditText) v.findViewById(R.id.et_password);
		loginButton = (Button) v.findViewById(R.id.btn_login);
		sinaWeiboButton = (Button) v.findViewById(R.id.btn_sina_weibo);
		sinaWeiboButton.setOnClickListener(this);
		qqLoginButton = (Button) v.findViewById(R.id.btn_qq_login);
		qqLoginButton.setOnClickListener(this);
		v.findViewById(R.id.btn_weixin).setOnClickListener(this);
		v.findViewById(R.id.forgetpwd).setOnClickListener(this);
		v.findViewById(R.id.text_mbile).setOnClickListener(this);
		// Password login goes through LoginButtonListener, so onClick has no case for
		// R.id.btn_login.
		loginButton.setOnClickListener(new LoginButtonListener(this));
		return v;
	}
	//处理密码可见性切换、忘记密码、手机号登录及第三方登录的点击
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_eye:
			// passwordVisible starts true and, going by the branches, true means the text is
			// currently masked: a tap while true shows plain text and sets it to false.
			if (passwordVisible) {
				eyeIcon.setBackgroundResource(R.drawable.skg_yaning);
				// 设置EditText的密码为明文显示
				passwordInput
						.setTransformationMethod(HideReturnsTransformationMethod
								.getInstance());
				passwordVisible = false;
			} else {
				eyeIcon.setBackgroundResource(R.drawable.skg_yanjing);
				// 设置EditText的密码为隐藏文显示
				passwordInput
						.setTransformationMethod(PasswordTransformationMethod
								.getInstance());
				passwordVisible = true;
			}
			break;
		case R.id.forgetpwd:   //忘记密码，跳转到忘记密码页面
			MobclickAgent.onEvent(getActivity(), "Login_forgetPassword");
			Intent intent = new Intent(getActivity(),ForgetPasswordActivity.class);
			// ForgetPasswordActivity serves both the forgot-password link and the phone entry; the
			// type extra selects which, 1 here and 3 below.
			intent.putExtra("type", 1);
			startActivity(intent);
			break;
		case R.id.text_mbile: //手机号快速登录，跳转到注册界面，相当注册事件
			MobclickAgent.onEvent(getActivity(), "Login_Phonenumber");
			Intent intent1 = new Intent(getActivity(),ForgetPasswordActivity.class);
			intent1.putExtra("type", 3);
			// Request code 101 is matched in onActivityResult, which closes this screen whatever
			// the result.
			startActivityForResult(intent1, 101);
			break;
		case R.id.btn_qq_login: //QQ第三方登录
			    MobclickAgent.onEvent(getActivity(), "Login_ByQQ");
				loginWithThirdParty(SHARE_MEDIA.QQ);
			break;
			case R.id.btn_weixin: //微信第三方登录
				MobclickAgent.onEvent(getActivity(), "Login_Byweixin");
				loginWithThirdParty(SHARE_MEDIA.WEIXIN);
				break;
			case R.id.btn_sina_weibo: //微博第三方登录
			    MobclickAgent.onEvent(getActivity(), "Login_Byweibo");
				loginWithThirdParty(SHARE_MEDIA.SINA);
			break;
		}
		
	}
	/**
	 * 第三方登录代码
	 * @param platform 登录使用的第三方平台
	 */
	private void loginWithThirdParty(final SHARE_MEDIA platform) {
		// appContext stays null until onAttach has run with an activity.
		if(appContext == null || platform == null) {
			return;
		}
		// Reset first so a platform outside the three cases leaves it empty and no login is
		// started.
		loginType="";
		switch (platform) {
			case QQ:
				loginType="QQ";
				break;
			case WEIXIN:
				loginType="weixin";
				break;
			case SINA:
				loginType="weibo";
				break;

		}
		if(!TextUtils.isEmpty(loginType)){
			SharedPrefs.getInstance(appContext).saveString("loginType", loginType);
			loginFlag=true;
			// The chosen type is saved to prefs before starting, and this fragment is passed as
			// the callback.
			SocialLoginManager.getInstance(appContext).loginWithCallback(attachedActivity, platform, loginType, this);
		}
	}
	private Activity attachedActivity;
	private Context appContext;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.attachedActivity = activity;
		if(activity != null) {
			appContext = activity.getApplicationContext();
		}
	}
	@Override
	public void onDetach() {
		super.onDetach();
		// Only the activity reference is cleared; appContext is an application context and is
		// kept.
		this.attachedActivity = null;
	}
	EditText usernameInput;
	EditText passwordInput;
	Button loginButton;
	Button sinaWeiboButton;
	Button qqLoginButton;
	protected String TAG=LoginFragment.class.getSimpleName();
	SharedPrefs prefs;
	/**
	 * Static, so the last level read is shared by every instance of this fragment.
	 */
	static int userLevel;
	boolean passwordVisible = true;
	LinearLayout eyeLayout;
	ImageView eyeIcon;
	MemberDao userDao;
	ShoppingCartDao cartDao;
	/**
	 * Holds the login reply from the login callback until the later cart reply hands it to
	 * handleLoginResult.
	 */
	UserLoginInfo loginInfo;
	String cartUrl="";
	private String loginType;
	WeChatUserInfo weChatUserInfo;
	protected boolean loginFlag=true;
	@Override
	public void onSuccess(String requestUrl, String response, Object t) {
		// Replies arriving while the fragment has no activity are dropped, progress dialog hiding
		// included.
		if(getActivity() != null) {
			((BaseFragmentActivity) getActivity()).hideProgressDialog();
			//获取购物车之后的回调
			if (requestUrl.equals(cartUrl)) {
				CartBean cartBean = (CartBean) t;
				// Any cart failure still completes the login; the local cart table is replaced
				// only on status "200".
				if (cartBean != null && StringUtils.isNotEmpty(cartBean.getStatusCode()) && cartBean.getStatusCode().equals("200")) {
					cartDao.clear();
					//保存服务器返回的购物车信息
					ShoppingCart cart = new ShoppingCart();
					cart.setId(cartBean.getCartEntityView().getId());
					cart.setQty(cartBean.getCartEntityView().getQty());
					// loginInfo here is the reply saved by the earlier login callback.
					cart.setUserId(loginInfo.getUserId());
					cartDao.insert(cart);
					handleLoginResult(loginInfo);
				}else {//购物车获取失败时，直接处理用户登录的情况，不进行购物车的处理
					handleLoginResult(loginInfo);
				}
	//用户登录成功之后的回调
			} else {
				if (requestUrl.equals("https://api.shop.example/api/biz/ou/v1/members/action/login.htm")) {
					loginInfo = (UserLoginInfo) t;
					//存储令牌
					prefs.setString("sid",	loginInfo.getSid());
					// A push id saved under "cid" is registered through PushMessageUtil; an empty
					// one is skipped.
					String  cid= SharedPrefs.getInstance(appContext).getString("cid");
					if(StringUtils.isNotEmpty(cid)) {
						PushMessageUtil.register(cid,appContext);
					}
					//用户登录后的处理方法
					if (loginInfo != null) {
						if(loginInfo.getUserInfo()!=null){
							userLevel=loginInfo.getUserInfo().getMeEntityView().getLevel();//保存等级
							SharedPrefs.getInstance(getActivity()).setString("level",userLevel+ "");
							String cartId = loginInfo.getUserInfo().getCartId();
							//登录后处理购物车
							if(StringUtils.isNotEmpty(cartId)){
								// With a server cart, handleLoginResult waits for the cart reply;
								// the login type is set only on the no-cart path below.
								loadCart(cartId,loginInfo.getSid());
							}else {
								// Falls back to "sns" when no login type was saved.
								loginInfo.getUserInfo().setLoginType(prefs.getStringOrDefault("loginType","sns"));
				//清空本地购物车
								cartDao.clear();
								handleLoginResult(loginInfo);
							}
							// The analytics login event is sent for either cart path, once the
							// user info is present.
							HashMap<String, String> map = new HashMap<String, String>();
							map.put("loginName", usernameInput.getText().toString());
							MobclickAgent.onEvent(getActivity(), "login", map);//umeng统计登录名称
						}else{
							// A reply without user info still goes to handleLoginResult so its
							// status code, e.g. 602, shows the matching toast.
							handleLoginResult(loginInfo);
						}
					} else {
						handleLoginResult(loginInfo);
					}
				}else if(requestUrl.equals("https://api.weixin.qq.com/sns/userinfo")){
					weChatUserInfo= JsonUtil.fromJson(response,WeChatUserInfo.class);
					if (weChatUserInfo != null) {
						// Example: a head image URL ending "/avatar/0" becomes "/avatar/132".
						if (weChatUserInfo.getHeadimgurl().endsWith("/0"))   //微信用户头像的特殊处理
							weChatUserInfo.setHeadimgurl(weChatUserInfo.getHeadimgurl().replace("/0", "/132"));
						String unionId = weChatUserInfo.getUnionid();
						// Union id and nickname are kept in prefs so the register reply below can
						// copy them onto the user record.
						SharedPrefs.getInstance(appContext).saveString("third_open_id", unionId);
						String nickname = weChatUserInfo.getNickname();
						SharedPrefs.getInstance(appContext).saveString("third_user_name", nickname);
						HashMap<String, String> params = new HashMap<String, String>();
						params.put("unionId", unionId);
						params.put("nickname", nickname);
						params.put("profile", weChatUserInfo.getHeadimgurl());
						params.put("thirdType", "weixin");
						params.put("fromType", "app_android");
						// As with password login, a local cart's id is sent only when
						// findUnassigned returns one.
						if(cartDao.findUnassigned()!=null){
							params.put("cartId", cartDao.findUnassigned().getId());//本地购物车的ID
						}
						params.put("direct", "N");
						VolleyService.newInstance("https://api.shop.example/api/biz/ou/v1/members/action/thridRegister.htm")
								.setRequest(new ThirdPartyRegisterRequest(this, params))
								.setTypeClass(UserLoginInfo.class)
								.setResponse(this)
								.doPost();
					}
				}else if (requestUrl.equals("https://api.shop.example/api/biz/ou/v1/members/action/thridRegister.htm")) {//第三方登录
					// Hides the social SDK's loading indicator, which the failure path also hides
					// for this URL.
					SocialLoginManager.getInstance(appContext).hideLoading();
					loginInfo = (UserLoginInfo) t;
					//第三方登录成功之后的回调
					if (loginInfo != null && loginInfo.getUserInfo()!=null) {
							userLevel = loginInfo.getUserInfo().getMeEntityView().getLevel();    //保存用户等级
							Logger.verbose("level", "level:" + userLevel);
							SharedPrefs.getInstance(getActivity()).setString("level",userLevel + "");
							prefs.setString("sid", loginInfo.getSid());   //保存令牌
							// 取得用户的购物车
							String cartId = loginInfo.getUserInfo().getCartId();
							// The stored user gets the saved login type plus the union id and name
							// kept from the WeChat step, each defaulting to "" or "sns" when
							// absent.
							loginInfo.getUserInfo().setLoginType(prefs.getStringOrDefault("loginType","sns"));
							String openId = SharedPrefs.getInstance(appContext).getStringOrDefault(
									"third_open_id", "");
							loginInfo.getUserInfo().setUnionid(openId);
							String name = SharedPrefs.getInstance(appContext).getStringOrDefault(
									"third_user_name", "");
							loginInfo.getUserInfo().setPartyName(name);
							// When the server has a cart, loadCart is started and
							// handleLoginResult also runs straight away; without one the local
							// cart is cleared first.
							if (StringUtils.isNotEmpty(cartId)) {
								loadCart(cartId,loginInfo.getSid());
								handleLoginResult(loginInfo);
							} else {
								cartDao.clear();
								handleLoginResult(loginInfo);
							}
					}else{
						// A reply with no login info or no user info only toasts; nothing is
						// stored.
						Toast.makeText(getActivity(), "登录失败！", Toast.LENGTH_SHORT).show();
					}
				}
			}
		}
	}
	@Override
	public void onFailure(String requestUrl, int statusCode, String failureMsg) {
		if(getActivity() != null) {
			((BaseFragmentActivity) getActivity()).hideProgressDialog();
			// The social SDK's loading indicator is hidden only for the two third-party requests.
			if("https://api.shop.example/api/biz/ou/v1/members/action/thridRegister.htm".equals(requestUrl) || "https://api.weixin.qq.com/sns/userinfo".equals(requestUrl)) {
				SocialLoginManager.getInstance(appContext).hideLoading();
			}
			// An empty failure message is replaced by a generic server-error toast.
			if (TextUtils.isEmpty(failureMsg)) {
				ToastUtils.showToast("访问服务器出错！");
			} else {
				ToastUtils.showToast(failureMsg);
			}
		}
	}
	//处理注册回退的数据
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 101, the phone entry, is handled; it finishes the host activity whatever
		// the result code or data.
		switch (requestCode) {
		case 101:	//注册
			getActivity().finish();
			break;
		}
	}
}
