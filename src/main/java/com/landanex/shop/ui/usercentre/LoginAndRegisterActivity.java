/*
 * Hosts the login and registration screen as two tabs in a radio group, picking the starting tab
 * from the launching intent's "loginORreg" extra. The registration fragment is added to the shared
 * container here unless the register tab's listener already added it. It also requests
 * advertisement entities for the screen through Volley, hides the customer-service quick entry
 * from creation until the first pause, and forwards activity results to the social-login manager.
 */
package com.landanex.shop.ui.usercentre;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.landanex.shop.R;
import com.landanex.shop.bean.slideshow.AdEntityListAPIResult;
import com.landanex.shop.bean.slideshow.AdEntityView;
import com.landanex.shop.msg.im.CustomQuickEntryUtil;
import com.landanex.shop.network.volley.VolleyService;
import com.landanex.shop.ui.base.BaseFragmentActivity;
import com.landanex.shop.util.StringUtils;
import com.landanex.shop.util.log.Logger;
import com.landanex.shop.util.share.SocialLoginManager;

import java.util.List;

public class LoginAndRegisterActivity extends BaseFragmentActivity {
	RadioGroup radioGroup;
	RadioButton loginRadio, registerRadio;
	LoginFragment loginFragment;
	MobileRegisterFragment registerFragment;
	ImageView advertImage;
	List<AdEntityView> adEntities;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loginandregister);
		initViews();
		initData();

		Logger.info("getIntent().getClass()", "" + getIntent().getClass());
		// 隐藏客服快捷入口
		CustomQuickEntryUtil.hideQuickEntry(this);
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onPause() {
		super.onPause();
		// The quick entry hidden in onCreate is shown again whenever the activity pauses; onResume
		// does not hide it again.
		CustomQuickEntryUtil.showQuickEntry(this);
	}

	private void initViews() {
		initTitle();
		titleHelper.setStyle(4);

		advertImage = (ImageView) findViewById(R.id.advert_image);
		loginRadio = (RadioButton) findViewById(R.id.rb_login);
		registerRadio = (RadioButton) findViewById(R.id.rb_register1);
		radioGroup = (RadioGroup) findViewById(R.id.rg_login_register);
		// The listener is attached before initData checks a button, so that check already triggers
		// it.
		radioGroup.setOnCheckedChangeListener(new LoginTabCheckListener(this));
	}

	private void initData() {
		// 获取是点击的登录还是注册
		Intent intent = this.getIntent();
		loginFragment = new LoginFragment();
		registerFragment = new MobileRegisterFragment();
		String loginORreg = intent.getStringExtra("loginORreg");
		// A missing or empty extra falls back to the login tab; any value other than "login" or
		// "register" leaves both buttons unchecked and the title unset.
		if (loginORreg == null || StringUtils.isEmpty(loginORreg)) {
			loginORreg = "login";
		}
		if (loginORreg == "login" || loginORreg.equals("login")) {
			loginRadio.setChecked(true);
			titleHelper.setTitle(getString(R.string.me_lable_login));
		} else if (loginORreg == "register" || loginORreg.equals("register")) {
			registerRadio.setChecked(true);
			titleHelper.setTitle(getString(R.string.me_lable_reg));
		}
		if (!registerRadio.isChecked()) { // the register tab's listener has added it already
			this.getSupportFragmentManager().beginTransaction()
					.add(R.id.fl_login_register, registerFragment).commit();
		}
		// The ad list is parsed as AdEntityListAPIResult; RegisterAdRequest and RegisterAdResponse
		// each receive this activity to supply parameters and handle the result.
		VolleyService.newInstance("https://api.shop.example/api/ec/ad/v1/adEntitys.htm")
				.setTypeClass(AdEntityListAPIResult.class)
				.setRequest(new RegisterAdRequest(this)).setResponse(new RegisterAdResponse(this)).doGet();

	}

	@Override
	public void onDestroy() {
		VolleyService.newInstance().cancelAll();
		super.onDestroy();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results go on to the social login manager, so a social sign-in flow that launched
		// another activity receives its result.
		SocialLoginManager.getInstance(getApplicationContext())
				.onActivityResult(requestCode, resultCode, data);
	}
}
