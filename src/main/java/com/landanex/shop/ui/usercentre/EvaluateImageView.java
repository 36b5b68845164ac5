/*
 * A thumbnail view for an image attached to a review. It inflates its layout into itself, shows
 * the bitmap center-cropped with 5dp side margins, and exposes its image and delete views. Upload
 * progress reaches it through sendProgress, which posts the percentage as a message to the view's
 * handler, and the handler then updates the label.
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

public class EvaluateImageView extends LinearLayout implements View.OnClickListener {
    Activity activity;
    View background;
    public ImageView deleteButton;
    public ImageView imageView;
    /**
     * The handler is created along with the view, so its messages run on the thread that built the
     * view, and message.what carries the percentage.
     */
    Handler progressHandler = new ImageProgressHandler(this);
    TextView progressText;
    View rootView;

    public EvaluateImageView(Activity activity, AttributeSet attributeSet, Bitmap bitmap) {
        super(activity, attributeSet);
        this.activity = activity;
        // The value -2 means WRAP_CONTENT, used here for both width and height.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
        layoutParams.rightMargin = DisplayUtil.dip2px(activity, 5.0f);
        layoutParams.leftMargin = DisplayUtil.dip2px(activity, 5.0f);
        setLayoutParams(layoutParams);
        rootView = activity.getLayoutInflater().inflate(R.layout.layout_evaluate_imageview, this);
        bindImage(bitmap);
    }

    /**
     * The views are changed only inside the handler, so callers can report progress without
     * running on the thread that owns the view.
     */
    public void sendProgress(int i) {
        progressHandler.sendEmptyMessage(i);
    }

    public void bindImage(Bitmap bitmap) {
        // This must run after the layout has been inflated into rootView, because every lookup
        // searches that tree.
        background = rootView.findViewById(R.id.bg);
        imageView = (ImageView) rootView.findViewById(R.id.image);
        deleteButton = (ImageView) rootView.findViewById(R.id.iv_delete);
        progressText = (TextView) rootView.findViewById(R.id.process);
        imageView.setImageBitmap(bitmap);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setOnClickListener(new ImageClickListener(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }
}
