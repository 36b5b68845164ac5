/*
 * Shows one tab of the user's paged order list, loading orders page by page from the order
 * endpoint and feeding them to an OrderListAdapter inside a pull-to-refresh list. A refresh (on
 * resume or pull) sets loadMode to 0 and requests page 1, while scrolling the footer into view
 * with the list idle sets loadMode to 1 and requests the next page. Both paths answer through
 * onSuccess or onFailure, and showOrders then replaces or appends the list, advances page and
 * updates the footer. For the tab with an empty status, a broadcast receiver also reacts to
 * payment results.
 */
package com.landanex.shop.ui.usercentre.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.landanex.shop.R;
import com.landanex.shop.cart.adapter.OrderListAdapter;
import com.landanex.shop.bean.order.OrderListBean;
import com.landanex.shop.network.volley.IResponse;
import com.landanex.shop.network.volley.VolleyService;
import com.landanex.shop.ui.base.BaseFragment;
import com.landanex.shop.ui.common.UpdateDialog;
import com.landanex.shop.ui.common.pulltorefresh.PullToRefreshListView;
import com.landanex.shop.ui.common.pulltorefresh.PullToRefreshView;
import com.landanex.shop.util.StringUtils;

public class OrderListFragment extends BaseFragment implements android.widget.AbsListView.OnScrollListener,IResponse {
    /**
     * Handles "weChatCode" broadcasts. It is registered only for the empty-status tab, the first
     * time that tab loads orders.
     */
    class PayResultReceiver extends BroadcastReceiver {
        final OrderListFragment fragment = OrderListFragment.this;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (!intent.getAction().equals("weChatCode") || intent == null) {
                return;
            }
            // A missing payCode defaults to 1, which matches none of the branches below, so the
            // broadcast is ignored.
            int i = intent.getIntExtra("payCode", 1);
            if (i == 0) {
                adapter.onPaySuccess();
                return;
            }
            // -2 and any code other than 0 or -1 do nothing; -1 sends a GET to the pay check
            // endpoint.
            if (i != -2) {
                if (i == -1) {
                    VolleyService.newInstance("https://api.shop.example/api/ec/pay/v1/weixin/check.htm").setTypeToken(new WeChatPayCheckTypeToken(this)).setResponse(new WeChatPayCheckResponse(this)).setRequest(  new WeChatPayCheckParams(this)).doGet();
                    return;
                } else {
                    return;
                }
            }

        }

        PayResultReceiver() {
        }
    }


    PullToRefreshListView pullToRefreshListView;
    ListView listView;
    OrderListAdapter adapter;
    OrderListBean orderList;
    View footerView;
    private final int pageSize = 10;
    /**
     * Empty or null selects the all-orders request and the pay receiver; any other value selects
     * the status-filtered request.
     */
    String status;
    boolean userVisible;
    /**
     * Tab index inside MyOrderActivity's pager, or -1 when the argument is absent; onResume
     * compares it with the pager's current position.
     */
    int viewPagePosition;
    View rootView;
    private int lastVisibleIndex;
    boolean loaded;
    PayResultReceiver payReceiver;
    boolean receiverRegistered;
    /**
     * Next page to request. It starts at 1 and rises only when showOrders accepts a page.
     */
    int page;
    int loadMode;  //0:下拉刷新，1上拉加载更多
    /**
     * Cleared while a load-more request is in flight so scrolling cannot fire a duplicate, and
     * restored by onFailure or by a full page.
     */
    boolean hasMore;

    public OrderListFragment() {
        status = "";
        lastVisibleIndex = 0;
        page = 1;
        orderList = new OrderListBean();
        hasMore = true;
    }

    @Override
    public void onCreate(Bundle bundle) {
         Bundle arguments = getArguments();
        status = arguments != null ? arguments.getString("status") : "";
        viewPagePosition = arguments != null ? arguments.getInt("viewPagePosition", -1) :   -1;
        super.onCreate(bundle);
    }

    @Override
    public android.view.View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {      
        // initViews reads rootView, so the inflate must come first.
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_order_list, null);
        initViews();
        return rootView;
    }

    /**
     * Applies a loaded page, so loadMode must already say whether it replaces the list (0) or
     * appends to it (1).
     */
    protected void showOrders(OrderListBean orderlistbean) {
    
        loaded = true;
        // An empty page counts as data only when appending. On a refresh, an empty or null result
        // shows the empty-state layout instead.
        if(orderlistbean != null && orderlistbean.getSoEntityViews() != null && (!orderlistbean.getSoEntityViews().isEmpty() || loadMode != 0))
        {
            // A page shorter than pageSize (10) is taken to be the last one: for example 7 orders
            // sets hasMore false and shows "load all".
            if(orderlistbean.getSoEntityViews().size() < 10)
            {
                showLoadAll();
                hasMore = false;
            } else
            {
                showLoadMore();
                hasMore = true;
            }
            page++;
            // 8 is View.GONE; it hides the empty-state layout once orders exist.
            rootView.findViewById(R.id.shoppingLayout).setVisibility(8);
            if(loadMode == 0)
                adapter.setOrderList(orderlistbean);
            else
                adapter.appendOrders(orderlistbean);
        } else
        {
            // 0 is View.VISIBLE; it shows the empty-state layout with its shopping button.
            rootView.findViewById(R.id.shoppingLayout).setVisibility(0);
            rootView.findViewById(R.id.btn_gotoshoping).setOnClickListener(new ShoppingButtonListener(this));
            hasMore = false;
            showLoadAll();
        }
    }

    /**
     * Both footer helpers check isAdded() because getString needs the fragment to be attached.
     */
    private void showLoadMore() {
        if(footerView != null && isAdded())
        {
            footerView.findViewById(R.id.loadMore_progressBar).setVisibility(0);
            ((TextView)footerView.findViewById(R.id.loadMoreText)).setText(getString(R.string.loading));
            footerView.setVisibility(0);
        }
    }

    private void showLoadAll() {
        if(footerView != null && isAdded())
        {
            footerView.findViewById(R.id.loadMore_progressBar).setVisibility(8);
            ((TextView)footerView.findViewById(R.id.loadMoreText)).setText(getString(R.string.loadall));
            footerView.setVisibility(0);
        }
    }

    /**
     * The footer is added before setAdapter, and its click listener is cleared.
     */
    private void initViews() {
        pullToRefreshListView = (PullToRefreshListView)rootView.findViewById(R.id.pullToRefreshListView);
        listView = (ListView)pullToRefreshListView.getRefreshableView();
        pullToRefreshListView.setMode(PullToRefreshView.Mode.PULL_FROM_START);
        pullToRefreshListView.setOnRefreshListener(new OrderListRefreshListener(this));
        listView.setOnScrollListener(this);
        adapter = new OrderListAdapter(getActivity(), orderList, new ReloadCallback(this));
        footerView = View.inflate(getActivity(), R.layout.layout_list_load_more, null);
        footerView.setOnClickListener(null);
        listView.addFooterView(footerView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new OrderItemClickListener(this));
    }

    @Override
    public void onResume() {
        
        super.onResume();
        // Only the tab the pager currently shows reloads, and only when isShowing() returns false,
        // so resuming the activity does not refresh every tab.
        if(getActivity() == null || ((MyOrderActivity)getActivity()).pageController.getCurrentPosition() != viewPagePosition || isShowing())
            return;
        showProgressDialog(getString(R.string.loading), true);
        loadMode = 0;
        page = 1;
        loadOrders(1);
    }

    @Override
    public void setUserVisibleHint(boolean flag)
    {
        userVisible = flag;
        super.setUserVisibleHint(flag);
    }

    /**
     * Both branches post to the same URL and differ only in the token and parameter objects. Only
     * the empty-status branch shows the loading footer for later pages.
     */
    public void loadOrders(int pageIndex)
    {
        if(StringUtils.isEmpty((Object) status))
        {
            // receiverRegistered keeps repeated loads from registering a second receiver.
            if(!receiverRegistered)
                registerPayReceiver();
            if(pageIndex > 1)
                showLoadMore();
            VolleyService.newInstance("https://api.shop.example/api/ec/so/v2/soEntitys.htm")
            .setTypeToken(new AllOrdersTypeToken(this))
            .setRequest(new AllOrdersParams(this, pageIndex))
            .setResponse(this)
            .doPost();
        } else
        {
            VolleyService.newInstance("https://api.shop.example/api/ec/so/v2/soEntitys.htm")
            .setTypeToken(new StatusOrdersTypeToken(this))
            .setRequest(new StatusOrdersParams(this, pageIndex))
            .setResponse(this).doPost();
        }
    }

    /**
     * Shows a one-button dialog with the given text, skipped when the fragment has no activity.
     */
    void showPayMessage(String s)
    {
        if(getActivity() != null)
        {
            UpdateDialog updatedialog = new UpdateDialog(getActivity(), 1, s, "", null, new DismissDialogListener(this));
            updatedialog.setCanceledOnTouchOutside(false);
            updatedialog.setSingleButtonText(getString(R.string.sure));
            updatedialog.show();
        }
    }

    private void registerPayReceiver()
    {
        payReceiver = new PayResultReceiver();
        IntentFilter intentfilter = new IntentFilter();
        intentfilter.addAction("weChatCode");
        getActivity().registerReceiver(payReceiver, intentfilter);
        receiverRegistered = true;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if(payReceiver != null)
            getActivity().unregisterReceiver(payReceiver);
    }

    @Override
    public void onScroll(AbsListView abslistview, int i, int j, int k)
    {
        // Index of the last visible row: first 3 plus 8 visible gives 10.
        lastVisibleIndex = (i + j) - 1;
    }

    @Override
    public void onScrollStateChanged(AbsListView abslistview, int i)
    {
        int j = adapter.getCount();  //footer: its index is the item count
        System.out.println((new StringBuilder("visibleLastIndex:")).append(lastVisibleIndex).append("        lastIndex:").append(j).toString());
        // 0 is SCROLL_STATE_IDLE. With 10 orders the footer sits at index 10, so lastVisibleIndex
        // 10 meets count 10 and requests the next page once scrolling stops.
        if(i == 0 && lastVisibleIndex >= j && hasMore)
        {
            hasMore = false;
            loadMode = 1;
            loadOrders(page);
        }
    }

    /**
     * Prefers the parsed result. Without one, it parses the raw JSON with Gson, and a parse error
     * returns quietly after the dialog and refresh spinner are already cleared.
     */
    public void handleOrdersResponse(String s, String s1, OrderListBean orderlistbean) {
        OrderListBean orderlistbean1;
        hideProgressDialog();
        pullToRefreshListView.onRefreshComplete();
        orderlistbean1 = orderlistbean;
        if(orderlistbean == null)
        try
        {
            orderlistbean1 = (OrderListBean)new com.google.gson.Gson().fromJson(s1, (new ParseOrderListTypeToken(this)).getType());
        }
        catch(Exception exception)
        {
            return ;
        }
    // Also filters out a null result from the Gson fallback.
    if(orderlistbean1 instanceof OrderListBean)
    {
        orderList = (OrderListBean)orderlistbean1;
        showOrders(orderList);
    }
}

    @Override
    public void onFailure(String url, int what, String msg) {
            
        hideProgressDialog();
        pullToRefreshListView.onRefreshComplete();
        if(loadMode == 1)
            hasMore = true;

    }

    final void showPaySuccess()
    {
        Toast.makeText(getActivity(), "\u652F\u4ED8\u6210\u529F", 0).show();
    }

    public void refreshAdapter()
    {
        adapter.onPaySuccess();
    }

    @Override
    public void onSuccess(String url, String json, Object result)
        {
            
            handleOrdersResponse(url, json,  (OrderListBean)result);

        }
}
