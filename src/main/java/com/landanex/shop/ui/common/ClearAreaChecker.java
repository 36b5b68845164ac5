/*
 * Measures how much of the view's mask bitmap has been wiped and reveals the prize once more than
 * half is clear. Each pixel whose whole ARGB value is zero counts as wiped. The first time the
 * threshold is passed, it marks the view as revealed, asks for a redraw, calls receivePrize and
 * broadcasts a "GONE" action. The redraw uses postInvalidate, so run() may be called from a worker
 * thread.
 */
package com.landanex.shop.ui.common;

import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;

class ClearAreaChecker implements Runnable{
	
	final MybounsView view;
	private int[] pixels ;
	
	ClearAreaChecker(MybounsView view){
		this.view = view;
	}
	
	@Override
	public void run() {
		int w = view.getWidth();
		int h = view.getHeight();
		float wipeArea = 0;
		float totalArea = w * h;
		Bitmap bitmap = view.maskBitmap;
		// getPixels throws if the mask bitmap is smaller than the view's current width times
		// height.
		pixels = new int[w * h];
		//获得Bitmap上所有像素
		bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
		//获得bitmap上的每行每列像素，如果像素为透明区域就让wipeArea加1
		for(int i = 0;i < w;i++){
			for(int j= 0;j < h;j++){
				// The index walks the bitmap row by row, so pixel (i, j) sits at i + j*w. The
				// whole ARGB int is compared, not only its alpha byte.
				int mAlpha = pixels[i + j * w];
				if(mAlpha == 0){
					wipeArea++;
				}
			}
		}
		//判断如果清除的面积大于50%就直接清除剩余的
		if(wipeArea > 0 && totalArea > 0){
			// Example: with w=100 and h=200, the total is 20000; 10400 wiped pixels give 52, which
			// is over 50.
			int percent = (int) (wipeArea * 100 / totalArea);
			Log.e("TAG", percent + "");
			// Once revealed, later finger-ups do not claim the prize again.
			if(percent > 50 && !view.revealed){
				Log.e("TAG", "清除区域达到70%，下面自动清除");
				view.revealed = true;
				view.postInvalidate();
				view.receivePrize();
				
				//发送广播隐藏View
				Intent intent = new Intent();
				intent.setAction("GONE");
				view.context.sendBroadcast(intent);
			}
		}
	}

}
