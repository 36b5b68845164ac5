/*
 * A thumbnail for one feedback photo with a delete badge and an upload progress label. Progress
 * may be posted from any thread through sendProgress, which passes the percentage as the message
 * code to FeedbackProgressHandler. Deletion is reported to the ImageDeleteListener given to the
 * constructor, together with the public imageUrl field.
 */
package com.landanex.shop.ui.usercentre;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landanex.shop.R;
import com.landanex.shop.util.DisplayUtil;

public class FeedbackImageView extends LinearLayout implements
		View.OnClickListener {
	/**
	 * Set by the caller; it is the value passed to onDelete and stays null otherwise.
	 */
	public String imageUrl;
	public int index = 0;
	public ImageView imageView;
	public ImageView deleteView;
	TextView processText;
	Handler progressHandler;
	private ImageDeleteListener deleteListener;
	Activity activity;
	View rootView;

	public FeedbackImageView(Activity activity,
			ImageDeleteListener deleteListener, AttributeSet attrs,
			Bitmap bitmap) {
		super(activity, attrs);
		// The handler is created on the constructor's thread, so progress updates run there
		// whichever thread calls sendProgress.
		progressHandler = new FeedbackProgressHandler(this);
		this.activity = activity;
		this.deleteListener = deleteListener;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.rightMargin = DisplayUtil.dip2px(activity, 5);
		params.leftMargin = DisplayUtil.dip2px(activity, 5);
		setLayoutParams(params);
		
		rootView = activity.getLayoutInflater().inflate(
				R.layout.layout_feedback_imageview, this);
		setImage(bitmap);
	}

	/**
	 * Looks the child views up afresh on every call and reattaches the click listeners; only the
	 * delete badge does anything when clicked.
	 */
	public void setImage(Bitmap bitmap) {
		processText = (TextView) rootView.findViewById(R.id.process);
		imageView = (ImageView) rootView.findViewById(R.id.image);
		deleteView = (ImageView) rootView.findViewById(R.id.delete);
		imageView.setImageBitmap(bitmap);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imageView.setOnClickListener(this);
		deleteView.setOnClickListener(this);
	}

	public void sendProgress(int progress) {
		progressHandler.sendEmptyMessage(progress);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.delete:
			if (deleteListener != null) {
				deleteListener.onDelete(imageUrl);
			}
			break;
		}
	}

	public interface ImageDeleteListener {
		public void onDelete(String path);
	}
}
