package com.landanex.shop.ui.homepage.trial;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landanex.shop.R;
import com.landanex.shop.bean.trial.ActImgView;
import com.landanex.shop.bean.trial.ActReportView;
import com.landanex.shop.common.ShopTexts;
import com.landanex.shop.network.ImageUploader;
import com.landanex.shop.network.volley.IRequest;
import com.landanex.shop.network.volley.IResponse;
import com.landanex.shop.network.volley.VolleyHelper;
import com.landanex.shop.network.volley.VolleyService;
import com.landanex.shop.ui.base.BaseActivity;
import com.landanex.shop.ui.common.UpdateDialog;
import com.landanex.shop.ui.usercentre.FeedbackImageView;
import com.landanex.shop.util.AppStorage;
import com.landanex.shop.util.DisplayUtil;
import com.landanex.shop.util.SharedPrefs;
import com.landanex.shop.util.StringUtils;
import com.landanex.shop.util.ToastUtils;
import com.landanex.shop.util.image.BitmapUtil;
import com.landanex.shop.util.image.ImageDisplayHelper;
import com.landanex.shop.util.log.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 发表试用报告: the score, words and photos of my trial report. "b_id" is my application's id, or with "editable"
 * the id of the report ("actReportView") being edited. Publishing first stores the new photos on the cloud storage
 * (UploadListener), then sends the report; the caller gets RESULT_OK.
 */
public class PublishTrialReportActivity extends BaseActivity implements FeedbackImageView.ImageDeleteListener {

	static Handler uiHandler;

	String bId;
	boolean editable;
	ActReportView reportView;
	/** One entry a picture of the form, in order: its local file (also the tag of its FeedbackImageView). */
	ArrayList<String> imagePaths = new ArrayList<String>();
	/** The names on the storage of the form's pictures: the report's own, and each new photo once it is stored. */
	Set<String> uploadedNames = Collections.synchronizedSet(new LinkedHashSet<String>());
	LinearLayout imageContainer;
	RatingBar scoreBar;
	EditText contentInput;
	Button submitButton;
	String photoFileName;
	int imageSize;
	boolean posting;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publish_trial_report);
		uiHandler = new Handler();
		bId = getIntent().getStringExtra("b_id");
		editable = getIntent().getBooleanExtra("editable", false);
		reportView = (ActReportView) getIntent().getSerializableExtra("actReportView");
		((TextView) findViewById(R.id.title)).setText(
				editable ? R.string.trial_report_edit_title : R.string.trial_report_publish_title);
		findViewById(R.id.topBackButtonLayout).setOnClickListener(this);
		ImageDisplayHelper.getDefault().display(getIntent().getStringExtra("image_url"),
				(ImageView) findViewById(R.id.report_product_image));
		imageSize = DisplayUtil.dip2px(this, 70);
		imageContainer = (LinearLayout) findViewById(R.id.report_image_container);
		scoreBar = (RatingBar) findViewById(R.id.report_score_rating_bar);
		contentInput = (EditText) findViewById(R.id.report_content);
		submitButton = (Button) findViewById(R.id.report_submit);
		findViewById(R.id.report_add_image).setOnClickListener(this);
		submitButton.setOnClickListener(this);
		if (editable && reportView != null) {
			scoreBar.setRating(reportView.getScore());
			contentInput.setText(reportView.getContent());
			if (reportView.getActImgViews() != null) {
				for (ActImgView image : reportView.getActImgViews()) {
					com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImage(image.getImgUrl(),
							new ImageLoadListener(this, image));
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.report_add_image:
			if (imagePaths.size() < 9) {
				showPhotoChoiceDialog();
			} else {
				ToastUtils.showToast(R.string.trial_report_images_max);
			}
			break;
		case R.id.report_submit:
			submit();
			break;
		default:
			super.onClick(v);
			break;
		}
	}

	/** Left the camera, right the album (DialogPickListener). */
	void showPhotoChoiceDialog() {
		UpdateDialog dialog = new UpdateDialog(this, 2, getString(R.string.trial_photo_choice),
				getString(R.string.trial_photo_source), new DialogPickListener(this), null);
		dialog.setButtonTexts(getString(R.string.trial_photo_camera), getString(R.string.trial_photo_album));
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	void onDialogLeftClick() {
		photoFileName = startCamera(this, "PublishTrialReportActivity");
	}

	/** The camera writes the photo to a new file in the temp folder (request 1): that file's name. */
	static String startCamera(Activity activity, String tag) {
		String fileName = System.currentTimeMillis() + ".jpg";
		File dir = AppStorage.getTempDir();
		if (!dir.exists()) {
			dir.mkdirs();
		}
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(dir, fileName)));
		try {
			activity.startActivityForResult(intent, 1);
		} catch (ActivityNotFoundException e) {
			Logger.info(tag, "no camera " + e.getMessage());
		}
		return fileName;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK) {
			return;
		}
		String source = photoSource(this, requestCode, data, photoFileName);
		if (source == null) {
			return;
		}
		// the photo as it will be uploaded: a smaller jpeg under a new name
		String path = new File(AppStorage.getShareOrderDir(), "trial_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
		BitmapUtil.compressToFileBySize(source, path, Bitmap.CompressFormat.JPEG, 6);
		Bitmap bitmap = BitmapUtil.decodeSampled(path, imageSize, imageSize);
		if (bitmap == null) {
			ToastUtils.showToast(R.string.trial_photo_not_found);
			return;
		}
		showImage(bitmap, path);
	}

	/** The photo's file: the camera's (request 1) or the album's (request 2); none, with a toast, when not found. */
	static String photoSource(Context context, int requestCode, Intent data, String photoFileName) {
		String source = null;
		if (requestCode == 1) {
			source = new File(AppStorage.getTempDir(), photoFileName).getAbsolutePath();
		} else if (requestCode == 2 && data != null && data.getData() != null) {
			source = pickedPath(context, data.getData());
		}
		if (StringUtils.isEmpty(source)) {
			ToastUtils.showToast(R.string.trial_photo_not_found);
			return null;
		}
		return source;
	}

	/** The file an album pick points at: a file uri's path, or the media store's DATA column. */
	static String pickedPath(Context context, Uri uri) {
		if (TextUtils.isEmpty(uri.getAuthority())) {
			return uri.getPath();
		}
		Cursor cursor = context.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor == null) {
			return null;
		}
		String path = cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)) : null;
		cursor.close();
		return path;
	}

	/** A picture the report already has (stored at url): shown, and kept as a local file under its stored name. */
	void addImage(Bitmap bitmap, String url) {
		String path = new File(AppStorage.getShareOrderDir(), nameOf(url)).getAbsolutePath();
		uploadedNames.add(nameOf(url)); // stored already; a submit before the copy is written skips it
		showImage(bitmap, path);
		new Thread(new SaveBitmapRunnable(this, path, bitmap)).start();
	}

	void showImage(Bitmap bitmap, String path) {
		FeedbackImageView imageView = new FeedbackImageView(this, this, null, bitmap);
		imageView.imageView.setLayoutParams(new RelativeLayout.LayoutParams(imageSize, imageSize));
		imageView.setTag(path);
		imageView.imageUrl = path;
		imageContainer.addView(imageView);
		imagePaths.add(path);
	}

	void saveBitmap(Bitmap bitmap, String path) {
		try {
			FileOutputStream out = new FileOutputStream(path);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		} catch (IOException e) {
			Logger.info("PublishTrialReportActivity", "save " + path + " " + e.getMessage());
		}
	}

	/** Whether name is one of the pictures the report had when the form opened (stored before). */
	boolean isNameUploaded(String name) {
		if (reportView != null && reportView.getActImgViews() != null) {
			for (ActImgView image : reportView.getActImgViews()) {
				if (name.equals(nameOf(image.getImgUrl()))) {
					return true;
				}
			}
		}
		return false;
	}

	static String nameOf(String path) {
		return path.substring(path.lastIndexOf("/") + 1);
	}

	@Override
	public void onDelete(String path) {
		imagePaths.remove(path);
		uploadedNames.remove(nameOf(path));
		imageContainer.removeView(imageContainer.findViewWithTag(path));
	}

	/** Stores every picture not stored yet; the last upload sends the report (UploadListener), or now when none. */
	void submit() {
		if (StringUtils.isEmpty(contentInput.getText().toString().trim())) {
			ToastUtils.showToast(R.string.trial_report_content_empty);
			return;
		}
		showProgressDialog(getString(R.string.submiting), false);
		int uploading = 0;
		for (String path : new ArrayList<String>(imagePaths)) {
			String name = nameOf(path);
			if (!uploadedNames.contains(name)) {
				uploading++;
				ImageUploader.getInstance(this).uploadAsync(name, path, new UploadListener(this, path));
			}
		}
		if (uploading == 0) {
			setSubmitEnabled(false);
		}
	}

	/**
	 * false: every picture is stored, the form is locked and the report is sent (once); true: the form can be sent
	 * again. Runs on the main thread, whichever thread calls it.
	 */
	void setSubmitEnabled(final boolean enabled) {
		uiHandler.post(new Runnable() {
			@Override
			public void run() {
				submitButton.setEnabled(enabled);
				if (enabled) {
					posting = false;
				} else if (!posting) {
					posting = true;
					postReport();
				}
			}
		});
	}

	/**
	 * A new report on my application (b_id), or the changes of the report b_id; imgs: the pictures' addresses. The
	 * addresses are not in the code: they follow actJoins/add.htm beside them.
	 */
	void postReport() {
		StringBuilder imgs = new StringBuilder();
		for (String path : imagePaths) {
			if (imgs.length() > 0) {
				imgs.append(",");
			}
			imgs.append(ShopTexts.ImageUrls.buildImageUrl(nameOf(path)));
		}
		final HashMap<String, String> params = new HashMap<String, String>();
		params.put("sid", SharedPrefs.getInstance(this).getString2("sid"));
		params.put(editable ? "id" : "actJoinId", bId);
		params.put("score", String.valueOf((int) scoreBar.getRating()));
		params.put("content", contentInput.getText().toString().trim());
		params.put("imgs", imgs.toString());
		params.put("callType", "app_android");
		String url = editable ? "https://api.shop.example/api/ec/act/v1/actReportDefs/update.htm"
				: "https://api.shop.example/api/ec/act/v1/actReportDefs/add.htm";
		VolleyService.newInstance(url).setJsonKey("actReportView").setTypeClass(ActReportView.class).setRequest(new IRequest() {
			@Override
			public HashMap<String, String> getParams(String url) {
				return params;
			}
		}).setResponse(new IResponse<ActReportView>() {
			@Override
			public void onSuccess(String url, String json, ActReportView report) {
				hideProgressDialog();
				ToastUtils.showToast(R.string.trial_report_publish_success);
				setResult(RESULT_OK);
				finish();
			}

			@Override
			public void onFailure(String url, int what, String msg) {
				hideProgressDialog();
				VolleyHelper.handleErrorHint(what, msg);
				setSubmitEnabled(true);
			}
		}).doPost();
	}
}
