/*
 * Shows sale-review images as a non-scrolling grid of square, center-cropped tiles sized from the
 * screen width. setImages swaps in a review's image list and resets the collected state. The
 * adapter then reads reviewImages and loads each URL through Universal Image Loader, using one
 * shared options object that loadImage rebuilds on every call. Grid item clicks go to
 * ShareImageItemClickListener, which receives this view. The view must be created with an Activity
 * context, because the screen width is read through it.
 */
package com.landanex.shop.ui.homepage.goodsdetial;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.landanex.shop.R;
import com.landanex.shop.bean.goodsdetial.SaleReviewImgView;
import com.landanex.shop.ui.common.NoScrollGridView;
import com.landanex.shop.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of review thumbnails. loadImage passes this view as the callback for every load, and
 * onLoadingComplete collects each bitmap and ImageView it receives.
 */
public class ShareImageView extends LinearLayout implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
	String TAG = "ShareImageView";
	/**
	 * Distinct non-null bitmaps from loads completed since the last setImages.
	 */
	List<Bitmap> bitmaps = new ArrayList<Bitmap>();
	com.nostra13.universalimageloader.core.DisplayImageOptions options;
	/**
	 * Distinct views whose loads completed since the last setImages.
	 */
	List<ImageView> loadedImages = new ArrayList<ImageView>();
	/**
	 * Image URLs in the same order as reviewImages.
	 */
	ArrayList<String> imageUrls = new ArrayList<String>();
	/**
	 * Starts as an empty list in initView, so the grid shows nothing before setImages. setImages
	 * then points it at the caller's own list.
	 */
	List<SaleReviewImgView> reviewImages;
	ShareImageAdapter imageAdapter;
	Context context;
	int itemSize;
	View rootView;
	public ShareImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
		// Example: on a 1080px-wide screen where 70dp converts to 210px, each tile is (1080 - 210)
		// / 6 = 145px. The division is integer division, so any remainder is dropped.
		int screenWidth = DisplayUtil.getScreenWidth((Activity)context);
		screenWidth = screenWidth - DisplayUtil.dip2px(context, 70.0F);
		itemSize = screenWidth /= 6;
	}
	
	public void initView() {
		// Passing this as the root attaches the inflated layout directly to this LinearLayout.
		rootView = View.inflate(context, R.layout.layout_goods_detial_shareorder_imageview, this);
		// The defaults are a placeholder for an empty URI and for a failed load, a memory cache,
		// RGB_565 decoding at two bytes per pixel, a 100 ms fade-in, and EXIF orientation applied.
		com.nostra13.universalimageloader.core.DisplayImageOptions.Builder builder = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();
		builder.showImageForEmptyUri(R.drawable.waterfall_deflaut_goods);
		builder.showImageOnFail(R.drawable.waterfall_deflaut_goods);
		builder.cacheInMemory(true);
		builder.bitmapConfig(Bitmap.Config.RGB_565);
		builder.displayer(new com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer(100));
		builder.considerExifParams(true);
		options = builder.build();
		
		NoScrollGridView gridView = (NoScrollGridView)rootView.findViewById(R.id.gridView);
		gridView.setOnItemClickListener(new ShareImageItemClickListener(this));
		
		reviewImages = new ArrayList<SaleReviewImgView>();
		imageAdapter = new ShareImageAdapter();
		gridView.setAdapter(imageAdapter);
	}
	
	/**
	 * Shows these images: imageUrls is rebuilt from them, in step with reviewImages, since a
	 * recycled row gets another review's images. A null list throws here.
	 */
	public void setImages(List<SaleReviewImgView> images) {
		this.reviewImages = images;
		imageUrls.clear();
		bitmaps.clear();
		loadedImages.clear();
		for (SaleReviewImgView image:images) {
			imageUrls.add(image.getImgUrl());
		}
		imageAdapter.notifyDataSetChanged();
	}
	
	class ShareImageAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// The count follows reviewImages, not imageUrls.
			return reviewImages.size();
		}

		@Override
		public Object getItem(int position) {
			return reviewImages.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// convertView is reused when it is an ImageView; each position gets a square tile of itemSize.
			ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
			android.widget.AbsListView.LayoutParams params = new android.widget.AbsListView.LayoutParams(itemSize, itemSize);
			imageView.setLayoutParams(params);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			loadImage(imageView, reviewImages.get(position).getImgUrl());
			
			return imageView;
		}
		
	}
	
	public void loadImage(ImageView imageView, String uri, int imageresource) {
		// Each call clones the current options with this resource as the loading and fail image,
		// then stores the result back in the shared field. The last resource passed therefore
		// becomes the default for later loads.
		options = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().cloneFrom(options).showImageOnLoading(imageresource).build();
		options = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().cloneFrom(options).showImageOnFail(imageresource).build();
		// The placeholder is set at once, so a recycled tile drops its old picture before the new
		// load begins.
		imageView.setImageResource(imageresource);
		// This view is the listener for every load, which is how onLoadingComplete receives
		// results.
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(uri, imageView, options, this);
	}
	
	public void loadImage(ImageView imageView, String uri) {
		loadImage(imageView, uri, R.drawable.waterfall_deflaut_goods);
	}
	
	@Override
	public void onLoadingStarted(String uri, View view) {
		
	}

	@Override
	public void onLoadingFailed(String uri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
		
	}

	@Override
	public void onLoadingComplete(String uri, View view, Bitmap loadedImage) {
		// The contains checks keep both lists free of duplicates when a tile is loaded again.
		if (!bitmaps.contains(loadedImage) && loadedImage != null) {
			bitmaps.add(loadedImage);
		}
		if (!loadedImages.contains(view)) {
			// The cast holds because loadImage only accepts ImageView targets.
			loadedImages.add((ImageView)view);
		}
	}

	@Override
	public void onLoadingCancelled(String uri, View view) {
		
	}
}
