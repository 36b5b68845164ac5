/*
 * A two-column pull scroll view that records its geometry once, on the first layout that reports a
 * change, and then notifies a ScrollBottomListener. viewHeight, firstChild, pullListener, handler
 * and activePointerId are static, so all instances share them. header must be set before that
 * first layout, because both pull distances are derived from its height.
 */
package com.landanex.shop.ui.homepage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.landanex.shop.R;
import com.landanex.shop.listener.ScrollBottomListener;
import com.landanex.shop.ui.common.PullScrollView;
import com.landanex.shop.util.DisplayUtil;
import com.landanex.shop.util.image.BitmapCache;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ClickableViewAccessibility")
public class ShareTransferWaterPullMyScrollView extends PullScrollView {
	/** 两列布局 */
	LinearLayout firstColumn;
	LinearLayout secondColumn;
	/** 标识是否执行过onlayout方法 */
	private boolean laidOut;
	static int activePointerId = -1;

	/** 列布局的宽度*/
	private int columnWidth;
	/** 由下而上拉动溢出的高度 */
	private int pullUpDistance;
	/** 由上而下拉动溢出的高度 */
	private int pullDownDistance;
	public View header;// 显示头布局

	static int viewHeight;// ScrolView的高度
    static ScrollBottomListener pullListener;
	/** 第一个子布局 */
	static View firstChild;


	static Handler handler = new ScrollHandler();

	/** 获取信息的List */
	private List cachedItems = new ArrayList();

	private BitmapCache imageLoader = BitmapCache.getInstance();

	public ShareTransferWaterPullMyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// laidOut limits this setup to one run per instance, on the first layout that reports a
		// change.
		if (changed && !laidOut) {
			viewHeight = getHeight();

			// Both pull distances equal the header height plus 50 dp. For example, a 120 px header
			// at density 2 gives 220 px.
			pullDownDistance = header.getHeight() + DisplayUtil.dip2px(getContext(), 50.0F);
			pullUpDistance = header.getHeight() + DisplayUtil.dip2px(getContext(), 50.0F);

			firstChild = getChildAt(0);
			firstColumn = (LinearLayout) findViewById(R.id.first_column);
			secondColumn = (LinearLayout) findViewById(R.id.second_column);
			// Takes 10 dp off the first column's width. For example, 340 px at density 2 gives
			// 320.
			columnWidth= firstColumn.getWidth()-DisplayUtil.dip2px(getContext(), 10.0F);// 列布局的宽度
			laidOut = true;
			// The listener is static and optional; when it is null, layout finishes without
			// notifying anyone.
			if(pullListener != null) {
				pullListener.onLayoutComplete();
			}

		}
	}
}
