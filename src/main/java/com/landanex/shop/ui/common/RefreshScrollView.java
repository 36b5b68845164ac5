/*
 * A ScrollView that passes every over-scroll to OverScrollHelper along with the PullScrollView it
 * was built with, so that view can react to pulls past either end. On API levels below 9 it
 * behaves as a plain ScrollView.
 */
package com.landanex.shop.ui.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.landanex.shop.ui.common.pulltorefresh.OverScrollHelper;

/**
 * 位置添加listener组件的根scrollView
 * 
 */

public class RefreshScrollView extends ScrollView {
	private PullScrollView refreshView;
	/**
	 * LayoutInflater calls only the two-argument constructor, so this view must be created in
	 * code.
	 */
	public RefreshScrollView(Context context, AttributeSet attrs,PullScrollView refreshView) {
		super(context,attrs);
		this.refreshView = refreshView;
	}
	
	@SuppressLint("NewApi") 
	@Override
	protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, 
			int scrollRangeY,int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
		//这里对版本进行判断
		if(android.os.Build.VERSION.SDK_INT >= 9) {  
	    	// Runs the normal scroll and clamping first, then notifies the helper; the superclass
	    	// result is returned unchanged.
	    	boolean res=super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, 
					scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);			
	        // Passes this class's own vertical range instead of the given scrollRangeY.
	        OverScrollHelper.handleOverScroll(refreshView, deltaX, scrollX, deltaY, scrollY, getScrollRange(), isTouchEvent);
			return res;    	
	    } else { 
	    	boolean res=super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, 
					scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
			return res;    	
	    }
	}
	
	private int getScrollRange() {     
        int scrollRange = 0;      
        if (getChildCount() > 0) {           
        // Example: a child of height 1500 in an 800-high view with padding 20 and 30 gives 1500 -
        // 750 = 750. A shorter child gives 0.
        scrollRange = Math.max(0, getChildAt(0).getHeight() - (getHeight()      
                   - getPaddingBottom() - getPaddingTop()));       
        }      
        return scrollRange;   
   }
}
