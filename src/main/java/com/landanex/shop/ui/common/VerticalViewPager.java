/*
 * A ViewGroup that stacks its adapter's pages one below another and moves between them by
 * scrolling vertically. populate keeps the items list in step with the adapter, holding only the
 * current page and its neighbours, and onLayout places each page at its position times the page
 * stride. onInterceptTouchEvent and onTouchEvent decide whether a move drags the pages,
 * performDrag follows the finger, and on release a target page is picked and reached with the
 * Scroller through computeScroll. scrollState and populatePending tie these parts together: while
 * a settle runs the set of pages is frozen, and completeScroll releases it.
 */
package com.landanex.shop.ui.common;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelableCompat;
import android.support.v4.view.AbsSavedState;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 上下翻页的 ViewPager（商品详情：上页商品概要，上拉进入详情页）。
 * 当前页和前后各一页由 PagerAdapter 生成；手指上下拖动时，如果手指下的子控件还能朝这个方向滚动，
 * 就交给子控件，否则翻页。子控件可用 requestDisallowInterceptTouchEvent 禁止本控件拦截。
 */
public class VerticalViewPager extends ViewGroup {

	static final int SCROLL_STATE_IDLE = 0;
	static final int SCROLL_STATE_DRAGGING = 1;
	static final int SCROLL_STATE_SETTLING = 2;

	/** 当前页前后各保留的页数 */
	private static final int OFFSCREEN_PAGES = 1;
	private static final int MAX_SETTLE_DURATION = 600; // ms
	/**
	 * This and MIN_FLING_VELOCITY are scaled by screen density in initPager: at density 2, a fling
	 * must cover more than 50 px at more than 800 px/s.
	 */
	private static final int MIN_DISTANCE_FOR_FLING = 25; // dips
	private static final int MIN_FLING_VELOCITY = 400; // dips

	@SuppressWarnings("unchecked")
	private static final Comparator<ItemInfo> COMPARATOR = new VerticalPageComparator();

	/** 一页的信息 */
	public static class ItemInfo {
		/**
		 * What adapter.instantiateItem returned; infoForChild matches child views to it through
		 * isViewFromObject.
		 */
		Object object;
		public int position;
	}

	/**
	 * The pages now instantiated, at most three after each populate, sorted with COMPARATOR.
	 */
	private final ArrayList<ItemInfo> items = new ArrayList<ItemInfo>();

	private PagerAdapter adapter;
	private int curItem;
	/**
	 * -1 when no restored state is waiting; otherwise the page and adapter state that setAdapter
	 * applies.
	 */
	private int restoredCurItem = -1;
	private Parcelable restoredAdapterState;
	private ClassLoader restoredClassLoader;
	private PagerObserver observer;

	private Scroller scroller;
	private int pageMargin;
	private Drawable marginDrawable;

	/** 松手后的惯性滚动结束前不重新生成页面 */
	private boolean populatePending;
	private int scrollState = SCROLL_STATE_IDLE;
	private final Runnable endScrollRunnable = new ScrollResetRunnable(this);

	private boolean isBeingDragged;
	private boolean isUnableToDrag;
	private float initialMotionX;
	private float initialMotionY;
	private float lastMotionY;
	private int touchSlop;
	private int minimumVelocity;
	private int maximumVelocity;
	private int flingDistance;
	private VelocityTracker velocityTracker;

	public VerticalViewPager(Context context) {
		super(context);
		initPager(context);
	}

	public VerticalViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPager(context);
	}

	private void initPager(Context context) {
		// A ViewGroup skips onDraw by default, and onDraw is needed here to paint the margin
		// drawable.
		setWillNotDraw(false);
		// Children get focus first; the pager takes it only when none of them wants it.
		setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
		scroller = new Scroller(context, new EaseOutQuintInterpolator());
		ViewConfiguration configuration = ViewConfiguration.get(context);
		float density = context.getResources().getDisplayMetrics().density;
		touchSlop = configuration.getScaledPagingTouchSlop();
		minimumVelocity = (int) (MIN_FLING_VELOCITY * density);
		maximumVelocity = configuration.getScaledMaximumFlingVelocity();
		flingDistance = (int) (MIN_DISTANCE_FOR_FLING * density);
	}

	public void setAdapter(PagerAdapter adapter) {
		// The old adapter's pages are destroyed inside one startUpdate/finishUpdate pair, as
		// PagerAdapter expects, before that adapter is replaced.
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
			this.adapter.startUpdate(this);
			for (ItemInfo ii : items) {
				this.adapter.destroyItem(this, ii.position, ii.object);
			}
			this.adapter.finishUpdate(this);
			items.clear();
			curItem = 0;
			scrollTo(0, 0);
		}
		this.adapter = adapter;
		if (adapter != null) {
			if (observer == null) {
				observer = new PagerObserver();
			}
			adapter.registerDataSetObserver(observer);
			// Cleared so that populate is not skipped for the new adapter.
			populatePending = false;
			// State restored before any adapter existed is applied now, and only once.
			if (restoredCurItem >= 0) {
				adapter.restoreState(restoredAdapterState, restoredClassLoader);
				setCurrentItemInternal(restoredCurItem, false, true, 0);
				restoredCurItem = -1;
				restoredAdapterState = null;
				restoredClassLoader = null;
			} else {
				populate();
			}
		}
		requestLayout();
	}

	public PagerAdapter getAdapter() {
		return adapter;
	}

	public void setCurrentItem(int item) {
		setCurrentItemInternal(item, true, false, 0);
	}

	public void setCurrentItem(int item, boolean smoothScroll) {
		setCurrentItemInternal(item, smoothScroll, false, 0);
	}

	public int getCurrentItem() {
		return curItem;
	}

	/**
	 * 页与页之间的间隔（像素）
	 */
	public void setPageMargin(int marginPixels) {
		pageMargin = marginPixels;
		requestLayout();
	}

	/**
	 * 画在页间隔里的图
	 */
	public void setPageMarginDrawable(Drawable d) {
		marginDrawable = d;
		invalidate();
	}

	private void setCurrentItemInternal(int item, boolean smoothScroll, boolean always, int velocity) {
		// With no adapter or no pages there is nothing to show, and curItem keeps its value.
		if (adapter == null || adapter.getCount() <= 0) {
			return;
		}
		// Requests out of range are clamped: item 7 with 3 pages becomes 2.
		if (item < 0) {
			item = 0;
		} else if (item >= adapter.getCount()) {
			item = adapter.getCount() - 1;
		}
		// always forces the populate and the scroll even when the page has not changed, as after a
		// release or a restore.
		if (!always && curItem == item && items.size() != 0) {
			return;
		}
		curItem = item;
		populate();
		// Before the first layout the height is 0, so the move is a jump, not an animation.
		scrollToItem(item, smoothScroll && getHeight() > 0, velocity);
	}

	void setScrollState(int newState) {
		scrollState = newState;
	}

	/**
	 * 生成当前页及前后各一页，销毁其余页
	 */
	void populate() {
		// Skipped while a settle runs, so the pages being scrolled across are not destroyed
		// partway through.
		if (adapter == null || populatePending) {
			return;
		}
		adapter.startUpdate(this);
		int count = adapter.getCount();
		// With curItem 0 and 5 pages the window is 0 to 1. With no pages end is -1, so every item
		// is destroyed and none is made.
		int start = Math.max(0, curItem - OFFSCREEN_PAGES);
		int end = Math.min(count - 1, curItem + OFFSCREEN_PAGES);
		// Runs backwards, so removing an entry does not skip the one after it.
		for (int i = items.size() - 1; i >= 0; i--) {
			ItemInfo ii = items.get(i);
			if (ii.position < start || ii.position > end) {
				items.remove(i);
				adapter.destroyItem(this, ii.position, ii.object);
			}
		}
		for (int position = start; position <= end; position++) {
			if (infoForPosition(position) == null) {
				ItemInfo ii = new ItemInfo();
				ii.position = position;
				ii.object = adapter.instantiateItem(this, position);
				items.add(ii);
			}
		}
		// performDrag and determineTargetPage read the first and last entries as the lowest and
		// highest positions.
		Collections.sort(items, COMPARATOR);
		ItemInfo current = infoForPosition(curItem);
		// The adapter is told which object is the current page; the object is null when no page
		// exists at curItem, as with an empty adapter.
		adapter.setPrimaryItem(this, curItem, current != null ? current.object : null);
		adapter.finishUpdate(this);
		requestLayout();
	}

	private ItemInfo infoForPosition(int position) {
		for (ItemInfo ii : items) {
			if (ii.position == position) {
				return ii;
			}
		}
		return null;
	}

	private ItemInfo infoForChild(View child) {
		for (ItemInfo ii : items) {
			if (adapter.isViewFromObject(child, ii.object)) {
				return ii;
			}
		}
		return null;
	}

	/**
	 * Applies the adapter's getItemPosition answers to the live pages. A POSITION_NONE page is
	 * destroyed, a moved page takes its new position, and curItem follows the page that was
	 * current. For example, a current page moved from 2 to 0 makes curItem 0, and if the pages
	 * drop to 2 while curItem is 3, curItem becomes 1.
	 */
	private void dataSetChanged() {
		int count = adapter.getCount();
		int newCurItem = curItem;
		adapter.startUpdate(this);
		for (int i = items.size() - 1; i >= 0; i--) {
			ItemInfo ii = items.get(i);
			int newPos = adapter.getItemPosition(ii.object);
			if (newPos == PagerAdapter.POSITION_UNCHANGED) {
				continue;
			}
			if (newPos == PagerAdapter.POSITION_NONE) {
				items.remove(i);
				adapter.destroyItem(this, ii.position, ii.object);
			} else {
				if (ii.position == curItem) {
					newCurItem = newPos;
				}
				ii.position = newPos;
			}
		}
		adapter.finishUpdate(this);
		curItem = newCurItem;
		if (curItem >= count) {
			curItem = Math.max(0, count - 1);
		}
		populate();
	}

	private int pageHeight() {
		return getHeight() - getPaddingTop() - getPaddingBottom();
	}

	/** 相邻两页顶部之间的距离 */
	private int pageStride() {
		return pageHeight() + pageMargin;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The pager takes its full size from the specs, and every visible child is forced to
		// exactly the padded area, so one page fills the view.
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
		int childWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
		int childHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
		int widthSpec = MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY);
		int heightSpec = MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				child.measure(widthSpec, heightSpec);
			}
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int stride = pageStride();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			ItemInfo ii = infoForChild(child);
			if (ii != null) {
				// Pages stack down the content: with a height of 800, no padding and a 20 px
				// margin, the stride is 820, so page 2's top is at 1640.
				int top = getPaddingTop() + ii.position * stride;
				child.layout(getPaddingLeft(), top, getPaddingLeft() + child.getMeasuredWidth(),
						top + child.getMeasuredHeight());
			}
		}
		// Only when idle: a drag or a settle owns the scroll, but otherwise a new size re-aligns
		// the view on curItem.
		if (scrollState == SCROLL_STATE_IDLE) {
			scrollTo(0, curItem * stride);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (pageMargin > 0 && marginDrawable != null && items.size() > 0) {
			int stride = pageStride();
			// The gap below each instantiated page except the last gets the drawable, starting
			// where that page ends.
			for (int i = 0; i < items.size() - 1; i++) {
				int top = getPaddingTop() + items.get(i).position * stride + pageHeight();
				marginDrawable.setBounds(getPaddingLeft(), top, getWidth() - getPaddingRight(), top + pageMargin);
				marginDrawable.draw(canvas);
			}
		}
	}

	private void scrollToItem(int item, boolean smoothScroll, int velocity) {
		int destY = item * pageStride();
		if (smoothScroll) {
			smoothScrollTo(destY, velocity);
		} else {
			completeScroll(false);
			scrollTo(0, destY);
		}
	}

	private void smoothScrollTo(int y, int velocity) {
		int sy = getScrollY();
		int dy = y - sy;
		// Already in place: finish at once, repopulate and go idle with no animation.
		if (dy == 0) {
			completeScroll(false);
			populate();
			setScrollState(SCROLL_STATE_IDLE);
			return;
		}
		setScrollState(SCROLL_STATE_SETTLING);
		int duration;
		velocity = Math.abs(velocity);
		if (velocity > 0) {
			// A fling's speed sets the time, four times what the move would take at that speed:
			// 400 px at 4000 px/s gives 400 ms.
			duration = 4 * Math.round(1000 * Math.abs((float) dy / velocity));
		} else {
			// Without a speed the time is 100 ms plus 100 ms per page moved, so one full stride
			// gives 200 ms. Both times are capped at 600 ms.
			duration = (int) ((Math.abs(dy) / (float) Math.max(1, pageStride()) + 1) * 100);
		}
		duration = Math.min(duration, MAX_SETTLE_DURATION);
		scroller.startScroll(0, sy, 0, dy, duration);
		postInvalidateOnAnimation();
	}

	@Override
	public void computeScroll() {
		// Called while drawing; while the Scroller runs, each call moves one step and asks for
		// another frame.
		if (!scroller.isFinished() && scroller.computeScrollOffset()) {
			scrollTo(0, scroller.getCurrY());
			postInvalidateOnAnimation();
			return;
		}
		// Once the Scroller is done this ends the settle; completeScroll does nothing unless the
		// state is still settling.
		completeScroll(true);
	}

	/**
	 * 结束滚动；之前在惯性滚动中，就把状态置为空闲并重新生成页面
	 */
	private void completeScroll(boolean postEvents) {
		// Only a settle that is being cut short or has finished needs the jump to the Scroller's
		// position and the end-of-scroll work.
		boolean needPopulate = scrollState == SCROLL_STATE_SETTLING;
		if (needPopulate) {
			scroller.abortAnimation();
			int oldY = getScrollY();
			int y = scroller.getCurrY();
			if (oldY != y) {
				scrollTo(0, y);
			}
		}
		populatePending = false;
		if (needPopulate) {
			if (postEvents) {
				// computeScroll runs during drawing, so from there the end work is posted to run
				// afterwards; other callers run it at once.
				post(endScrollRunnable);
			} else {
				endScrollRunnable.run();
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		// The gesture is over, so the drag state and the velocity tracker are dropped.
		if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
			resetTouch();
			return false;
		}
		if (action != MotionEvent.ACTION_DOWN) {
			// Once decided, the answer holds for the rest of the gesture: a drag intercepts
			// everything, and a refused drag intercepts nothing.
			if (isBeingDragged) {
				return true;
			}
			if (isUnableToDrag) {
				return false;
			}
		}
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			initialMotionX = ev.getX();
			lastMotionY = initialMotionY = ev.getY();
			isUnableToDrag = false;
			scroller.computeScrollOffset();
			// A touch during a settle with more than touchSlop still to go catches the pages and
			// starts a drag at once; nearer the end, the settle is simply completed.
			if (scrollState == SCROLL_STATE_SETTLING && Math.abs(scroller.getFinalY() - scroller.getCurrY()) > touchSlop) {
				// 惯性滚动中按下：接住当前页继续拖动
				scroller.abortAnimation();
				populatePending = false;
				populate();
				startDrag();
			} else {
				completeScroll(false);
				isBeingDragged = false;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			float x = ev.getX();
			float y = ev.getY();
			float dy = y - lastMotionY;
			float yDiff = Math.abs(y - initialMotionY);
			float xDiff = Math.abs(x - initialMotionX);
			// A child that can still scroll this way gets the move. The start points are reset, so
			// the slop is measured from where that child stops scrolling.
			if (dy != 0 && canScroll(this, false, (int) dy, (int) x, (int) y)) {
				// 子控件还能朝这个方向滚动，交给它
				lastMotionY = initialMotionY = y;
				initialMotionX = x;
				return false;
			}
			// A drag starts when vertical travel passes the slop and is more than twice the
			// horizontal travel: 30 px down and 10 across gives 15 > 10. Sideways travel that
			// passes the slop first refuses the drag for the whole gesture.
			if (yDiff > touchSlop && yDiff * 0.5f > xDiff) {
				startDrag();
				lastMotionY = y;
			} else if (xDiff > touchSlop) {
				isUnableToDrag = true;
			}
			break;
		default:
			break;
		}
		trackVelocity(ev);
		return isBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN && ev.getEdgeFlags() != 0) {
			return false;
		}
		if (adapter == null || adapter.getCount() == 0) {
			return false;
		}
		trackVelocity(ev);
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// A touch that reaches this handler stops any settle and rebuilds the pages at once.
			scroller.abortAnimation();
			populatePending = false;
			populate();
			initialMotionX = ev.getX();
			lastMotionY = initialMotionY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (!isBeingDragged) {
				float yDiff = Math.abs(ev.getY() - lastMotionY);
				float xDiff = Math.abs(ev.getX() - initialMotionX);
				// No child claimed this move, so a drag needs only vertical travel past the slop
				// that is larger than the horizontal travel.
				if (yDiff > touchSlop && yDiff > xDiff) {
					startDrag();
					lastMotionY = ev.getY();
				}
			}
			if (isBeingDragged) {
				performDrag(ev.getY());
			}
			break;
		case MotionEvent.ACTION_UP:
			if (isBeingDragged) {
				// Pixels per second, capped at the system maximum; a positive value means the
				// finger moved down.
				velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
				int initialVelocity = (int) velocityTracker.getYVelocity();
				// Keeps the current pages while settling: the populate inside
				// setCurrentItemInternal is skipped until completeScroll clears this.
				populatePending = true;
				int stride = Math.max(1, pageStride());
				int scrollY = getScrollY();
				// With stride 820 and scrollY 1000 the view is on page 1, 180 px into it, an
				// offset of about 0.22. Math.max guards against a zero stride before layout.
				int currentPage = scrollY / stride;
				float pageOffset = (scrollY - currentPage * stride) / (float) stride;
				int totalDelta = (int) (ev.getY() - initialMotionY);
				int nextPage = determineTargetPage(currentPage, pageOffset, initialVelocity, totalDelta);
				setCurrentItemInternal(nextPage, true, true, initialVelocity);
				resetTouch();
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			if (isBeingDragged) {
				// A cancelled drag goes back to the current page.
				scrollToItem(curItem, true, 0);
				resetTouch();
			}
			break;
		default:
			break;
		}
		return true;
	}

	private void startDrag() {
		isBeingDragged = true;
		if (getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		setScrollState(SCROLL_STATE_DRAGGING);
	}

	private void performDrag(float y) {
		// A finger moving up gives a positive delta, which scrolls towards later pages.
		float deltaY = lastMotionY - y;
		lastMotionY = y;
		float scrollY = getScrollY() + deltaY;
		int stride = pageStride();
		float topBound = 0;
		float bottomBound = 0;
		if (!items.isEmpty()) {
			topBound = items.get(0).position * stride;
			bottomBound = items.get(items.size() - 1).position * stride;
		}
		// Clamped between the tops of the first and last instantiated pages, so a drag cannot go
		// past the neighbours.
		if (scrollY < topBound) {
			scrollY = topBound;
		} else if (scrollY > bottomBound) {
			scrollY = bottomBound;
		}
		scrollTo(0, (int) scrollY);
	}

	private int determineTargetPage(int currentPage, float pageOffset, int velocity, int deltaY) {
		int targetPage;
		// A fling, meaning a move beyond flingDistance faster than minimumVelocity, goes by
		// direction. Moving down keeps currentPage, the page partly above; moving up takes the
		// next one.
		if (Math.abs(deltaY) > flingDistance && Math.abs(velocity) > minimumVelocity) {
			targetPage = velocity > 0 ? currentPage : currentPage + 1;
		} else {
			// Otherwise the nearer page wins: offset 0.22 on page 1 stays on 1, and offset 0.6
			// goes to 2.
			targetPage = (int) (currentPage + pageOffset + 0.5f);
		}
		if (!items.isEmpty()) {
			// Limited to the pages that exist around the current one.
			targetPage = Math.max(items.get(0).position, Math.min(targetPage, items.get(items.size() - 1).position));
		}
		return targetPage;
	}

	private void trackVelocity(MotionEvent ev) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
	}

	private void resetTouch() {
		isBeingDragged = false;
		isUnableToDrag = false;
		if (velocityTracker != null) {
			velocityTracker.recycle();
			velocityTracker = null;
		}
	}

	/**
	 * 坐标 (x, y) 处的子控件能否朝 dy 的反方向滚动（dy > 0 手指向下，看能否向上滚）
	 */
	private boolean canScroll(View v, boolean checkV, int dy, int x, int y) {
		if (v instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) v;
			int scrollX = v.getScrollX();
			int scrollY = v.getScrollY();
			// Children are checked from the top of the drawing order down, with x and y moved into
			// each child's coordinates, its scroll included.
			for (int i = group.getChildCount() - 1; i >= 0; i--) {
				View child = group.getChildAt(i);
				if (x + scrollX >= child.getLeft() && x + scrollX < child.getRight()
						&& y + scrollY >= child.getTop() && y + scrollY < child.getBottom()
						&& canScroll(child, true, dy, x + scrollX - child.getLeft(), y + scrollY - child.getTop())) {
					return true;
				}
			}
		}
		// checkV is false only for the pager itself, so its own scrolling never counts.
		return checkV && v.canScrollVertically(-dy);
	}

	@Override
	public Parcelable onSaveInstanceState() {
		SavedState ss = new SavedState(super.onSaveInstanceState());
		ss.position = curItem;
		if (adapter != null) {
			ss.adapterState = adapter.saveState();
		}
		return ss;
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		if (!(state instanceof SavedState)) {
			super.onRestoreInstanceState(state);
			return;
		}
		SavedState ss = (SavedState) state;
		super.onRestoreInstanceState(ss.getSuperState());
		// With no adapter yet, the page and the adapter state wait in the restored fields for
		// setAdapter.
		if (adapter != null) {
			adapter.restoreState(ss.adapterState, ss.loader);
			setCurrentItemInternal(ss.position, false, true, 0);
		} else {
			restoredCurItem = ss.position;
			restoredAdapterState = ss.adapterState;
			restoredClassLoader = ss.loader;
		}
	}

	/**
	 * 保存的当前页和 adapter 状态
	 */
	public static class SavedState extends AbsSavedState {
		int position;
		Parcelable adapterState;
		ClassLoader loader;

		@SuppressWarnings("unchecked")
		public static final Parcelable.Creator<SavedState> CREATOR = ParcelableCompat.newCreator(new SavedStateCreator());

		public SavedState(Parcelable superState) {
			super(superState);
		}

		public SavedState(Parcel in, ClassLoader loader) {
			super(in, loader);
			// A null loader falls back to the one that loaded this class, and the adapter state is
			// then read with it.
			if (loader == null) {
				loader = getClass().getClassLoader();
			}
			position = in.readInt();
			adapterState = in.readParcelable(loader);
			this.loader = loader;
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			// Writes position and then the adapter state, the order the reading constructor
			// expects.
			super.writeToParcel(out, flags);
			out.writeInt(position);
			out.writeParcelable(adapterState, flags);
		}
	}

	private class PagerObserver extends DataSetObserver {
		@Override
		public void onChanged() {
			dataSetChanged();
		}

		@Override
		public void onInvalidated() {
			dataSetChanged();
		}
	}
}
