/*
 * Shows the given image paths in a looping ViewPager as a full-screen dialog, starting at the
 * given position. PhotoPageBinder gives each page this dialog as its listeners: a tap closes the
 * dialog, and a long press records the page in the static photoView and opens a yes/no alert. When
 * the user confirms, SavePhotoConfirmListener calls captureView on that page to fill the static
 * bitmap and stores it as a system image. It then uses showToast and scanMediaFile here to report
 * the result. The static fields are shared across all instances, so the last long-press wins.
 */
package com.landanex.shop.ui.common;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.landanex.shop.R;
import com.landanex.shop.adapter.GoodsImagePagerAdapter;

import java.util.ArrayList;

/**
 *@类描述：查看商品多图Dialog
 */
public class MultiPhotoViewDialog extends Dialog implements View.OnClickListener,View.OnLongClickListener{
	Context context;
	
	/**
	 * The long-pressed page. Shared by every instance and read by SavePhotoConfirmListener when
	 * saving.
	 */
	static View photoView;
	/**
	 * Set only by captureView and read by the save listener right after capture.
	 */
	static Bitmap bitmap;
	/**
	 * Computed once, at class initialization, so every save in the process uses the same timestamp
	 * title.
	 */
	static String fileName = formatTimestamp(String.valueOf(System.currentTimeMillis()));
	ViewPager viewPager;
	GoodsImagePagerAdapter adapter;
	
	/**
	 * The layout must contain a ViewPager with id viewPager.
	 */
	public MultiPhotoViewDialog(Context context,int position,ArrayList<String> imagePaths) {
		super(context, R.style.theme_view_phonte);
		this.context = context;
		this.setContentView(R.layout.dialog_multiple_photoview);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		adapter = new GoodsImagePagerAdapter(context, imagePaths);
		adapter.setLooping(true);
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(position);
		viewPager.setOnPageChangeListener(new PageChangeListener());//添加监听器
		// Each page shown gets this dialog's tap (close) and long-press (save) listeners.
		viewPager.setOnHierarchyChangeListener(new PhotoPageBinder(this));
	}
	
	/**
	 * 截图
	 * @param v
	 * @return
	 */
	public static Bitmap captureView(View v) {
	    // Measures with UNSPECIFIED and lays the view out at its current width and height. The
	    // returned bitmap is the view's own drawing cache, which is null when the view has no
	    // size.
	    v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
	            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
	    v.layout(0, 0, v.getWidth(), v.getHeight());
	    v.buildDrawingCache();
	    bitmap = v.getDrawingCache();
	    return bitmap;
	}
	
	/**
     * 格式化时间
     * 
     * @param timestamp
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatTimestamp(String timestamp) {
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        // Formats epoch milliseconds in the device's default time zone. For example, "0" in UTC
        // gives "1970-01-01 00:00:00". A non-numeric string throws NumberFormatException.
        return format.format(new java.sql.Date(Long.parseLong(timestamp)));
    }
    
    public void showSaveConfirm(){
    	// "Yes" saves through SavePhotoConfirmListener; "no" only closes the alert.
    	AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage("确认保存图片到相册文件夹吗？");
		builder.setTitle("提示");
		builder.setPositiveButton("是", new SavePhotoConfirmListener(this));
		
		builder.setNegativeButton("否", new CancelClickListener2(this));
		builder.create().show();
    }
    
    /**
     * 通知系统刷新媒体库
     * @param filePath
     */
    final void scanMediaFile(String filePath){
        // A null MIME-type array lets the scanner infer the type. PhotoScanListener receives the
        // completion.
        MediaScannerConnection.scanFile(context, new String [] {filePath} , null, new PhotoScanListener(this));
    }
	
	@Override
	public boolean onLongClick(View v) {
		// Static, so the save listener reads whichever page was long-pressed last, even from
		// another instance.
		photoView = v;
		// Returning true consumes the long press, so no click follows on release.
		showSaveConfirm();
		return true;
	}


	@Override
	public void onClick(View v) {
		dismiss();
	}
	
	public void showToast(String content){
		// makeText gets null text because the custom view replaces it. That layout must hold a
		// TextView with id toaskMessage.
		View toaskView = LayoutInflater.from(context).inflate(R.layout.layout_toast_view, null);
		Toast newToast = Toast.makeText(context, null, Toast.LENGTH_SHORT);
		newToast.setView(toaskView);
		TextView toaskMessage = (TextView) toaskView.findViewById(R.id.toaskMessage);
		toaskMessage.setText(content);
		newToast.show();
	}
	
	private final class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {

		@Override
		public void onPageSelected(int value) {
		}
	}
}
