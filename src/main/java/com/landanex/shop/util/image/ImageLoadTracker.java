/*
 * Starts image loads with a chosen placeholder and listens for their results. It remembers each
 * distinct non-null bitmap and each view that completed, and passes successful loads to an
 * optional callback. Display options start as the application's default picture options. Each
 * displayWithPlaceholder call replaces them with a copy carrying the new placeholder, so that
 * placeholder stays in the field for later calls.
 */
package com.landanex.shop.util.image;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.landanex.shop.R;
import com.landanex.shop.common.SKGShopApplication;

import java.util.ArrayList;
import java.util.List;

public class ImageLoadTracker implements ImageLoadingListener {

    public interface LoadedCallback {
        void onLoaded(String imageUri, View view, android.graphics.Bitmap loadedImage);
    }

    /**
     * This class only adds to these lists, so they hold every bitmap and view seen since
     * construction.
     */
    List<Bitmap> loadedBitmaps;
    List<ImageView> views;

    DisplayImageOptions displayOptions;

    private LoadedCallback callback;

    public void setCallback(LoadedCallback callback){
        this.callback = callback;
    }

    public ImageLoadTracker() {
        this.loadedBitmaps  = new ArrayList<Bitmap>();
        this.views          = new ArrayList<ImageView>();

        this.initOptions();
    }

    public void initOptions(){
        displayOptions = SKGShopApplication.getInstance().getDefaultPicOptions();
    }

    public void displayWithPlaceholder(ImageView iv, String url, int placeholder){
        // Two clone passes: the first sets the loading image and the second, built on the first
        // result, sets the failure image.
        displayOptions = new DisplayImageOptions.Builder().cloneFrom(displayOptions).showImageOnLoading(placeholder).build();
        displayOptions = new DisplayImageOptions.Builder().cloneFrom(displayOptions).showImageOnFail(placeholder).build();
        // Set right away, so the view shows the placeholder before the loader takes it over.
        iv.setImageResource(placeholder);

        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, iv, displayOptions, this);
    }

    public void display(ImageView iv, String url){
        displayWithPlaceholder(iv, url, R.drawable.waterfall_deflaut_goods);
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {}
    @Override
    public void onLoadingCancelled(String imageUri, View view) {}

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {}

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

        // Null bitmaps and bitmaps already in the list are skipped.
        if(!loadedBitmaps.contains(loadedImage) && loadedImage != null)
            loadedBitmaps.add(loadedImage);

        // The cast works because every load started here passes an ImageView.
        if(!views.contains(view)) views.add((ImageView) view);

        if(callback != null && loadedImage != null)
            callback.onLoaded(imageUri, view, loadedImage);
    }
}
