/*
 * Handles the login button tap. It checks that the trimmed username is 4 to 30 characters and the
 * trimmed password 4 to 16, and shows a length toast for whichever check fails first. On success
 * it stores the name and the Md5Helper.md5 value of the password, then posts a login request whose
 * UserLoginInfo reply goes to the fragment's onSuccess or onFailure. It reads the fragment's
 * inputs, prefs and cartDao directly, so those must be set before any click.
 */
package com.landanex.shop.ui.usercentre;

import android.view.View;
import android.widget.Toast;

import com.landanex.shop.bean.UserLoginInfo;
import com.landanex.shop.network.volley.VolleyService;
import com.landanex.shop.ui.base.BaseFragmentActivity;
import com.landanex.shop.util.Md5Helper;
import com.landanex.shop.util.SharedPrefs;

import java.util.HashMap;

class LoginButtonListener implements View.OnClickListener{
	final LoginFragment fragment;

	LoginButtonListener(LoginFragment loginFragment){
		this.fragment = loginFragment;
	}

	@Override
	public void onClick(View view) {
		// Lengths are checked on trimmed text, but the saved and sent values below use the
		// untrimmed text, so " abcd " passes as 4 characters and is kept with its spaces.
		if(this.fragment.usernameInput.getText().toString().trim().length() >= 4
				&& this.fragment.usernameInput.getText().toString().trim().length() <= 30) {
			if(this.fragment.passwordInput.getText().toString().trim().length() >= 4
					&& this.fragment.passwordInput.getText().toString().trim().length() <= 16) {
				this.fragment.prefs.setString("userName", this.fragment.usernameInput.getText().toString());
				this.fragment.prefs.setString("password", Md5Helper.md5(this.fragment.passwordInput.getText().toString()));
				HashMap params = new HashMap<String, String>();
				params.put("loginName", fragment.usernameInput.getText().toString());
				params.put("password",Md5Helper.md5(fragment.passwordInput.getText().toString()));
				// cartId is sent only when findUnassigned returns a cart.
				if(this.fragment.cartDao.findUnassigned() != null) {
					params.put("cartId", this.fragment.cartDao.findUnassigned().getId());
				}

				VolleyService.newInstance("https://api.shop.example/api/biz/ou/v1/members/action/login.htm")
						.setRequest(new LoginRequest(this,params))
						.setTypeClass(UserLoginInfo.class)
						.setResponse(this.fragment)
						.doPost();
				// Password login records loginType "sns", which LoginFragment later reads back
				// onto the stored user.
				SharedPrefs.getInstance(this.fragment.getActivity()).saveString("loginType", "sns");
				((BaseFragmentActivity)this.fragment.getActivity()).showProgressDialog("登录中……");
			}else {
				Toast.makeText(this.fragment.getActivity(), "密码长度必须4至16位", Toast.LENGTH_SHORT).show();
			}
		}else {
			Toast.makeText(this.fragment.getActivity(), "账户长度必须4至30位", Toast.LENGTH_SHORT).show();
		}
	}
}
