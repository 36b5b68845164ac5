/*
 * Switches between the login and registration pages when their radio tabs change. Each fragment is
 * added to the shared container the first time it is chosen and only shown afterwards, while the
 * other is hidden, so both keep their state. The title, tab backgrounds and text colours are
 * swapped to match.
 */
package com.landanex.shop.ui.usercentre;

import android.annotation.SuppressLint;
import android.widget.RadioGroup;

import com.landanex.shop.R;

class LoginTabCheckListener implements RadioGroup.OnCheckedChangeListener {

	
	final LoginAndRegisterActivity owner;
	LoginTabCheckListener(LoginAndRegisterActivity activity){
		owner = activity;
	}
	
	@SuppressLint("NewApi")
	@Override
	public void onCheckedChanged(RadioGroup group, int index) {
		// A transaction can be committed only once, so a new one is begun on every change.
		android.support.v4.app.FragmentTransaction transaction = owner
				.getSupportFragmentManager().beginTransaction();
		switch (index) {
		case R.id.rb_register1:
			// isAdded guards against adding the same fragment twice, which the fragment manager
			// rejects.
			if(!owner.registerFragment.isAdded()){
				transaction
				.hide(owner.loginFragment)
				.add(R.id.fl_login_register,
						owner.registerFragment).commit();
			}else{
				transaction
				.hide(owner.loginFragment)
				.show(owner.registerFragment)
						.commit();
			}
			owner.titleHelper
					.setTitle(owner.getString(R.string.me_lable_reg));
			owner.loginRadio
					.setBackgroundResource(R.drawable.register_lift);
			owner.registerRadio
					.setBackgroundResource(R.drawable.register_right1);
			// The selected tab gets the gray_6c text colour and the other tab gets white.
			owner.registerRadio.setTextColor(owner
					.getResources().getColor(R.color.gray_6c));
			owner.loginRadio.setTextColor(owner
					.getResources().getColor(R.color.white));
			break;

		case R.id.rb_login:
			if(!owner.loginFragment.isAdded()){
				transaction
				.hide(owner.registerFragment)
				.add(R.id.fl_login_register,
						owner.loginFragment).commit();
			}else{
				transaction
				.hide(owner.registerFragment)
				.show(owner.loginFragment)
						.commit();
			}
			owner.titleHelper
					.setTitle(owner.getString(R.string.me_lable_login));
			owner.registerRadio
					.setBackgroundResource(R.drawable.register_right);
			owner.loginRadio
					.setBackgroundResource(R.drawable.register_lift1);
			owner.registerRadio.setTextColor(owner
					.getResources().getColor(R.color.white));
			owner.loginRadio.setTextColor(owner
					.getResources().getColor(R.color.gray_6c));
			break;
		}
	}

}
