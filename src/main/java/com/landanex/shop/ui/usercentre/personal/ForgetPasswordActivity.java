/*
 * Hosts MobileRegisterFragment under a title chosen by the "type" extra, and passes the same type
 * to the fragment in its arguments. All pending requests are cancelled when the activity is
 * destroyed.
 */
package com.landanex.shop.ui.usercentre.personal;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.landanex.shop.R;
import com.landanex.shop.network.volley.VolleyService;
import com.landanex.shop.ui.base.BaseFragmentActivity;
import com.landanex.shop.ui.usercentre.MobileRegisterFragment;

public class ForgetPasswordActivity extends BaseFragmentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_pwd);
		setupContent();
	}

	private void setupContent() {
		initTitle();
		titleHelper.setStyle(4);
			// This title remains only when type is not 1, 2 or 3; those cases replace it. A
			// missing extra gives type 0. PersonalDataActivity opens this screen with type 2.
			titleHelper.setTitle(getString(R.string.bugFeekBack));
		Fragment fragment = new MobileRegisterFragment();
		int type = this.getIntent().getIntExtra("type", 0);
		switch(type){
		case 1:
			titleHelper.setTitle(getString(R.string.forgetpwd));
			break;
		case 2:
			titleHelper.setTitle(getString(R.string.bingdingphone));;
			break;
		case 3:
			titleHelper.setTitle("手机快捷登录");
			break;
		default:
			break;
		}
		Bundle bundle = new Bundle();
		bundle.putInt("type", type);
		// The fragment reads the type from its arguments, so the bundle must be set before the
		// transaction commits.
		fragment.setArguments(bundle);
		getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment)
				.commit();
	}

	@Override
	public void onDestroy() {
		// Pending requests are cancelled before super.onDestroy runs.
		VolleyService.newInstance().cancelAll();
		super.onDestroy();
	}

}
