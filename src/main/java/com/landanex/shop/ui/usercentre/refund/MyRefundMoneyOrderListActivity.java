/*
 * Lists the member's money refunds in a paging list. onCreate binds the title, back button,
 * adapter and load-more listener, then asks for page 1 through requestOrders. requestOrders sends
 * a GET, reads the "refundEntityViews" array as a list of brief refund views, and hands the page
 * and the activity to its request and response objects. The adapter draws straight from the orders
 * field. No activity result is handled, so the list is not reloaded when a progress screen closes.
 */
package com.landanex.shop.ui.usercentre.refund;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.landanex.shop.R;
import com.landanex.shop.adapter.BaseListAdapter;
import com.landanex.shop.bean.refund.RefundEntityBriefView;
import com.landanex.shop.common.ShopTexts.RefundStatusText;
import com.landanex.shop.component.PagingListViewLayout;
import com.landanex.shop.network.volley.VolleyService;
import com.landanex.shop.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The member's money refunds, paged; a row opens its progress. Started from the refundable orders list's progress
 * button.
 */
public class MyRefundMoneyOrderListActivity extends BaseActivity {

    /** The adapter holds this list instance: clear and refill it, never replace it. */
    List<RefundEntityBriefView> orders = new ArrayList<RefundEntityBriefView>();
    PagingListViewLayout pagingListView;
    BaseAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_my_list);
        ((TextView) findViewById(R.id.title)).setText(R.string.refund_my_money_list);
        findViewById(R.id.topBackButtonLayout).setOnClickListener(this);
        pagingListView = (PagingListViewLayout) findViewById(R.id.my_list_view);
        adapter = new MyRefundMoneyOrderAdapter(this);
        pagingListView.setAdapter(adapter);
        pagingListView.setLoadMoreListener(new MyRefundMoneyOrderPageListener(this));
        requestOrders(1);
    }

    /**
     * The list URL was known only to this screen, which was missing; it follows the after-sales endpoints the app names
     * (aftersale/v1/returnEntitys/get, refundEntitys/{id}): a GET of the collection.
     */
    final void requestOrders(int page) {
        // Unlike the goods list, this type token is built without the activity; doGet after the
        // setters sends the call.
        VolleyService.newInstance("https://api.shop.example/api/ec/aftersale/v1/refundEntitys.htm")
                .setJsonKey("refundEntityViews")
                .setTypeToken(new RefundEntityBriefListType())
                .setRequest(new MyRefundMoneyOrderListRequest(this, page))
                .setResponse(new MyRefundMoneyOrderListResponse(this))
                .doGet();
    }

    class MyRefundMoneyOrderAdapter extends BaseListAdapter<RefundEntityBriefView> {

        MyRefundMoneyOrderAdapter(Context context) {
            super(context, orders);
        }

        @Override
        protected View createView(LayoutInflater inflater, ViewGroup parent, int position) {
            return inflater.inflate(R.layout.layout_refund_order_item, parent, false);
        }

        @Override
        protected void bindView(View convertView, int position) {
            RefundEntityBriefView refund = getItem(position);
            TextView orderSo = findView(convertView, R.id.order_so_num);
            orderSo.setText(getString(R.string.order_number_show, refund.getSoNo()));
            TextView datetime = findView(convertView, R.id.place_order_datetime);
            datetime.setText(getString(R.string.order_datetime_show,
                    TextUtils.isEmpty(refund.getCreateTime()) ? "" : refund.getCreateTime()));
            TextView statusView = findView(convertView, R.id.order_status_text_view);
            // The refund status code is turned into text by RefundStatusText, not by the service
            // order texts used for returns.
            statusView.setText(RefundStatusText.getRefundStatusText(refund.getStatus()));
            // Set on every bind because rows are recycled; the listener carries the refund this
            // row now shows.
            convertView.setOnClickListener(new MyRefundMoneyOrderClickListener(MyRefundMoneyOrderListActivity.this, refund));
        }
    }
}
