/*
 * Wraps a pull-to-refresh list and asks its LoadMoreListener for the next page when the user stops
 * scrolling at the bottom. Pages are assumed to hold 10 items. pageIndex starts at 1 and
 * totalCount comes from setTotalCount, and together they decide whether another page exists. A
 * footer view shows loading and switches to a no-more message when paging ends. The loading flag
 * gates new requests: loadNextPage sets it, and the caller clears it through setLoading(false) or
 * setTotalCount.
 */
package com.landanex.shop.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.landanex.shop.R;
import com.landanex.shop.adapter.BaseListAdapter;
import com.landanex.shop.ui.common.pulltorefresh.PullToRefreshListView;
import com.landanex.shop.ui.common.pulltorefresh.PullToRefreshView;

/**
 * 封装了 PullToRefreshListView，增加滚动到底部自动加载更多功能
 */
public class PagingListViewLayout extends FrameLayout implements View.OnClickListener,
        AbsListView.OnScrollListener {
    private ListView listView;
    private PullToRefreshListView pullToRefreshListView;
    private View emptyStateView;
    private View noDataView;
    private View loadMoreView;
    private boolean loading = false;
    private boolean enabled = true;
    private int pageIndex = 1;
    private int totalCount = 0;

    private boolean pullToRefreshEnabled = true;
    private LoadMoreListener loadMoreListener;

    /**
     * Runs the attribute constructor with null attrs, then overrides its flag and calls initViews
     * itself.
     */
    public PagingListViewLayout(Context context, boolean pullToRefreshEnabled) {
        this(context, null);
        this.pullToRefreshEnabled = pullToRefreshEnabled;
        initViews();
    }

    public PagingListViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_list_view_page, this, true);

        loadMoreView = inflater.inflate(R.layout.layout_list_load_more, null, false);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PagingListViewLayout);
        try {
            // Reads index 0 of the styleable array; without the attribute, the flag is false.
            pullToRefreshEnabled = typedArray.getBoolean(0, false);
        } finally {
            typedArray.recycle();
        }
    }

    private void initViews() {
        this.pullToRefreshListView = (PullToRefreshListView) this.findViewById(R.id.pull_list_view);
        if (!pullToRefreshEnabled) {
            this.pullToRefreshListView.setMode(PullToRefreshView.Mode.DISABLED);
        }
        this.listView = (ListView) this.pullToRefreshListView.getRefreshableView();
        this.listView.setSelector(R.drawable.list_selector);
        this.listView.setOnScrollListener(this);
        this.emptyStateView = this.findViewById(R.id.inc_empty);
        this.emptyStateView.setOnClickListener(this);
        this.noDataView = this.findViewById(R.id.no_data_view);
        // Starts in the loading state so the footer shows and scrolling cannot trigger a load
        // before the first result arrives.
        setLoading(true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.initViews();
    }

    /**
     * True when the last visible row is the adapter's last row; the list's adapter count includes
     * the footer.
     */
    private boolean isAtBottom() {
        return this.listView != null &&
                this.listView.getAdapter() != null &&
                this.listView.getLastVisiblePosition() >= this.listView.getAdapter().getCount() - 1;
    }

    private boolean isAllPagesLoaded() {
        // Integer division rounds the page count up: 25 items give (24 / 10) + 1 = 3 pages, and 0
        // items give 1.
        int totalPages = ((this.totalCount - 1) / 10) + 1;
        return totalPages < this.pageIndex;
    }

    private void loadNextPage() {
        // pageIndex is advanced before the check. With 3 pages, the call that moves it to 4 shows
        // the no-more text and leaves loading true, which blocks later loads until
        // setLoading(false).
        this.pageIndex++;
        this.setLoading(true);
        if (this.isAllPagesLoaded()) {
            this.showNoMoreText();
        } else {
            if (this.loadMoreListener != null) {
                this.loadMoreListener.onLoadMore(this.pageIndex);
            }
        }
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        if (this.loading) {
            // Removing first keeps a single copy of the footer when setLoading(true) is called
            // twice.
            if (this.listView.getFooterViewsCount() > 0) {
                this.listView.removeFooterView(this.loadMoreView);
            }
            this.listView.addFooterView(this.loadMoreView, null, false);
            // Jumps to the last row so the footer is in view.
            this.listView.setSelection(this.listView.getCount() - 1);
        } else {
            if (this.listView.getFooterViewsCount() > 0 && this.listView.getAdapter() instanceof
                    HeaderViewListAdapter) {
                this.listView.removeFooterView(this.loadMoreView);
            }
        }
    }

    public void setAdapter(BaseAdapter adapter) {
        this.pullToRefreshListView.setAdapter(adapter);
    }

    private boolean canLoadMore() {
        return this.enabled && !this.loading && this.isAtBottom();
    }

    /**
     * Clears the rows of a BaseListAdapter, unwrapping the footer adapter first; other adapters
     * keep their data. The loading flag is left as it is.
     */
    public void reset() {
        this.pageIndex = 1;
        this.totalCount = 0;
        ListAdapter adapter = this.listView.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        if (adapter instanceof BaseListAdapter) {
            ((BaseListAdapter) adapter).clear();
            ((BaseListAdapter) adapter).notifyDataSetChanged();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            // Paging needs at least one full page (10 items) to have been reported.
            if (this.totalCount >= 10 && this.canLoadMore()) {
                this.loadNextPage();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int
            totalItemCount) {

    }

    @Override
    public void onClick(View view) {
        // Tapping the empty state restarts from page 1 and hides that view so the listener's
        // result can fill the list.
        this.reset();
        this.listView.setEmptyView(null);
        this.emptyStateView.setVisibility(View.GONE);
        if (this.loadMoreListener != null) {
            this.loadMoreListener.onLoadMore(this.pageIndex);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        this.enabled = enabled;
    }

    /*
      设置页面当前加载项的总数
     */
    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
        // 0 items shows the no-data view without a footer. Up to 10 items fit one page, so the
        // footer switches to the no-more text. More items drop the footer and allow paging.
        if (this.totalCount == 0) {
            this.setLoading(false);
            this.showNoData();
        } else if (this.totalCount <= 10) {
            this.showNoMoreText();
        } else {
            this.setLoading(false);
        }
    }

    private void showNoMoreText() {
        // Only updates the text when some footer is attached; nothing here sets it back to its
        // loading wording.
        if (this.listView.getFooterViewsCount() > 0) {
            TextView loadMoreText = (TextView) this.loadMoreView.findViewById(R.id.loadMoreText);
            loadMoreText.setText(R.string.nomore);
        }
    }

    public void showLoadingEmpty() {
        // Zeroes totalCount so scrolling cannot page while the empty-state view is shown.
        this.totalCount = 0;
        this.listView.setEmptyView(this.emptyStateView);
    }

    public void showNoData() {
        this.listView.setEmptyView(this.noDataView);
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public interface LoadMoreListener {
        public void onLoadMore(int pageIndex);
    }
}
