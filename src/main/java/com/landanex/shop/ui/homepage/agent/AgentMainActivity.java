/*
 * Hosts the agent screen. onCreate shows a progress dialog and fetches the win-people list, and
 * only when that request answers does setupTabs build the pager fragments and the tab strip. A
 * non-empty list sets hasThirdTab and keeps the ShareToGiftFragment page; otherwise that tab view
 * is removed and two pages remain. Child fragments call checkLogin and shareContent.
 * onActivityResult sends images from request codes 1 (a temp file) and 2 (a picked URI) to
 * AgentFeedbackFragment, and request code 100 makes AgentFragment reload.
 */
package com.landanex.shop.ui.homepage.agent;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landanex.shop.R;
import com.landanex.shop.adapter.FragmentPageController;
import com.landanex.shop.bean.CashActivityView;
import com.landanex.shop.common.SKGShopApplication;
import com.landanex.shop.network.volley.VolleyService;
import com.landanex.shop.ui.base.BaseFragmentActivity;
import com.landanex.shop.ui.usercentre.LoginAndRegisterActivity;
import com.landanex.shop.util.AppStorage;
import com.landanex.shop.util.DisplayUtil;
import com.landanex.shop.util.SharedPrefs;
import com.landanex.shop.util.StringUtils;
import com.landanex.shop.util.ToastUtils;
import com.landanex.shop.util.image.BitmapUtil;
import com.landanex.shop.util.share.ShareManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.commons.io.FileUtils;

/**
 * 代言人主页 @包含 成为市场代言人 分享免费领 代言人建议
 */
public class AgentMainActivity extends BaseFragmentActivity {

	private LinearLayout tabLayout;
	private View mainBottom;
	View beingDyrLayout, shareToGiftLayout, dyrSuggestionLayout;
	private ViewPager viewPager;
	View selectedTab;
	/**
	 * tabWidth and indicatorWidth stay 0 until setupTabs derives them from the screen width.
	 */
	int currentTab = 0, pendingTab = 0, tabWidth, indicatorWidth;
	ImageView imgTabNow;
	private String sid;
	// 三个
	boolean hasThirdTab;
	/**
	 * The order matches the pager pages: AgentFragment at 0, ShareToGiftFragment next when
	 * present, and AgentFeedbackFragment last.
	 */
	ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	ArrayList<CashActivityView> cashActivityViews;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dyr_main);
		initViews();
		showProgressDialog(getString(R.string.loading));
		loadWinPeople();
	}

	private void initViews() {
		// Read once here and used to prefix compressed image names; checkLogin rereads the
		// preference on every call.
		sid = SharedPrefs.getInstance(SKGShopApplication.getInstance()).getString2("sid");
		((TextView) findViewById(R.id.title)).setText(R.string.dyr_main_title);
		findViewById(R.id.topBackButtonLayout).setOnClickListener(this);
		mainBottom = findViewById(R.id.mainBottom);
		tabLayout = (LinearLayout) findViewById(R.id.tab_layout);
		imgTabNow = (ImageView) findViewById(R.id.img_tab_now);

		viewPager = (ViewPager) findViewById(R.id.viewPager);
		// Keeps one page alive on each side of the current page.
		viewPager.setOffscreenPageLimit(1);

		beingDyrLayout = findViewById(R.id.being_dyr_layout);
		shareToGiftLayout = findViewById(R.id.share_to_gift_layout);
		dyrSuggestionLayout = findViewById(R.id.dyr_suggestion_layout);
		// ViewPager clamps an index past the last page to the last page, so with two pages index 2
		// still reaches the feedback page.
		beingDyrLayout.setOnClickListener(new TabClickListener(0));
		shareToGiftLayout.setOnClickListener(new TabClickListener(1));
		dyrSuggestionLayout.setOnClickListener(new TabClickListener(2));
	}

	public class TabClickListener implements View.OnClickListener {
		private int tabIndex = 0;

		public TabClickListener(int tabIndex) {
			this.tabIndex = tabIndex;
		}

		@Override
		public void onClick(View v) {
			viewPager.setCurrentItem(tabIndex);
		}
	}

	/**
	 * Each call rereads sid. When it is empty, the login screen starts for a result under the
	 * caller's requestCode and the method returns false, so the caller must wait for
	 * onActivityResult.
	 */
	public boolean checkLogin(int requestCode) {
		if (StringUtils.isEmpty(SharedPrefs.getInstance(SKGShopApplication.getInstance()).getString2("sid"))) {
			Intent intent = new Intent(this, LoginAndRegisterActivity.class);
			intent.putExtra("actionNeedLogin", true);
			startActivityForResult(intent, requestCode);
			return false;
		} else {
			return true;
		}
	}

	public void shareContent(String title, String content, String url, String imgPath) {
		// resImg stays -1 unless imgPath is empty, in which case the bundled share icon is used
		// instead.
		int resImg = -1;
		if (StringUtils.isEmpty(imgPath)) {
			resImg = R.drawable.ic_free_buy_share;
		}
		ShareManager.getInstance(getApplicationContext()).shareWithDialogForced(AgentMainActivity.this, title,
				content, url, imgPath, resImg, "", "", "", "", false);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than RESULT_OK, such as a cancelled picker or camera, is ignored.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
			case 1: {
				AgentFeedbackFragment fragment;
				// The feedback fragment is always last: index 2 with three pages and index 1 with
				// two.
				if (hasThirdTab) {
					fragment = ((AgentFeedbackFragment) fragments.get(2));
				} else {
					fragment = ((AgentFeedbackFragment) fragments.get(1));
				}
				// The fragment supplies the file name. With sid abc and name p.jpg, the temp file
				// p.jpg becomes shareOrderDir/abc_p.jpg.
				String tempImagePath = AppStorage.getTempDir().getAbsolutePath() + File.separator + fragment.getImagePath();
				String compressedPath = AppStorage.getShareOrderDir() + File.separator + sid + "_" + fragment.getImagePath();
				BitmapUtil.compressToFileBySize(tempImagePath, compressedPath, Bitmap.CompressFormat.JPEG, 6);
				// The second pass reads and writes the same path and returns the bitmap to show; a
				// null result adds nothing.
				Bitmap bit = BitmapUtil.compressAndSave(compressedPath, compressedPath, Bitmap.CompressFormat.JPEG, 600);
				if (bit != null) {
					fragment.addImageView(bit, compressedPath);
				}
				try {
					// The temp capture is deleted whether or not a bitmap was added, and a delete
					// failure is only printed.
					FileUtils.forceDelete(new File(tempImagePath));
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			break;
			case 2:
			{
				AgentFeedbackFragment fragment;
				if (hasThirdTab) {
					fragment = ((AgentFeedbackFragment) fragments.get(2));
				} else {
					fragment = ((AgentFeedbackFragment) fragments.get(1));
				}
				// A null intent adds nothing.
				if (data != null) {
					Uri uri = data.getData();
					if (!TextUtils.isEmpty(uri.getAuthority())) {
						//查询选择图片
						Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
						if (null == cursor) {
							ToastUtils.showToast(R.string.common_img_not_found);
							return;
						}
						//光标移动至开头 获取图片路径
						int dataIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
						String path = null;
						// If moveToFirst fails or the column is missing, path stays null and the
						// empty-path branch below shows the not-found toast.
						if (cursor.moveToFirst() && dataIndex >= 0) {
							path = cursor.getString(dataIndex);
						}
						if (StringUtils.isEmpty(path)) {
							cursor.close();
							ToastUtils.showToast(R.string.common_img_not_found);
							return;
						}
						//图片名称
						String imgName = path.substring(path.lastIndexOf("/")+1);
						String compressedPath = AppStorage.getShareOrderDir() + File.separator + sid + "_" + imgName;
						Bitmap bitmap = BitmapUtil.compressAndSave(path, compressedPath, Bitmap.CompressFormat.JPEG, 600);
						if (bitmap != null) {
							fragment.addImageView(bitmap, compressedPath);
						} else {
							// Fallback used when compressAndSave returns null: compress by size
							// into the target file, then decode that file for display.
							BitmapUtil.compressToFileBySize(path, compressedPath, Bitmap.CompressFormat.JPEG, 4);
							Bitmap bitmapThumb = BitmapFactory.decodeFile(compressedPath, null);
							fragment.addImageView(bitmapThumb, compressedPath);
						}
						cursor.close();
					} else {
						String path = uri.toString().replace("file://", "").trim();
						String imgName = path.substring(path.lastIndexOf("/")+1);
						if (path != null) {
							String compressedPath = AppStorage.getShareOrderDir() + File.separator + sid + "_" + imgName;
							Bitmap bitmap = BitmapUtil.compressAndSave(path, compressedPath, Bitmap.CompressFormat.JPEG, 600);
							if (bitmap != null) {
								fragment.addImageView(bitmap, compressedPath);
							} else {
								BitmapUtil.compressToFileBySize(path, compressedPath, Bitmap.CompressFormat.JPEG, 4);
								Bitmap bitmapThumb = BitmapFactory.decodeFile(compressedPath, null);
								fragment.addImageView(bitmapThumb, compressedPath);
							}
						}
					}
				}
			}
			break;
			case 100:{
				AgentFragment fragment;
				// AgentFragment is always at index 0, whatever hasThirdTab is.
				fragment = ((AgentFragment) fragments.get(0));
				fragment.showProgressDialog(getString(R.string.loading));
				fragment.loadAttr();
			}
			break;
			default:
				break;
		}
	}

	private void loadWinPeople() {
		// A GET whose cashActivityViews field is parsed into a list through CashActivityTypeToken.
		// WinPeopleRequest supplies the parameters, and CashActivityListResponse calls setupTabs
		// on both success and failure.
		VolleyService
				.newInstance("https://api.shop.example/api/ec/rule/v1/findWinPeople.htm")
				.setJsonKey("cashActivityViews")
				.setTypeToken(new CashActivityTypeToken(this))
				.setRequest(new WinPeopleRequest(this))
				.setResponse(new CashActivityListResponse(this))
				.doGet();
	}

	/**
	 * Appends to fragments and removes a tab view, so it relies on running once, after hasThirdTab
	 * is known.
	 */
	final void setupTabs() {
		AgentFragment agentFragment = new AgentFragment();
		ShareToGiftFragment shareFragment = new ShareToGiftFragment();
		AgentFeedbackFragment feedbackFragment = new AgentFeedbackFragment();
		fragments.add(agentFragment);
		if (hasThirdTab) {
			fragments.add(shareFragment);
		} else {
			tabLayout.removeViewAt(1);// 0开始的索引,移除分享免费领标签
		}
		fragments.add(feedbackFragment);
		selectedTab = beingDyrLayout;
		selectedTab.setSelected(true);

		// For example, a 1080 px screen at density 3 loses 60 px, giving measureW 1020. Three
		// pages give tabWidth 340 and indicatorWidth 680; two pages give 510 and 1020.
		int measureW = DisplayUtil.getScreenWidth(this) - DisplayUtil.dip2px(this, 20.0F);
		tabWidth = measureW / fragments.size();// 按标签数平均切割
		indicatorWidth = tabWidth * 2;
		imgTabNow.getLayoutParams().width = measureW / fragments.size();
		mainBottom.setVisibility(View.VISIBLE);

		// Built with the support fragment manager, the pager, the fragment list and a
		// TabSwitchListener; the controller instance is not kept.
		new FragmentPageController(getSupportFragmentManager(), viewPager,
				fragments, new TabSwitchListener(this));
	}

	public ArrayList<CashActivityView> getCashActivityViews() {
		return cashActivityViews;
	}

	@Override
	protected void onDestroy() {
		// Cancels outstanding VolleyService requests before the lists are cleared.
		VolleyService.newInstance().cancelAll();
		fragments.clear();
		if (cashActivityViews != null) {
			cashActivityViews.clear();
		}
		super.onDestroy();
	}
}
