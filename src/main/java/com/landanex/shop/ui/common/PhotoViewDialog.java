/*
 * Shows one web image in a full-screen dialog, with a spinner visible until WebPhotoView reports
 * the image as loaded. A tap dismisses the dialog. A long press opens an UpdateDialog confirmation
 * whose right button triggers SavePhotoDialogListener. That listener captures the static photoView
 * into the static bitmap, stores it as a system image, and uses showToast and scanMediaFile here.
 */
package com.landanex.shop.ui.common;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.landanex.shop.R;

/**
 *@类描述：查看商品单图Dialog
 */

public class PhotoViewDialog extends Dialog implements View.OnClickListener,View.OnLongClickListener{
	
	Context context;
	
	/**
	 * Static, so each new instance repoints it to its own view, and saving reads whichever
	 * instance was built last.
	 */
	static WebPhotoView photoView;
	static Bitmap bitmap;
	/**
	 * Fixed at class load, so every save in the process uses the same title.
	 */
	static String fileName = formatTimestamp(String.valueOf(System.currentTimeMillis()));
	View progressView;
	
	//加载单图
	public PhotoViewDialog(Context context) {
		super(context, R.style.theme_view_phonte);
		this.context = context;
		setContentView(R.layout.dialog_photoview);
		photoView = (WebPhotoView) findViewById(R.id.image);
		photoView.setOnLongClickListener(this);//设置长按监听器
		photoView.setOnClickListener(this);
		progressView = findViewById(R.id.progress);
	}
	
	public void loadImage(String webURL,int defaultImg) {
		// The spinner is hidden only by ProgressHideListener's onLoaded callback.
		progressView.setVisibility(View.VISIBLE);
		photoView.loadImage(webURL, defaultImg, new ProgressHideListener(this));
	}
	
	/**
	 * 截图
	 * @param v
	 * @return
	 */
	public static Bitmap captureView(View v) {
	    // The bitmap is the view's own drawing cache, sized by its current layout; it is null when
	    // the view has no size.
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
        // Formats epoch milliseconds in the default time zone, and throws NumberFormatException on
        // non-numeric input.
        return format.format(new java.sql.Date(Long.parseLong(timestamp)));
    }
    
    public void showSaveConfirm(){
    	UpdateDialog saveDialog = new UpdateDialog(context, 2, "提示", "确认保存图片到相册文件夹吗？", new SavePhotoDialogListener(this), null);
		// The left button reads "否" and dismisses; the right reads "是" and saves through
		// onRightClick.
		saveDialog.setButtonTexts("否", "是");
		saveDialog.show();
    }
    
    /**
     * 通知系统刷新媒体库
     * @param filePath
     */
    final void scanMediaFile(String filePath){
        // The scanner infers the MIME type, and PhotoScanListener receives the completion.
        MediaScannerConnection.scanFile(context, new String [] {filePath} , null, new PhotoScanListener(this));
    }
	
	@Override
	public boolean onLongClick(View v) {
         showSaveConfirm();
 		// Returning false leaves the long press unconsumed, so releasing the finger can still
 		// reach onClick.
 		return false;
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}
	
	public void showToast(String content){
		// The custom layout must contain a TextView with id toaskMessage.
		View toaskView = LayoutInflater.from(context).inflate(R.layout.layout_toast_view, null);
		Toast newToast = Toast.makeText(context, null, Toast.LENGTH_SHORT);
		newToast.setView(toaskView);
		TextView toaskMessage = (TextView) toaskView.findViewById(R.id.toaskMessage);
		toaskMessage.setText(content);
		newToast.show();
	}
}
