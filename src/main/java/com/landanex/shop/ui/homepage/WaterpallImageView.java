/*
 * Image view that loads remote pictures through Universal Image Loader, with memory and disk
 * caching, RGB_565 bitmaps and a default picture for empty or failed URLs. Both constructors build
 * the base options. loadImage(url, type) rebuilds them with type as the loading and failure image,
 * shows that image at once, then starts the load with this view as both target and listener. The
 * listener callbacks do nothing.
 */
package com.landanex.shop.ui.homepage;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.landanex.shop.R;

public class WaterpallImageView extends ImageView implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {

    String TAG = "WaterpallImageView";

    Context context;
    com.nostra13.universalimageloader.core.DisplayImageOptions imageOptions;
    private String imageUrl;

    public WaterpallImageView(Context context) {
        super(context);
        this.context = context;
        initOptions();
    }

    public WaterpallImageView(Context context, AttributeSet attrs) {
        // The explicit 0 passes no default style attribute to ImageView.
        super(context, attrs, 0);
        this.context = context;
        initOptions();
    }

    public void initOptions() {
        com.nostra13.universalimageloader.core.DisplayImageOptions.Builder options = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();
        options.showImageForEmptyUri(R.drawable.default_pic_bg);
        options.showImageOnFail(R.drawable.default_pic_bg);
        options.cacheInMemory(true);
        // RGB_565 uses 2 bytes per pixel instead of 4, halving decoded bitmap memory but dropping
        // the alpha channel.
        options.bitmapConfig(Bitmap.Config.RGB_565);
        options.cacheOnDisk(true);
        // EXIF orientation is not applied, so images are shown as stored.
        options.considerExifParams(false);

        imageOptions = options.build();
    }

    public void loadImage(String url, int type) {
        // These replace imageOptions for good, so later calls to loadImage(url) keep using this
        // placeholder.
        imageOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().cloneFrom(imageOptions).showImageOnLoading(type).build();
        imageOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().cloneFrom(imageOptions).showImageOnFail(type).build();
        // Showing the placeholder right away stops a reused view from showing its previous picture
        // while the new one loads.
        setImageResource(type);
        this.imageUrl = url;
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(imageUrl, this, imageOptions, this);
    }

    /**
     * Uses whatever options are current, including a placeholder set by an earlier loadImage(url,
     * type) call.
     */
    public void loadImage(String url) {
        this.imageUrl = url;
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(imageUrl, this, imageOptions, this);
    }

    /**
     * Uses the same default picture as the constructor options, now also as the loading image.
     */
    public void loadWithDefault(String url) {
        loadImage(url, R.drawable.default_pic_bg);
    }

    @Override
    public void onLoadingStarted(String s, View view) {

    }

    @Override
    public void onLoadingFailed(String s, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {

    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {

    }

    @Override
    public void onLoadingCancelled(String s, View view) {

    }
}
