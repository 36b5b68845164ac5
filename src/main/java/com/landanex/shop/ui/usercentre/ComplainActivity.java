/*
 * Lets the user write a complaint with a contact and up to nine photos, and lists earlier
 * complaints below it, loading more pages from the scroll view's listener. Camera and album photos
 * are decoded to thumbnails and added after the add button, in the same order as imagePaths;
 * onDelete relies on that order to remove by index. Submitting asks for confirmation, then uploads
 * every photo through ImageUploadCallback; uploadedUrls, cleared first, is what
 * submitFeedbackWithImages turns into addresses. Without photos the post goes out at once. The
 * same endpoint serves the list by GET and the submission by POST, both carrying sid and vid.
 */
package com.landanex.shop.ui.usercentre;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.landanex.shop.R;
import com.landanex.shop.cart.adapter.FeedbackAdapter;
import com.landanex.shop.bean.UserFeedBack;
import com.landanex.shop.bean.UserFeedBackInfo;
import com.landanex.shop.common.ShopTexts;
import com.landanex.shop.network.ImageUploader;
import com.landanex.shop.network.volley.VolleyService;
import com.landanex.shop.ui.base.BaseActivity;
import com.landanex.shop.ui.common.NestingViewScrollView;
import com.landanex.shop.ui.common.NoScrollListview;
import com.landanex.shop.ui.common.UpdateDialog;
import com.landanex.shop.util.AppStorage;
import com.landanex.shop.util.DisplayUtil;
import com.landanex.shop.util.SharedPrefs;
import com.landanex.shop.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 客服中心：投诉与建议（可附图片，最多 9 张），下面列出我提交过的投诉及回复；未登录时以访客编号 vid 提交和查看
 */
public class ComplainActivity extends BaseActivity implements FeedbackImageView.ImageDeleteListener {

	/**
	 * One endpoint both reads feedback (GET) and adds it (POST).
	 */
	static final String FEEDBACK_URL = "https://api.shop.example/api/ec/site/v1/feedbacks.htm";

	final String TAG = ComplainActivity.class.getSimpleName();
	Handler handler = new Handler();

	EditText contentInput;
	EditText contactInput;
	/** 第一个子视图是添加按钮，后面是选中的图片（FeedbackImageView，tag 为图片路径） */
	LinearLayout imageContainer;
	List<String> imagePaths = new ArrayList<String>();
	/**
	 * Stored names of the photos in the current submission; cleared at each submit and on reset.
	 */
	List<String> uploadedUrls = new ArrayList<String>();
	String photoFileName;
	int imageSize;

	List<UserFeedBack> feedbackList = new ArrayList<UserFeedBack>();
	FeedbackAdapter feedbackAdapter;
	/**
	 * Page numbers start at 1, with ten items a page.
	 */
	int pageNo = 1;
	int pageSize = 10;
	boolean hasMore;
	boolean listLoaded;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_complain);
		initTitle();
		titleHelper.setStyle(4);
		titleHelper.setTitle(getString(R.string.complain_title));

		contentInput = (EditText) findViewById(R.id.et_complain_content);
		contactInput = (EditText) findViewById(R.id.et_complain_contact);
		imageContainer = (LinearLayout) findViewById(R.id.addLayout);
		imageSize = DisplayUtil.dip2px(this, 70);
		findViewById(R.id.addImages).setOnClickListener(this);
		findViewById(R.id.btn_submit).setOnClickListener(this);

		feedbackAdapter = new FeedbackAdapter(this, feedbackList);
		((NoScrollListview) findViewById(R.id.lv_feedback)).setAdapter(feedbackAdapter);
		((NestingViewScrollView) findViewById(R.id.sv_complain)).setScrollListener(new ComplainLoadMoreListener(this));

		loadPage(pageNo);
	}

	/** 加载第 page 页我的投诉 */
	void loadPage(int page) {
		// Cleared at the start of every page request.
		listLoaded = false;
		// Both ids are sent; a user who is not logged in has only vid.
		String sid = SharedPrefs.getInstance(this).getString2("sid");
		String vid = SharedPrefs.getInstance(this).getString2("vid");
		VolleyService.newInstance(FEEDBACK_URL).setTypeClass(UserFeedBackInfo.class)
				.setRequest(new ComplainListRequest(this, sid, vid, String.valueOf(page)))
				.setResponse(new ComplainListCallback(this)).doGet();
	}

	@Override
	public void onClick(View v) {
		// The base class handles every click first, before the switch.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.addImages:
			// The limit counts imagePaths, not the add button.
			if (imagePaths.size() < 9) {
				UpdateDialog dialog = new UpdateDialog(this, 2, getString(R.string.common_choice),
						getString(R.string.title_choice_picture), new ComplainPhotoListener(this), null);
				dialog.setButtonTexts(getString(R.string.common_camera), getString(R.string.common_album));
				dialog.setCanceledOnTouchOutside(true);
				dialog.show();
			} else {
				Toast.makeText(this, getString(R.string.publish_threephoto), Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.btn_submit:
			// Text that is only whitespace counts as empty and stops the confirmation dialog.
			if (StringUtils.isEmpty(contentInput.getText().toString().trim())) {
				Toast.makeText(this, getString(R.string.complain_content_empty), Toast.LENGTH_SHORT).show();
				return;
			}
			UpdateDialog dialog = new UpdateDialog(this, 2, getString(R.string.complain_title),
					getString(R.string.complain_confirm), new ComplainDialogListener(this), null);
			dialog.setButtonTexts(getString(R.string.cancle), getString(R.string.confirm));
			dialog.show();
			break;
		default:
			break;
		}
	}

	/** 提交：先上传选中的图片（全部成功后由 ImageUploadCallback 提交），没有图片时直接提交 */
	void submitFeedback() {
		showProgressDialog(getString(R.string.common_processing), true);
		uploadedUrls.clear();
		// The child count includes the add button, so fewer than two children means no photo: one
		// photo gives 2, three photos give 4. This count, not imagePaths.size(), is what each
		// callback receives.
		int count = imageContainer.getChildCount();
		if (count < 2) {
			submitFeedbackWithImages();
			return;
		}
		for (String path : imagePaths) {
			// The stored name is GI_ plus the local file name.
			String fileName = "GI_" + path.substring(path.lastIndexOf("/") + 1);
			ImageUploader.getInstance(this).uploadAsync(fileName, path, new ImageUploadCallback(this, path, count));
		}
	}

	/** 取消提交：表单保留，回到输入 */
	void cancelFeedback() {
		// Only moves focus; the text and photos stay.
		contentInput.requestFocus();
	}

	void submitFeedbackWithImages() {
		StringBuilder imgs = new StringBuilder();
		for (int i = 0; i < uploadedUrls.size(); i++) {
			if (i > 0) {
				imgs.append(",");
			}
			// Each stored name becomes an address, and the addresses are joined by commas.
			imgs.append(ShopTexts.ImageUrls.buildImageUrl(uploadedUrls.get(i)));
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("sid", SharedPrefs.getInstance(this).getString2("sid"));
		params.put("vid", SharedPrefs.getInstance(this).getString2("vid"));
		params.put("type", "complain");
		params.put("url", "");
		params.put("log", "");
		params.put("imgs", imgs.toString());
		// The content is sent untrimmed, though only the trimmed text was checked.
		params.put("content", contentInput.getText().toString());
		params.put("contectMethod", contactInput.getText().toString());
		params.put("callType", "app");
		VolleyService.newInstance(FEEDBACK_URL).setTypeClass(UserFeedBackInfo.class)
				.setRequest(new ComplainParamsRequest(this, params))
				.setResponse(new ComplainSubmitCallback(this)).doPost();
	}

	/** 清空表单：内容、联系方式和图片（保留添加按钮） */
	void resetForm() {
		// Child 0 is the add button and is kept: with three photos there are 4 children, and
		// removeViews(1, 3) clears the photos.
		int count = imageContainer.getChildCount();
		if (count > 1) {
			imageContainer.removeViews(1, count - 1);
		}
		contentInput.setText("");
		contactInput.setText("");
		imagePaths.clear();
		uploadedUrls.clear();
	}

	final void openGalleryPicker() {
		startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 2);
	}

	final void openCameraCapture() {
		// Without mounted external storage the camera is not started and nothing is shown.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			try {
				// A timestamp name, kept so request 1 can find the file in onActivityResult.
				photoFileName = new Date().getTime() + ".png";
				File dir = AppStorage.getTempDir();
				if (!dir.exists()) {
					dir.mkdirs();
				}
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(dir, photoFileName)));
				// Without a camera app this throws, and the exception is ignored.
				startActivityForResult(intent, 1);
			} catch (ActivityNotFoundException e) {
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK) {
			return;
		}
		String path = null;
		if (requestCode == 1) {
			path = new File(AppStorage.getTempDir(), photoFileName).getAbsolutePath();
		} else if (requestCode == 2 && data != null && data.getData() != null) {
			Uri uri = data.getData();
			// Content uri: the first column of the first row is the DATA path.
			Cursor cursor = getContentResolver().query(uri, new String[] {MediaStore.Images.Media.DATA}, null, null, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					path = cursor.getString(0);
				}
				cursor.close();
			} else if ("file".equals(uri.getScheme())) {
				path = uri.getPath();
			}
		}
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// The first decode reads only the bounds.
		opts.inJustDecodeBounds = true;
		if (path != null) {
			BitmapFactory.decodeFile(path, opts);
		}
		int sample = 1;
		// Doubles the sample while both halved sides still reach imageSize. Example: 1000x800 with
		// imageSize 140 gives 2, then 4, and stops because 1000/8 = 125. With no path both sides
		// are 0 and the sample stays 1.
		while (opts.outWidth / (sample * 2) >= imageSize && opts.outHeight / (sample * 2) >= imageSize) {
			sample *= 2;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sample;
		// No path, or a file that cannot be decoded, adds nothing and shows no message.
		Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path, opts);
		if (bitmap != null) {
			addImageView(bitmap, path);
		}
	}

	void addImageView(Bitmap bitmap, String path) {
		FeedbackImageView imageView = new FeedbackImageView(this, this, null, bitmap);
		imageView.imageView.setLayoutParams(new android.widget.RelativeLayout.LayoutParams(imageSize, imageSize));
		// The path is the tag and the imageUrl, and onDelete gets it back to find the entry.
		imageView.setTag(path);
		imageView.imageUrl = path;
		imageContainer.addView(imageView);
		imagePaths.add(path);
	}

	@Override
	public void onDelete(String path) {
		// The view's index is the path's index plus one, because the add button is child 0; this
		// holds only while imagePaths and the views stay in step.
		int index = imagePaths.indexOf(path);
		if (index >= 0) {
			imagePaths.remove(index);
			imageContainer.removeViewAt(index + 1);
		}
	}
}
