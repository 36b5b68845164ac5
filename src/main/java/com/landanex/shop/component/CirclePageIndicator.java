/*
 * Draws one dot per ViewPager page and tracks the selected page. setViewPager registers the view
 * as the pager's page-change listener and fixes the dot count. onMeasure sizes the view from that
 * count and the dot drawable, and onDraw lays the dots out left to right. onPageSelected stores
 * the selected index and redraws.
 */
package com.landanex.shop.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.landanex.shop.R;
import com.landanex.shop.util.DisplayUtil;

/**
 * Dot indicator for a ViewPager. The page change callbacks below only pass their arguments on to an
 * optional PageChangeListener.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
    private int padding = 5;
    private int currentPage = 0;
    private int pageCount = 0;
    private Drawable offDrawable;
    private Drawable onDrawable;
    private ViewPager viewPager;
    private Rect bounds = new Rect();
    private PageChangeListener pageChangeListener;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Replaces the default of 5 px with 2 dp in pixels; this padding surrounds every dot on
        // each side.
        padding = DisplayUtil.dip2px(context, 2.0F);
        offDrawable = getResources().getDrawable(R.drawable.circle_off);
        onDrawable = getResources().getDrawable(R.drawable.circle);
    }

    /**
     * Picks a size from a measure spec: EXACTLY gives the spec size, AT_MOST gives the smaller of
     * default and spec (default 90 with spec 60 gives 60), and any other mode gives the default.
     */
    private int measureDimension(int measureSpec, int defaultSize) {
        int result;
        int specMode = View.MeasureSpec.getMode(measureSpec);
        int specSize = View.MeasureSpec.getSize(measureSpec);

        if (specMode == View.MeasureSpec.EXACTLY) {
            // We were told how big to be
            result = specSize;
        } else if (specMode == View.MeasureSpec.AT_MOST) {
            result = Math.min(defaultSize, specSize);
        } else {
            result = defaultSize;
        }

        return result;
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Until setViewPager is called, the view measures like a plain View. Sizes use the off
        // dot's intrinsic size for every dot.
        if (viewPager != null) {
            int w = offDrawable.getIntrinsicWidth();
            int h = offDrawable.getIntrinsicHeight() + padding * 2;

            // Each dot takes its width plus padding on both sides, so a 10 px dot with 4 px
            // padding and 5 pages asks for (10 + 8) * 5 = 90 px.
            setMeasuredDimension(measureDimension(widthMeasureSpec, (w + padding * 2) *
                    pageCount),
                    measureDimension(heightMeasureSpec, h));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = this.pageCount;
        // With zero or one page nothing is drawn, though a single page still gets space measured
        // for one dot.
        if (count > 1) {
            for (int i = 0; i < count; i++) {
                // Dot i sits in slot i of width 2 * padding + w, inset by padding. With w = 10 and
                // padding = 4, dot 2 spans x 40 to 50 and y 4 to 4 + height.
                bounds.set((padding * 2 + offDrawable.getIntrinsicWidth()) * i + padding, padding,
                        (padding * 2 + offDrawable.getIntrinsicWidth()) * i + padding +
                                offDrawable.getIntrinsicWidth(), padding +
                        offDrawable.getIntrinsicHeight());
                if (i == currentPage) {
                    offDrawable.setBounds(bounds);
                    offDrawable.draw(canvas);
                } else {
                    onDrawable.setBounds(bounds);
                    onDrawable.draw(canvas);
                }
            }
        }

    }


    public void setViewPager(ViewPager viewPager, int pageCount) {
        this.viewPager = viewPager;
        // Replaces any listener set earlier on the pager through setOnPageChangeListener.
        viewPager.setOnPageChangeListener(this);
        if (viewPager.getAdapter() != null) {
            // A negative pageCount takes the count from viewPager.getAdapter().getCount(). When
            // viewPager.getAdapter() is null, the previous count is kept.
            if (pageCount < 0) {
                if (viewPager.getAdapter() != null) {
                    this.pageCount = viewPager.getAdapter().getCount();
                }
            } else {
                this.pageCount = pageCount;
            }
        }

        // requestLayout runs only for a positive count, so a zero count triggers no remeasure
        // here.
        if (this.pageCount > 0) {
            requestLayout();
        }
    }


    public void setViewPager(ViewPager viewPager) {
        setViewPager(viewPager, -1);
    }

    @Override
    public void onPageSelected(int position) {
        // The modulo folds positions beyond the dot count onto the dots, so position 7 with 5
        // pages selects dot 2.
        this.currentPage = position % pageCount;
        invalidate();
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    public interface PageChangeListener {
        public void onPageScrollStateChanged(int state);

        public void onPageSelected(int position);

        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
    }
}
