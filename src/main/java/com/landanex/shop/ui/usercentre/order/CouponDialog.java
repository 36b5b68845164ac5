/*
 * Bottom sheet that lists coupons and takes a typed coupon code. The constructor inflates the
 * layout, sizes it to two thirds of the screen height, and wires the list adapter, the confirm
 * button and the close button to helper callbacks that receive this dialog. show() and dismiss()
 * play slide-in and slide-out animations on the action view. updateCoupons() swaps the list and
 * the count text while the dialog is alive.
 */
package com.landanex.shop.ui.usercentre.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landanex.shop.R;
import com.landanex.shop.callback.CouponSelectListener;
import com.landanex.shop.cart.adapter.CouponAdapter;
import com.landanex.shop.util.DisplayUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 自定义优惠券Dialog
 */
public class CouponDialog extends Dialog {

	private Context context;
	private View contentView;
	private Animation animation;
	private View actionView;
	TextView couponNumText;
	CouponAdapter couponAdapter;
	/**
	 * Assigned only by updateCoupons; the constructor passes its list straight to the adapter.
	 */
	List<HashMap<String, String>> coupons;

	protected CouponDialog(Context context, CouponSelectListener callback, List<HashMap<String, String>> coupons) {
		super(context, R.style.MenuDialogStyle);
		this.context = context;
		contentView = LayoutInflater.from(context).inflate(R.layout.dialog_order_coupon, null);
		actionView = contentView.findViewById(R.id.actionContentView);
		couponNumText = (TextView) contentView.findViewById(R.id.couponNum);
		couponNumText.setText(context.getString(R.string.haveCouponNumUse, coupons.size() + ""));
		RelativeLayout contentLayout = (RelativeLayout) contentView.findViewById(R.id.contentLayout);
		LinearLayout linearLayout = (LinearLayout) contentView.findViewById(R.id.linearLayout);
		EditText codeEdit = (EditText) contentView.findViewById(R.id.codeEdit);
		// Casts context to Activity here and below, so the dialog must be built from an Activity.
		DisplayUtil.hideKeyboard((Activity) context, codeEdit);
		ListView listView = (ListView) contentView.findViewById(R.id.listView);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
		// A 1920px screen gives a 1280px content area; the inner layout is set to that height
		// minus 40dp converted to pixels.
		layoutParams.height = DisplayUtil.getScreenHeight((Activity) context) * 2 / 3;
		layoutParams = (android.widget.RelativeLayout.LayoutParams) linearLayout.getLayoutParams();
		layoutParams.height = contentLayout.getLayoutParams().height - DisplayUtil.dip2px(context, 40.0F);
		// Both the adapter callback and the confirm listener receive codeEdit, but only the
		// confirm listener gets the caller's CouponSelectListener.
		couponAdapter = new CouponAdapter(context, coupons, new CouponCodeCallback(this, codeEdit));
		listView.setAdapter(couponAdapter);
		contentView.findViewById(R.id.sure).setOnClickListener(new CouponInputClickListener(this, codeEdit, callback, context));
		contentView.findViewById(R.id.dismiss).setOnClickListener(new DismissClickListener(this));
		super.setContentView(contentView);
	}
	
	public void updateCoupons(List<HashMap<String, String>> coupons) {
		this.coupons = coupons;
		couponAdapter.setCoupons(coupons);
		couponNumText.setText(context.getString(R.string.haveCouponNumUse, coupons.size() + ""));
	}
	

	@Override
	public void dismiss() {
		// Does not close at once: the slide-out runs first, and DismissAnimationListener is given
		// the dialog for the end of the animation. Use dismissWithOutAnimation to skip it.
		animation = AnimationUtils.loadAnimation(context, R.anim.slide_out_to_bottom);
		animation.setAnimationListener(new DismissAnimationListener(this));
		actionView.startAnimation(animation);
	}

	/**
	 * Closes at once, without the slide-out animation.
	 */
	public void dismissWithOutAnimation() {
		super.dismiss();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back and menu are always consumed, even when the dialog is not showing, so they never
		// reach the default Dialog handling.
		if (keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_BACK) {
			if (isShowing()) {
				dismiss();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void show() {
		// The window is shown before the animation starts, so the view is on screen when the
		// animation plays.
		super.show();
		animation = AnimationUtils.loadAnimation(context, R.anim.slide_in_from_bottom);
		actionView.startAnimation(animation);
	}
}
