/*
 * Drives one SMS-code screen that registers an account, resets a password, changes the bound
 * mobile, or logs in by mobile, chosen by the type argument (0 to 3). Requesting a code posts
 * getValidCode and keeps the returned randomId. Submitting posts checkValidCode, and
 * onCodeVerified then sends the request for the current type. Every response comes back through
 * onSuccess or onFailure and is routed by matching the action name against each URL. getParams
 * builds each body from the form and from shared fields such as randomId, verifiedPhone, loginInfo
 * and cartUrl. Registration chains into login, and each login path may fetch the server cart
 * before it saves the member locally and finishes the host activity.
 */
package com.landanex.shop.ui.usercentre;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.landanex.shop.R;
import com.landanex.shop.bean.BaseAPIResult;
import com.landanex.shop.bean.UserLoginInfo;
import com.landanex.shop.bean.cart.CartBean;
import com.landanex.shop.bean.cart.ShoppingCart;
import com.landanex.shop.bean.me.MemberView;
import com.landanex.shop.bean.me.RandomId;
import com.landanex.shop.common.SKGShopApplication;
import com.landanex.shop.db.dao.MemberDao;
import com.landanex.shop.db.dao.ShoppingCartDao;
import com.landanex.shop.msg.pm.PushMessageUtil;
import com.landanex.shop.network.volley.IDataCache;
import com.landanex.shop.network.volley.IRequest;
import com.landanex.shop.network.volley.IResponse;
import com.landanex.shop.network.volley.VolleyHelper;
import com.landanex.shop.network.volley.VolleyService;
import com.landanex.shop.ui.MainActivity;
import com.landanex.shop.ui.base.BaseFragment;
import com.landanex.shop.ui.base.BaseFragmentActivity;
import com.landanex.shop.ui.homepage.goodsdetial.CartUtils;
import com.landanex.shop.ui.usercentre.personal.ForgetPasswordActivity;
import com.landanex.shop.util.Md5Helper;
import com.landanex.shop.util.Md5Util;
import com.landanex.shop.util.SharedPrefs;
import com.landanex.shop.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Timer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @Description: 注册
 */
public class MobileRegisterFragment extends BaseFragment implements IDataCache, IRequest, IResponse<Object> {

	/**
	 * 手机号
	 */
	EditText phoneEditText;
	/**
	 * 验证码
	 */
	EditText authCodeEditText;
	/**
	 * 注册按钮
	 */
	Button registerButton;

	/**
	 * 跳转清除member表使用
	 */
	MemberDao userInfoDao;

	TextView emailView;
	TextView phoneCodeView;
	TextView phoneNumberView;

	TextView countdownView;

	/**
	 * 类型:0是注册，1是忘记密码,2是修改手机号码，3是手机快速登录
	 */
	int type;
	EditText passwordEditText;
	EditText confirmPasswordEditText;
	View rootView;
	Timer timer;
	/**
	 * Seconds left on the code countdown. requestValidCode sets it to 60, and onValidCodeSent sets
	 * it to -1 when the code request fails.
	 */
	int countdownSeconds;
	/**
	 * 获取验证码时的手机号
	 */
	String verifiedPhone;
	/**
	 * True from the moment checkValidCode is posted until a result handler or onFailure clears it.
	 * While it is set, validateAndCheckCode returns at once, so a double tap sends a single check.
	 */
	boolean busy;
	/**
	 * Thread started by requestValidCode and interrupted in onDestroy.
	 */
	Thread countdownThread;
	boolean destroyed;
	/**
	 * Login response kept after onLoginResult, because the cart request's params and onCartLoaded
	 * read its sid, cart id and user id after the cart call returns.
	 */
	UserLoginInfo loginInfo;

	/**
	 * 验证码校验时需要用到的随机码
	 */
	String randomId = "";
	/**
	 * 随机码对象
	 */
	RandomId randomIdInfo;
	/**
	 * 当前用户对象
	 */
	MemberView memberView;
	private final String TAG = "RegisterFragment";
	SharedPrefs prefs;
	ShoppingCartDao cartDao;
	/**
	 * Handler built with this fragment. onValidCodeSent posts empty message 101 to it when a code
	 * request fails.
	 */
	Handler handler = new RegisterHandler(this);

	/**
	 * Reads the mode from the "type" argument, which falls back to 0 (registration) when there are
	 * no arguments or no such key, and creates the DAOs the result handlers use later.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if (args != null) {
			type = args.getInt("type", 0);
		}
		userInfoDao = new MemberDao(getActivity());
		prefs = SharedPrefs.getInstance(getActivity());
		cartDao = new ShoppingCartDao(getActivity());
	}

	/**
	 * Inflates the form and hides rows by mode. Every mode first gets the login label. Type 3 then
	 * hides all password rows and dividers. Type 1 relabels the button to reset. Type 2 hides the
	 * password rows, relabels the fields for the new number, and ends on the confirm label.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_register, null);

		emailView = (TextView) rootView.findViewById(R.id.et_mail);
		phoneCodeView = (TextView) rootView.findViewById(R.id.phone_code);
		phoneNumberView = (TextView) rootView.findViewById(R.id.phone_number);
		//手机号码
		phoneEditText = (EditText) rootView.findViewById(R.id.et_regname);
		//密码
		passwordEditText = (EditText) rootView.findViewById(R.id.et_regpwd);
		//再次输入密码
		confirmPasswordEditText = (EditText) rootView.findViewById(R.id.et_regpwd2);
		//验证码
		authCodeEditText = (EditText) rootView.findViewById(R.id.et_authcode);
		//注册按钮
		registerButton = (Button) rootView.findViewById(R.id.btn_register);

		if (type== 0){
			rootView.findViewById(R.id.et_regpwdLayout3).setVisibility(View.GONE);
			rootView.findViewById(R.id.line).setVisibility(View.GONE);
		}

		registerButton.setText(getString(R.string.login));
		rootView.findViewById(R.id.line1).setVisibility(View.VISIBLE);
		rootView.findViewById(R.id.line2).setVisibility(View.VISIBLE);
		rootView.findViewById(R.id.linearLayout).setOnTouchListener(new RegisterTouchListener(this));
		if(type == 3) {
			rootView.findViewById(R.id.et_regpwdLayout3).setVisibility(View.GONE);
			rootView.findViewById(R.id.line).setVisibility(View.GONE);
			rootView.findViewById(R.id.et_regpwdLayout2).setVisibility(View.GONE);
			rootView.findViewById(R.id.line2).setVisibility(View.GONE);
			rootView.findViewById(R.id.line1).setVisibility(View.GONE);
			// 登录密码
			rootView.findViewById(R.id.et_regpwdLayout).setVisibility(View.GONE);
		}

		if (type == 1) {
			registerButton.setText(getString(R.string.reset));
			rootView.findViewById(R.id.et_regpwdLayout3).setVisibility(View.GONE);
		} else if (type == 2) {
			//修改手机号界面
			registerButton.setText(getString(R.string.bingding));
			rootView.findViewById(R.id.et_regpwdLayout).setVisibility(View.GONE);
			rootView.findViewById(R.id.et_regpwdLayout2).setVisibility(View.GONE);
			rootView.findViewById(R.id.et_regpwdLayout3).setVisibility(View.GONE);
			phoneCodeView.setText("手机验证码：");
			phoneNumberView.setText("新 手  机 号：");
			phoneEditText.setHint("请输入新手机号");
			registerButton.setText(getString(R.string.confirm));
			rootView.findViewById(R.id.line).setVisibility(View.GONE);
			rootView.findViewById(R.id.line1).setVisibility(View.GONE);
			rootView.findViewById(R.id.line2).setVisibility(View.GONE);
		}
		countdownView = (TextView) rootView.findViewById(R.id.tv_chang_authcode);

		countdownView.setOnClickListener(new AuthCodeClickListener(this));
		registerButton.setOnClickListener(new RegisterClickListener(this));

		return rootView;
	}

	/**
	 * 检查输入后发起验证码校验
	 */
	void validateAndCheckCode(String validCode) {
		if (busy) {
			return;
		}
		// randomId is non-empty only after a successful code request, and onFailure clears it, so
		// any failed request forces the user to fetch a new code.
		if (StringUtils.isEmpty(randomId)) {
			Toast.makeText(getActivity(), "请获取验证码", Toast.LENGTH_LONG).show();
		} else if (validCode == null || validCode.equals("")) {
			Toast.makeText(getActivity(), "没有填写验证码", Toast.LENGTH_SHORT).show();
		} else {
			if ((type == 2 || type == 3) || ((passwordEditText.getText().toString().trim().length() >= 4)
					&& passwordEditText.getText().toString().trim().length() <= 16)) {
				if ((type == 2 || type == 3) || passwordEditText.getText().toString().trim().equals(confirmPasswordEditText.getText().toString().trim())) {

					// 手机号须与获取验证码时一致
					if (verifiedPhone.equals(phoneEditText.getText().toString())) {
						// Types 1 and 2 show the generic loading text; types 0 and 3 show the
						// registering text.
						if (type == 1 || type == 2) {
							showProgressDialog(getString(R.string.applicationLoading),true);
						} else {
							showProgressDialog("注册中……",true);
						}
						VolleyService.newInstance("https://api.shop.example/api/biz/gl/v1/checkValidCode.htm").setTypeClass(RandomId.class).setRequest(this).setResponse(this).doPost();
						busy = true;
					} else {
						Toast.makeText(getActivity(), "验证码错误", Toast.LENGTH_LONG).show();
					}


				} else {
					Toast.makeText(getActivity(), "两次输入的密码不同", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(getActivity(), "密码长度必须4至16位", Toast.LENGTH_SHORT).show();

			}
		}

	}

	@Override
	public void onResume() {
		super.onResume();

	}

	/**
	 * 正则表达式：验证手机号
	 */
	public static boolean isValidMobile(String mobiles) {
		Pattern pattern = Pattern.compile("^1[3-9][0-9]{9}$");
		Matcher matcher = pattern.matcher(mobiles);
		return matcher.matches();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (timer != null) {
			timer.cancel();
		}
		super.onPause();
	}

	@Override
	public void onDestroy() {
		// Marks the fragment destroyed before stopping the countdown. Any exception thrown by
		// interrupt is printed, not rethrown.
		super.onDestroy();
		destroyed = true;

		// 中断计时线程
		if (countdownThread != null && !countdownThread.isInterrupted()) {

			try {
				countdownThread.interrupt();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 请求验证码
	 */
	protected void requestValidCode() {
		// 校验手机号
		if (StringUtils.isEmpty(phoneEditText.getText().toString())
				|| !isValidMobile(phoneEditText.getText().toString())) {
			Toast.makeText(getActivity(), "手机号输入不正确哦", Toast.LENGTH_SHORT).show();
			return;
		}
		// The number is captured before the request is sent. Later steps then compare against, and
		// send, the number the code was issued to, not whatever the field holds by then.
		verifiedPhone = phoneEditText.getText().toString();

		// The code link is disabled and the countdown set to 60 before the request is posted and
		// the thread is started. onValidCodeSent resets the countdown if the request fails.
		countdownView.setClickable(false);
		countdownSeconds = 60;

		VolleyService.newInstance("https://api.shop.example/api/biz/gl/v2/getValidCode.htm").setTypeClass(RandomId.class).setRequest(this).setResponse(this).doPost();
		countdownView.setBackgroundResource(R.drawable.btn_pink_d9_bg);
		countdownThread = new Thread(new CountdownRunnable(this));
		countdownThread.start();
	}

	/**
	 * 保存登录用户信息并销毁当前界面
	 */
	private void saveLoginAndFinish(final UserLoginInfo loginInfo) {
		// The dialog is hidden only while the fragment is attached to an activity.
		if (getActivity() != null)
			((BaseFragmentActivity) getActivity()).hideProgressDialog();
		// The string status is parsed to a number. 200 replaces the single local member row with
		// the returned user, stamped with the login time. 403, 600, 601 and 602 each show a toast.
		// Any other code does nothing more.
		switch (Integer.parseInt(loginInfo.getStatusCode())) {
			case 200:
				userInfoDao.clear();
				loginInfo.getUserInfo().setLoginTime(loginInfo.getLoginTime());
				long id = userInfoDao.insert(loginInfo.getUserInfo());

				// Type 3 runs inside a ForgetPasswordActivity host. It registers push with the
				// stored cid when present, keeps the phone as user name, marks login type MES and
				// returns RESULT_OK, skipping the row-id check.
				if(type==3){
					// 推送功能
					String mesType = SharedPrefs.getInstance(getActivity()).getString2("cid");
					if(StringUtils.isNotEmpty(mesType)){
						PushMessageUtil.register(mesType, getActivity());
					}
					prefs.setString("userName", phoneEditText.getText().toString());
					//登录类型
					SharedPrefs.getInstance(getActivity()).saveString("loginType", "MES");
					Intent intent = new Intent();
					((ForgetPasswordActivity)getActivity()).setResult(Activity.RESULT_OK, intent);
					((ForgetPasswordActivity) getActivity()).finish();
					return;
				}
				// insert returns the new row id, and a value above 0 means the member was stored.
				// The host then returns RESULT_OK if it was opened with actionNeedLogin, or simply
				// finishes.
				if (id > 0) {
					if (getActivity() != null) {
						if (((LoginAndRegisterActivity) getActivity()).getIntent().getBooleanExtra("actionNeedLogin", false)) {
							Intent intent = new Intent();
							((LoginAndRegisterActivity) getActivity()).setResult(Activity.RESULT_OK, intent);
							((LoginAndRegisterActivity) getActivity()).finish();
						} else {
							getActivity().finish();
						}
					}
				} else {
					Toast.makeText(getActivity(), "数据库存储失败", Toast.LENGTH_SHORT).show();
				}
				break;
			case 403:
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
		}
	}


	/**
	 * URL of the latest cart request. It is kept in a field because onSuccess and getParams
	 * identify the cart call by comparing against it.
	 */
	String cartUrl;

	/**
	 * Builds the cart URL from the cart id and sends a GET. Its params come from loginInfo in
	 * getParams.
	 */
	protected void loadCart(String cartId, String sid) {
		cartUrl = "https://api.shop.example/api/ec/cart/v1/cartEntitys/" + cartId + ".htm";
				VolleyService.newInstance(cartUrl)
				.setTypeClass(CartBean.class)
				.setRequest(this)
				.setResponse(this)
				.doGet();
	}

	/**
	 * This fragment caches nothing: queryCacheData always returns null and onSaveCacheData
	 * discards the data.
	 */
	@Override
	public String queryCacheData(String key) {
		return null;
	}

	@Override
	public void onSaveCacheData(String key, String data) {
	}

	/**
	 * Routes on an exact URL match. login.htm (sent after registering) and mobileLogin.htm both
	 * end in onLoginResult. For registration, the sid is stored first and busy is cleared after
	 * the status is handled.
	 */
	@Override
	public void onSuccess(String actionName, String apiName, Object result) {

		if (actionName.equals("https://api.shop.example/api/biz/ou/v1/members/action/registerByMobile.htm")) {
			UserLoginInfo regInfo = (UserLoginInfo) result;
			prefs.setString("sid", regInfo.getSid());
			handleRegisterStatus(regInfo);
			busy = false;
		} else if (actionName.equals(cartUrl)) {
			onCartLoaded(result);
		}else if (actionName.equals("https://api.shop.example/api/biz/ou/v1/members/action/login.htm")) {
			onLoginResult(result);
		} else if (actionName.equals("https://api.shop.example/api/biz/gl/v2/getValidCode.htm")) {
			onValidCodeSent(result);
		} else if (actionName.equals("https://api.shop.example/api/biz/gl/v1/checkValidCode.htm")) {
			onCodeVerified(result);
		} else if (actionName.equals("https://api.shop.example/api/biz/ou/v1/members/action/updatePassword.htm")) {
			onPasswordUpdated(result);
		} else if (actionName.equals("https://api.shop.example/api/biz/ou/v1/members/action/editMemberMobile.htm")) {
			onMobileEditResult(result);
		} else if (actionName.equals("https://api.shop.example/api/biz/ou/v1/members/action/mobileLogin.htm")) {
			onLoginResult(result);
		}

	}

	/**
	 * 登录结果
     */
	private void onLoginResult(Object result) {
		// Type 3 records login type MES before the null check. A missing user shows the failure
		// toast. With a cart id, login finishes only after the cart response arrives; without one,
		// the local cart is cleared and login finishes at once.
		loginInfo = (UserLoginInfo) result;
		if(type == 3){
			SharedPrefs.getInstance(getActivity()).saveString("loginType", "MES");
		}
		if (loginInfo == null || loginInfo.getUserInfo() == null) {
			Toast.makeText(getActivity(), "注册失败！", Toast.LENGTH_SHORT).show();
		} else {
			SharedPrefs.getInstance(getActivity()).setString("sid", loginInfo.getSid());
			String cartId = loginInfo.getUserInfo().getCartId();
			if (StringUtils.isNotEmpty(cartId)) {
				loadCart(cartId, loginInfo.getSid());
			} else {
				cartDao.clear();
				saveLoginAndFinish(loginInfo);
			}
		}
	}

	/**
	 * 验证码校验结果
     */
	private void onCodeVerified(Object result) {
		// On status 200 it sends the request for the mode: 1 updatePassword, 2 editMemberMobile, 3
		// mobileLogin, otherwise registration. Mode 2 sends only when the fragment is attached and
		// a member row exists. Registration first saves the user name and MD5 password to prefs.
		// busy stays set while that follow-up request runs. Any other status hides the dialog,
		// clears busy and reports a wrong or expired code.
		randomIdInfo = (RandomId) result;
		//获取当前用户信息
		memberView = userInfoDao.getMember();
		if (StringUtils.isNotEmpty(randomIdInfo) && randomIdInfo.getStatusCode().equals("200")) {
			if (type == 1){
				VolleyService.newInstance("https://api.shop.example/api/biz/ou/v1/members/action/updatePassword.htm")
						.setTypeClass(BaseAPIResult.class).setRequest(this).setResponse(this).doPost();
			}else if (type == 2){
				if (getActivity() != null && memberView != null) {
					//发起网络请求修改手机号码
					VolleyService.newInstance("https://api.shop.example/api/biz/ou/v1/members/action/editMemberMobile.htm").
							setTypeClass(UserLoginInfo.class).setRequest(this).setResponse(this).doPost();
				}else
					hideProgressDialog();
			}else if (type ==3){
				//手机登录请求
				VolleyService.newInstance("https://api.shop.example/api/biz/ou/v1/members/action/mobileLogin.htm")
						.setTypeClass(UserLoginInfo.class)
						.setRequest(this).setResponse(this).doPost();

			}else {
				prefs.setString("userName", phoneEditText.getText().toString());
				//保存用户名和密码
				prefs.setString("password", Md5Helper.md5(passwordEditText.getText().toString()));
				rootView.findViewById(R.id.et_regpwdLayout3).setVisibility(View.GONE);
				VolleyService.newInstance("https://api.shop.example/api/biz/ou/v1/members/action/registerByMobile.htm").setTypeClass(UserLoginInfo.class).setRequest(this).setResponse(this).doPost();
			}
		} else {
			hideProgressDialog();
			busy = false;
			Toast.makeText(getActivity(), "验证码错误或超时", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 密码修改结果
     */
	private void onPasswordUpdated(Object result) {
		// On 200 it stores the user name and password hash and finishes the activity. 607 and 609
		// show string resources, and any other code shows nothing.
		busy = false;
		hideProgressDialog();
		BaseAPIResult baseAPIResult = (BaseAPIResult) result;
		if (baseAPIResult != null) {
			if (baseAPIResult.getStatusCode().equals("200")) {
				Toast.makeText(getActivity(), "资料修改成功", Toast.LENGTH_SHORT).show();
				prefs.setString("userName", phoneEditText.getText().toString());
				//保存用户名和密码
				prefs.setString("password", Md5Helper.md5(passwordEditText.getText().toString()));
				getActivity().finish();
			} else if (baseAPIResult.getStatusCode().equals("607")) {
				Toast.makeText(getActivity(), getString(R.string.statuscode_607), Toast.LENGTH_SHORT).show();
			} else if (baseAPIResult.getStatusCode().equals("609")) {
				Toast.makeText(getActivity(), getString(R.string.statuscode_609), Toast.LENGTH_SHORT).show();
			}
		} else
			Toast.makeText(getActivity(), "访问服务器出错！", Toast.LENGTH_SHORT).show();

	}

	/**
	 * 验证码请求结果
     */
	private void onValidCodeSent(Object result) {
		// This local variable shadows the field, so the field is written through this.randomId. A
		// response counts only when its status is 200 and it carries a non-empty randomId.
		RandomId randomId = (RandomId) result;
		if (randomId != null && randomId.getStatusCode().equals("200") && StringUtils.isNotEmpty(randomId.getRandomId())) {
			this.randomId = randomId.getRandomId();
		} else {
			busy = false;
			countdownSeconds = -1; // 停止计时线程
			handler.sendEmptyMessage(101);
			Toast.makeText(getActivity(), "验证码获取失败！", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 注册结果
     */
	private void handleRegisterStatus(UserLoginInfo regInfo) {
		// On 200 the dialog stays up, because the login request continues the flow, and an
		// analytics "register" event records the phone. Every other code hides the dialog. Codes
		// not listed show their number, e.g. "注册失败   605".
		int statusCode = Integer.parseInt(regInfo.getStatusCode());
		switch (statusCode) {
			case 200:

				prefs.setString("userName", phoneEditText.getText().toString());

				//保存用户名和密码
				prefs.setString("password", Md5Helper.md5(passwordEditText.getText().toString()));
				//注册成功后直接登录
				VolleyService.newInstance("https://api.shop.example/api/biz/ou/v1/members/action/login.htm").setTypeClass(UserLoginInfo.class).setRequest(this).setResponse(this).doPost();

				HashMap<String, String> map = new HashMap<String, String>();
				map.put("loginName", phoneEditText.getText().toString());

				MobclickAgent.onEvent(getActivity(), "register", map);
				break;
			case 403:
				hideProgressDialog();
				Toast.makeText(getActivity(), "禁止访问", Toast.LENGTH_SHORT).show();
				break;
			case 600:
				hideProgressDialog();
				Toast.makeText(getActivity(), "账号为空", Toast.LENGTH_SHORT).show();
				break;
			case 601:
				hideProgressDialog();
				Toast.makeText(getActivity(), "密码为空", Toast.LENGTH_SHORT).show();
				break;
			case 603:
				hideProgressDialog();
				Toast.makeText(getActivity(), "账号已存在", Toast.LENGTH_SHORT).show();
				break;
			case 607:
				hideProgressDialog();
				Toast.makeText(getActivity(), "手机号码已使用", Toast.LENGTH_SHORT).show();

				break;
			default:
				hideProgressDialog();
				Toast.makeText(getActivity(), "注册失败   "+statusCode, Toast.LENGTH_SHORT).show();
		}
	}

	private void onCartLoaded(Object result) {
		// Only a 200 response replaces the local cart with one row (server cart id, quantity, user
		// id) and completes login. Any other response leaves the dialog and state as they are.
		CartBean cartBean = (CartBean) result;
		if (cartBean != null && StringUtils.isNotEmpty(cartBean.getStatusCode()) && cartBean.getStatusCode().equals("200")) {
			cartDao.clear();
			ShoppingCart cart = new ShoppingCart();
			cart.setId(cartBean.getCartEntityView().getId());
			cart.setQty(cartBean.getCartEntityView().getQty());
			cart.setUserId(loginInfo.getUserId());
			cartDao.insert(cart);
			saveLoginAndFinish(loginInfo);
		}
	}

	@Override
	public void onFailure(String actionName, int statusCode, String errorInfo) {
		// The generic hint is shown first, then mobile-login toasts for 605, 610, 616 or 618.
		// Every failure then clears busy and randomId, and hides the dialog.
		VolleyHelper.handleErrorHint(statusCode, errorInfo);
		busy = false;
		if (actionName.equals("https://api.shop.example/api/biz/ou/v1/members/action/mobileLogin.htm")) {
			if (statusCode == 605)
				Toast.makeText(getActivity(), "手机号为空", Toast.LENGTH_SHORT).show();
			else if (statusCode == 610)
				Toast.makeText(getActivity(), "账号不存在", Toast.LENGTH_SHORT).show();
			else if (statusCode == 616)
				Toast.makeText(getActivity(), "账号未激活", Toast.LENGTH_SHORT).show();
			else if (statusCode == 618)
				Toast.makeText(getActivity(), "验证码错误", Toast.LENGTH_SHORT).show();
		}
		randomId = "";
		hideProgressDialog();
	}

	/**
	 * 按接口组装请求参数
     */
	@Override
	public HashMap<String, String> getParams(String apiName) {
		// Returns null for any URL not listed. Each branch reads the form fields at the moment the
		// request is built.
		HashMap<String, String> params = null;
		if (apiName.equals("https://api.shop.example/api/biz/ou/v1/members/action/registerByMobile.htm")) {
			params = new HashMap<String, String>();
			params.put("mobile", phoneEditText.getText().toString());
			params.put("password", Md5Helper.md5(passwordEditText.getText().toString()));
			params.put("fromType", "app_android");
		} else if (apiName.equals(cartUrl)) {
			// Cart params are built only once loginInfo holds a login response.
			if (StringUtils.isNotEmpty(loginInfo)) {
				params = new HashMap<String, String>();
				params.put("cartId", loginInfo.getUserInfo().getCartId());
				params.put("sid", loginInfo.getSid());
				params.put("callType", "app");
			}

		} else if (apiName.equals("https://api.shop.example/api/biz/ou/v1/members/action/login.htm")) {
			params = new HashMap<String, String>();
			params.put("loginName", phoneEditText.getText().toString());
			params.put("password", Md5Helper.md5(passwordEditText.getText().toString()));
			params.put("fromType", "app_android");
			// Login also sends the id of the cart findUnassigned returns, when there is one.
			if (cartDao.findUnassigned() != null) {
				params.put("cartId", cartDao.findUnassigned().getId());
			}

		} else if (apiName.equals("https://api.shop.example/api/biz/gl/v2/getValidCode.htm")) {
			params = new HashMap<String, String>();
			params.put("bizCode", "smsValidCode");
			params.put("mobile", phoneEditText.getText().toString());
		} else if (apiName.equals("https://api.shop.example/api/biz/gl/v1/checkValidCode.htm")) {
			params = new HashMap<String, String>();
			// md5ValidCode hashes randomId followed by the typed code. For example, randomId "R1"
			// with code "123456" hashes "R1123456".
			params.put("randomId", randomId);
			params.put("md5ValidCode", Md5Util.md5(randomId + authCodeEditText.getText().toString()));

		} else if (apiName.equals("https://api.shop.example/api/biz/ou/v1/members/action/updatePassword.htm")) {
			params = new HashMap<String, String>();
			// verifiedPhone is sent instead of the field; validateAndCheckCode has already
			// required the two to be equal.
			params.put("mobile", verifiedPhone);
			params.put("password", Md5Helper.md5(passwordEditText.getText().toString()));
		} else if (apiName.equals("https://api.shop.example/api/biz/ou/v1/members/action/editMemberMobile.htm")) {
			String sid = SharedPrefs.getInstance(getActivity()).getString2("sid");
			params = new HashMap<String, String>();
			params.put("mobile", verifiedPhone);
			params.put("sid", sid);
			// onCodeVerified posts this request only when memberView is not null.
			params.put("id", memberView.getUserId());
			params.put("mobileStatus","unvalidate");
		} else if (apiName.equals("https://api.shop.example/api/biz/ou/v1/members/action/mobileLogin.htm")) {
			params = new HashMap<String, String>();
			// Mobile login sends the code as typed together with randomId, plus the cart id from
			// CartUtils.
			params.put("mobile", verifiedPhone);
			params.put("code", authCodeEditText.getText().toString());
			params.put("randomId", randomId);
			params.put("cartId", CartUtils.getCartId(getActivity()));
		}
		return params;
	}

	/**
	 * 修改手机号返回结果处理
     */
	protected void onMobileEditResult(Object result) {
		// On 200 with a user, it stores the new sid, replaces the member row, sets application
		// flag code 3, opens MainActivity and finishes. Codes 1, 604, 605 and 403 map to string
		// resources, and a null result uses the code-1 text. The dialog is hidden and busy cleared
		// on every path.
		UserLoginInfo info = (UserLoginInfo) result;

		if (info != null) {
			if (info.getStatusCode().equals("200") && info.getUserInfo() != null) {
				prefs.setString("sid", info.getSid());
				userInfoDao.clear();
				info.getUserInfo().setLoginTime(info.getLoginTime());
				userInfoDao.insert(info.getUserInfo());
				Toast.makeText(getActivity(), "修改注册手机号成功", Toast.LENGTH_LONG).show();
				SKGShopApplication.setFlagCode(3);
				Intent intent = new Intent(getActivity(), MainActivity.class);
				startActivity(intent);
				getActivity().finish();
			} else if (info.getStatusCode().equals("1")) {
				Toast.makeText(getActivity(), getString(R.string.statuscode_1), Toast.LENGTH_SHORT).show();
			} else if (info.getStatusCode().equals("604")) {
				Toast.makeText(getActivity(), getString(R.string.statuscode_604), Toast.LENGTH_SHORT).show();
			} else if (info.getStatusCode().equals("605")) {
				Toast.makeText(getActivity(), getString(R.string.statuscode_605), Toast.LENGTH_SHORT).show();
			} else if (info.getStatusCode().equals("403")) {
				Toast.makeText(getActivity(), getString(R.string.statuscode_403), Toast.LENGTH_SHORT).show();
			} else
				Toast.makeText(getActivity(), "修改手机注册号码失败", Toast.LENGTH_SHORT).show();

		} else
			Toast.makeText(getActivity(), getString(R.string.statuscode_1), Toast.LENGTH_SHORT).show();

		hideProgressDialog();
		busy = false;
	}

}
