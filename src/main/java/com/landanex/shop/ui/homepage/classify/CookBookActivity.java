/*
 * Recipe screen with a back button, a search box and two tabs, menu and favourites, above a
 * fragment container. The right top button opens the category screen. Search starts the result
 * screen with the trimmed query in the "result" extra, or shows a toast when the query is empty.
 * The menu tab swaps tab colours and icons and puts the one menu fragment back into the container.
 * The favourites tab only swaps colours and icons.
 */
package com.landanex.shop.ui.homepage.classify;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.landanex.shop.R;
import com.landanex.shop.ui.base.BaseFragmentActivity;
import com.landanex.shop.util.StringUtils;

public class CookBookActivity extends BaseFragmentActivity {
	TextView title, menuText, collectText, rightButtonText;
	LinearLayout backButtonLayout, menuLayout, collectLayout;
	MenuListFragment menuFragment;
	ImageView menuImage, collectImage, searchImage;
	EditText searchEdit;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_cookbook);
		initViews();
	}

	private void initViews() {
		title = (TextView) findViewById(R.id.title);
		title.setText("菜谱");
		backButtonLayout = (LinearLayout) findViewById(R.id.topBackButtonLayout);
		backButtonLayout.setOnClickListener(this);

		collectLayout = (LinearLayout) findViewById(R.id.ll_collect);
		menuLayout = (LinearLayout) findViewById(R.id.ll_menu);
		menuText = (TextView) findViewById(R.id.text_menu);
		collectText = (TextView) findViewById(R.id.text_collect);
		menuImage = (ImageView) findViewById(R.id.image_menu);
		collectImage = (ImageView) findViewById(R.id.image_collect);
		searchImage = (ImageView) findViewById(R.id.image_serach);
		searchEdit = (EditText) findViewById(R.id.edit_serach);

		searchImage.setOnClickListener(this);
		collectLayout.setOnClickListener(this);
		menuLayout.setOnClickListener(this);

		rightButtonText = (TextView) findViewById(R.id.topRightButton);
		rightButtonText.setBackgroundResource(R.drawable.skg_fes);
		// One fragment instance is created here and reused each time the menu tab is picked.
		menuFragment = new MenuListFragment();
		findViewById(R.id.topRightLayout).setOnClickListener(this);

		FragmentTransaction manager = getSupportFragmentManager().beginTransaction();
		manager.replace(R.id.fe_cook, menuFragment);
		manager.commit();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		// A transaction is started on every click, but only the menu tab case commits it.
		FragmentTransaction manager = getSupportFragmentManager().beginTransaction();
		switch (v.getId()) {
		case R.id.topBackButtonLayout:
			finish();
			break;
		case R.id.topRightLayout:
			Intent intent_classify = new Intent(this, ClassifyActivity.class);
			startActivity(intent_classify);
			break;
		case R.id.image_serach:
			Intent intent = new Intent(this, SerachResultActivity.class);
			intent.putExtra("result", searchEdit.getText().toString().trim());

			// The text is trimmed first, so a query of spaces alone counts as empty and shows the
			// toast.
			if (StringUtils.isEmpty(searchEdit.getText().toString().trim())) {
				Toast.makeText(this, "请输入搜索内容", Toast.LENGTH_LONG).show();
			} else {
				startActivity(intent);
			}
			break;
		case R.id.ll_menu:
			menuText.setTextColor(getResources().getColor(R.color.gray_6c));
			collectText.setTextColor(getResources().getColor(R.color.gray1));
			menuImage.setBackgroundResource(R.drawable.skg_menu);
			collectImage.setBackgroundResource(R.drawable.skg_shoucang);
			manager.replace(R.id.fe_cook, menuFragment).commit();
			break;
		case R.id.ll_collect:
			menuText.setTextColor(getResources().getColor(R.color.gray1));
			collectText.setTextColor(getResources().getColor(R.color.gray_6c));
			menuImage.setBackgroundResource(R.drawable.skg_menus);
			collectImage.setBackgroundResource(R.drawable.skg_shoucangs);
			// This case changes only colours and icons; the fragment shown in the container stays
			// the same.
			break;
		}
	}
}
