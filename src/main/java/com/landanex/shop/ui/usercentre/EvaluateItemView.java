/*
 * A list row that lets the user review one order item. It can attach photos from the camera or the
 * gallery, upload them, and post either a new review or a reply, chosen by the item's review flag.
 * The constructor inflates the layout, and initViews sets up the row for that flag. Tapping the
 * prompt reveals the editor. Picked images arrive through onActivityResult, are compressed, and
 * are listed in imagePaths by addImageView. submit starts an upload per image, or posts the review
 * at once when there are none. Server replies come back through the IResponse callbacks into
 * handleReviewResult, which switches the row to its evaluated state.
 */
package com.landanex.shop.ui.usercentre;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.landanex.shop.R;
import com.landanex.shop.bean.BaseAPIResult;
import com.landanex.shop.bean.goodsdetial.SaleReviewView;
import com.landanex.shop.bean.order.SoItemView;
import com.landanex.shop.network.JsonUtil;
import com.landanex.shop.network.volley.IResponse;
import com.landanex.shop.network.volley.VolleyService;
import com.landanex.shop.ui.common.UpdateDialog;
import com.landanex.shop.ui.common.WebImageView;
import com.landanex.shop.util.AppStorage;
import com.landanex.shop.util.DisplayUtil;
import com.landanex.shop.util.SharedPrefs;
import com.landanex.shop.util.StringUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

import org.apache.commons.io.FileUtils;

//used in EvaluateOrderActivity
public class EvaluateItemView extends LinearLayout implements
		View.OnClickListener ,IResponse{
	ImageView addImageButton;
	LinearLayout addImageLayout;
	LinearLayout envaluteLayout;
	EditText contentEdit;
	LinearLayout contentLayout;
	ImageView envaluteImage;
	TextView envaluteText;
	/**
	 * Set by takePhoto and read back by onActivityResult request code 1 to find the camera output,
	 * so it must stay unchanged between the two calls.
	 */
	String imageFileName;
	/**
	 * Local paths of the compressed images, in the order they were added; each path is also the
	 * tag of its thumbnail view.
	 */
	ArrayList<String> imagePaths = new ArrayList<String>();
	/**
	 * Cleared at the start of every submit, before the upload loop checks it.
	 */
	ArrayList<String> uploadedUrls = new ArrayList<String>();
	EvaluateOrderActivity activity;
	String userSid;
	View rootView;
	int imageSize;
	SoItemView saleItem;
	/**
	 * Set when a submission starts and cleared by every response or failure callback.
	 */
	boolean submitting;
	/**
	 * Row index, used as this view's tag and copied into the activity before the camera opens.
	 */
	int position;
	/**
	 * Empty until postReply builds the reply URL; handleReviewResult compares response URLs
	 * against it.
	 */
	String reviewUrl = "";
	SaleReviewView saleReview;

	public EvaluateItemView(EvaluateOrderActivity activity,
			AttributeSet attrs, SoItemView item, int position,
			SaleReviewView review) {
		super(activity, attrs);
		this.saleItem = item;
		this.activity = activity;
		this.position = position;
		setTag(position);
		this.saleReview = review;
		LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.topMargin = DisplayUtil.dip2px(activity, 5);
		params.bottomMargin = DisplayUtil.dip2px(activity, 5);
		this.setLayoutParams(params);
		
		rootView = activity.getLayoutInflater().inflate(
				R.layout.layout_evaluate, this);
		initViews();
		
	}

	public void initViews() {
		userSid = SharedPrefs.getInstance(activity).getString2("sid");
		contentEdit = (EditText) rootView.findViewById(R.id.contentEdit);
		rootView.findViewById(R.id.submit).setOnClickListener(this);
		addImageButton = (ImageView) rootView.findViewById(R.id.addImage);
		addImageButton.setOnClickListener(this);
		addImageLayout = (LinearLayout) rootView.findViewById(R.id.addLayout);
		contentLayout = (LinearLayout) rootView.findViewById(R.id.contentLayout);
		contentLayout.setVisibility(View.GONE);

		TextView tvName = (TextView) rootView.findViewById(R.id.tv_order_name);		
		WebImageView goodsImage = (WebImageView) rootView.findViewById(R.id.iv_goodsPhoto);
		tvName.setText(StringUtils.nullToEmpty(saleItem.getSaleSkuView().getSkuName()));
		goodsImage.loadImage(saleItem.getMainCloudPath()+"");
		// Four thumbnails per row: for example, if dip2px gives 60 for 20 and 30 for 10 on a
		// 1080px screen, then (1080 - 60) / 4 - 30 = 225px per side.
		imageSize = (DisplayUtil.getScreenWidth(activity) - DisplayUtil.dip2px(activity, 20)) / 4
				- DisplayUtil.dip2px(activity, 10);
		addImageButton.setLayoutParams(new LinearLayout.LayoutParams(imageSize, imageSize));
		
		envaluteLayout = (LinearLayout) rootView.findViewById(R.id.envaluteLayout);
		envaluteImage = (ImageView) rootView.findViewById(R.id.envaluteImage);
		envaluteText = (TextView) rootView.findViewById(R.id.envaluteText);
		// Flag 0 keeps the photo area for a first review; flags 1 and 2 hide it and offer an
		// appended review; any other value keeps the layout defaults.
		switch (saleItem.getSaleReviewFlag()) {
		case 0:
			envaluteText.setText(activity.getString(R.string.evaluateAndShow));
			break;
		case 1:
			addImageLayout.setVisibility(View.GONE);
			envaluteText.setText(activity.getString(R.string.evaluateAppend));
			break;
		case 2:
			addImageLayout.setVisibility(View.GONE);
			envaluteText.setText(activity.getString(R.string.evaluateAppend));
			break;
		}
		envaluteLayout.setOnClickListener(this);
		
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit:
			submit();
			break;
		case R.id.addImage:
			// Up to nine images may be attached; the tap that would add a tenth only shows a
			// toast.
			if(imagePaths.size() < 9){
				showPhotoChoice();
			}
			else{
				Toast.makeText(activity, activity.getString(R.string.publish_threephoto), Toast.LENGTH_SHORT).show();
			}
			
			break;
		case R.id.envaluteLayout:
			envaluteLayout.setVisibility(View.GONE);
			contentLayout.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * 显示图片选择框
	 */
	private void showPhotoChoice() {
		UpdateDialog dialog = new UpdateDialog(activity,
				2,
				activity.getString(R.string.common_choice),
				activity.getString(R.string.title_choice_picture),
				new PhotoChoiceListener(this), null);
		dialog.setButtonTexts(activity.getString(R.string.common_camera), activity.getString(R.string.common_album));
		dialog.show();
	}

	final void takePhoto()
	{
		// Records which row asked for the photo before the camera activity starts.
		activity.currentPosition = position;
		// Without mounted external storage the method returns and no camera is launched.
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			return;
		}		
		try {
			long date = new Date().getTime();
			// The current time in milliseconds names the file, e.g. "1700000000000.png", and
			// onActivityResult rebuilds this same name.
			imageFileName = String.valueOf(date) + ".png";
			File temp = AppStorage.getTempDir();
			if (!temp.exists()) {
				temp.mkdirs();
			}

			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The camera app is told to write to this file, and request code 1 routes its result
			// to the camera branch of onActivityResult.
			Uri photoUri = Uri.fromFile(new File(temp, imageFileName));
			intent.putExtra("orientation", 0);
			intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, photoUri);
			activity.startActivityForResult(intent, 1);

		} catch (ActivityNotFoundException e) {

		}
	}

	public void submit() {	
		// Each image gets its own asynchronous upload, and ImageUploadHandler receives each path's
		// result.
		submitting = true;
		if (!imagePaths.isEmpty()) {
			uploadedUrls.clear();
			for (String image : imagePaths) {
				// The upload name is "GI_" plus everything after the last slash, e.g.
				// "/a/b/u1_123.png" gives "GI_u1_123.png"; a path with no slash is used whole,
				// since lastIndexOf gives -1.
				if (!uploadedUrls.contains(image)) {
					String fileName = "GI_"
							+ image.substring(
									(image.lastIndexOf("/") + 1),
									image.length());
					com.landanex.shop.network.ImageUploader
							.getInstance(activity)
							.uploadAsync(fileName, image,
									new ImageUploadHandler(this, image));
				}
			}
		} else {
			this.postReview();
		}
	}

	final void postReview() {
		switch (saleItem.getSaleReviewFlag()) {
		case 0:
			this.postNewReview();
			break;
		case 1:
			this.postReply();
			break;
		case 2:
			this.postReply();
			break;
		}
	}

	private void postReply() {
		// With no existing review, no request is sent.
		if(saleReview != null){
			// The review id is put into the path template. The resulting URL is kept so that
			// handleReviewResult can recognise the response.
			reviewUrl = "https://api.shop.example/api/ec/so/v1/saleReviews/{reviewId}/replys.htm".replace("{reviewId}",saleReview.getId());
			VolleyService.newInstance(reviewUrl)
			.setTypeToken(new ReplyTypeToken(this))
			.setResponse(this)
			.setRequest(new ReplyRequestParams(this))
			.doPost();
		}
	}

	private void postNewReview() {
		VolleyService.newInstance("https://api.shop.example/api/ec/so/v1/saleReviews.htm").setTypeToken(new ReviewListTypeToken2(this)).setResponse(this).setRequest(new ReviewRequestParams(this)).doPost();
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 1:
				// The camera file is first compressed by size into the share-order directory under
				// a "sid_" prefix, then recompressed in place with a 600 argument.
				String cameraPath = AppStorage.getTempDir().getAbsolutePath() + File.separator + imageFileName;
				String newPath = AppStorage.getShareOrderDir() + File.separator + userSid + "_" + imageFileName;
				com.landanex.shop.util.image.BitmapUtil.compressToFileBySize(
						cameraPath, newPath, Bitmap.CompressFormat.JPEG, 6);
				Bitmap bitmap = com.landanex.shop.util.image.BitmapUtil
						.compressAndSave(newPath, newPath,
								Bitmap.CompressFormat.JPEG, 600);
				// A thumbnail is added only when a bitmap was produced, but the temporary camera
				// file is deleted either way.
				if (bitmap != null) {
					addImageView(bitmap, newPath);
				}
				try {
					FileUtils.forceDelete(new File(cameraPath));
				} catch (IOException e) {
					e.printStackTrace();
				}

				break;
				
			case 2:
				if (data == null) {
					return;
				}
				Uri u = data.getData();
				// Only URIs with an authority are looked up through the content resolver's DATA
				// column; a URI without one adds nothing.
				if (!TextUtils.isEmpty(u.getAuthority())) {
					Cursor c = activity.getContentResolver()
							.query(u,
									new String[] { MediaStore.Images.Media.DATA },
									null, null, null);
					if (c == null) {
						Toast.makeText(activity, "图片没找到", Toast.LENGTH_SHORT)
								.show();
						return;
					}
					int i = c.getColumnIndex(MediaStore.Images.Media.DATA);
					// The path is read only if the cursor has a first row and the column exists;
					// otherwise it stays null and a toast is shown.
					String oldPath = c.moveToFirst() && i >= 0 ? c.getString(i) : null;
					c.close();
					if (oldPath == null) {
						Toast.makeText(activity, "图片没找到", Toast.LENGTH_SHORT)
								.show();
						return;
					}
					String oldFileName = oldPath.substring(oldPath
							.lastIndexOf("/") + 1);
					
					// The copy keeps the original file name behind the user's sid, e.g. sid "u1"
					// and "IMG_5.jpg" give "u1_IMG_5.jpg".
					String newPath2 = AppStorage.getShareOrderDir() + File.separator + userSid + "_" + oldFileName;
					
					Bitmap b = com.landanex.shop.util.image.BitmapUtil
							.compressAndSave(oldPath, newPath2,
									Bitmap.CompressFormat.JPEG, 600);
					if (b != null) {
						addImageView(b, newPath2);
					} else {
						com.landanex.shop.util.image.BitmapUtil
								.compressToFileBySize(oldPath, newPath2,
										Bitmap.CompressFormat.JPEG, 4);
						Bitmap bb = BitmapFactory
								.decodeFile(newPath2, null);
						addImageView(bb, newPath2);
					}
				}
				break;
			}
		}
	}

	private void addImageView(Bitmap bitmap, String url) {

		// The square size from initViews keeps every thumbnail aligned with the add button.
		EvaluateImageView iv = new EvaluateImageView(activity, null,
				bitmap);
		RelativeLayout.LayoutParams layoutParams = new
				RelativeLayout.LayoutParams(imageSize, imageSize);
		iv.imageView.setLayoutParams(layoutParams);
		// The remove listener gets both the view and its path, so it can find both the thumbnail
		// and the imagePaths entry.
		if (iv.deleteButton != null) {
			iv.deleteButton.setOnClickListener(new ImageRemoveListener(this,
					iv, url));
		}
		addImageLayout.addView(iv);
		imagePaths.add(url);
		iv.setTag(url);
	}
	
	public void handleReviewResult(String url, String result, BaseAPIResult r) {
		submitting = false;
		// Only the new-review URL or the most recent reply URL is handled; any other URL still
		// clears submitting.
		if (url.equals("https://api.shop.example/api/ec/so/v1/saleReviews.htm")
				|| url.equals(reviewUrl)) {
			// An object already parsed by the network layer is used when present; otherwise the
			// raw response text is parsed.
			BaseAPIResult parsed = r == null ? JsonUtil.fromJson(result,
					BaseAPIResult.class) : r;
			if (parsed != null && StringUtils.isNotEmpty(parsed.getStatusCode())) {
				// Only status code "200" counts as success; any other code, or a missing or
				// unparsable result, shows the publish error toast.
				if(parsed.getStatusCode().equals("200")){
					Toast.makeText(activity,
							activity.getString(R.string.public_success),
							Toast.LENGTH_SHORT).show();
					envaluteLayout.setVisibility(View.VISIBLE);
					envaluteImage.setImageResource(R.drawable.envaluted);
					envaluteText.setText(activity.getResources().getString(
							R.string.evaluated));
					// The editor is emptied and hidden. The prompt then becomes non-clickable, so
					// a reviewed item cannot be opened again.
					contentLayout.removeAllViews();
					contentLayout.setVisibility(View.GONE);
					envaluteLayout.setClickable(false);
				}
				else{
					Toast.makeText(activity,
							activity.getString(R.string.publish_error),
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(activity,
						activity.getString(R.string.publish_error),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onSuccess(String url, String result, Object obj) {
		this.handleReviewResult(url, result, (BaseAPIResult) obj);
	}

	@Override
	public void onFailure(String url, int code, String msg) {
		submitting = false;
		Toast.makeText(activity,
				activity.getString(R.string.publish_error),
				Toast.LENGTH_SHORT).show();
	}
}
