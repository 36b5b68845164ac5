/*
 * Shows a paged list of orders for money refunds, parsed as OrderListBean. The flow matches the
 * goods-return list: onCreate loads page 1, and the paging listener and response handler are built
 * around this activity. A RESULT_OK for request code 100 clears the orders list, resets paging and
 * reloads page 1. The refund button works at order level. Only the last item row of an order shows
 * it, its enabled state comes from the order status, and its listener receives the order's whole
 * item list.
 */
package com.landanex.shop.ui.usercentre.refund;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landanex.shop.R;
import com.landanex.shop.adapter.BaseListAdapter;
import com.landanex.shop.bean.order.OrderListBean;
import com.landanex.shop.bean.order.SoEntityView;
import com.landanex.shop.bean.order.SoItemView;
import com.landanex.shop.common.ShopTexts.OrderStatusText;
import com.landanex.shop.component.PagingListViewLayout;
import com.landanex.shop.network.volley.VolleyService;
import com.landanex.shop.ui.base.BaseActivity;
import com.landanex.shop.ui.common.WebImageView;

import java.util.ArrayList;
import java.util.List;

public class RefundMoneyOrderListActivity extends BaseActivity {

    /**
     * Same list that is passed to the adapter's constructor; onActivityResult and onDestroy clear
     * it.
     */
    List<SoEntityView> orders = new ArrayList<SoEntityView>();
    PagingListViewLayout pagingListView;
    RefundMoneyOrderAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_list);
        initViews();
        initListeners();
        requestOrders(1);
    }

    private void initListeners() {
        findViewById(R.id.topBackButtonLayout).setOnClickListener(this);
        pagingListView.setLoadMoreListener(new RefundMoneyOrderPageListener(this));
    }


    /**
     * Package-private and final; the page goes into RefundMoneyOrderListRequest, OrderListBean is
     * set as the type class, and RefundMoneyOrderListResponse gets the reply along with this
     * activity.
     */
    final void requestOrders(int page) {
        VolleyService.newInstance("https://api.shop.example/api/ec/so/v2/soEntitys.htm")
                .setTypeClass(OrderListBean.class)
                .setRequest(new RefundMoneyOrderListRequest(RefundMoneyOrderListActivity.this, page))
                .setResponse(new RefundMoneyOrderListResponse(RefundMoneyOrderListActivity.this))
                .doPost();
    }

    private void initViews() {
        ((TextView) findViewById(R.id.title)).setText(R.string.sale_order_list);

        pagingListView = (PagingListViewLayout) findViewById(R.id.my_list_view);

        adapter = new RefundMoneyOrderAdapter(this);
        pagingListView.setAdapter(adapter);
    }

    /**
     * Progress query here opens MyRefundMoneyOrderListActivity rather than the goods list; other
     * view ids are ignored.
     */
    public void onViewClick(View view) {
        if (view.getId() == R.id.progress_query_button) {
            Intent intent = new Intent(this, MyRefundMoneyOrderListActivity.class);
            startActivity(intent);
        } else if (view.getId() == R.id.sale_help_button) {
            Intent intent = new Intent(this, SaleHelpActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads only for request code 100 with RESULT_OK; paging and the list are cleared before
        // page 1 is requested again.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            pagingListView.reset();
            orders.clear();
            adapter.notifyDataSetChanged();
            requestOrders(1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        orders.clear();
    }

    class RefundMoneyOrderAdapter extends BaseListAdapter<SoEntityView> {

        public RefundMoneyOrderAdapter(Context context) {
            super(context, orders);
        }

        @Override
        protected View createView(LayoutInflater inflater, ViewGroup parent, int position) {
            return inflater.inflate(R.layout.layout_refund_order_item, parent, false);
        }

        @Override
        protected void bindView(View convertView, int position) {

            SoEntityView order = getItem(position);

            //订单编号
            TextView orderSo = findView(convertView, R.id.order_so_num);
            orderSo.setText(getString(R.string.order_number_show, order.getSoNo()));

            //下单时间
            TextView orderDatetime = findView(convertView, R.id.place_order_datetime);
            // A null or empty time becomes "", so the date line doesn't read "null".
            String createTime = TextUtils.isEmpty(order.getCreateTime()) ? "" : order.getCreateTime();
            orderDatetime.setText(getString(R.string.order_datetime_show, createTime));

            //订单状态
            TextView orderStatusView = findView(convertView, R.id.order_status_text_view);
            orderStatusView.setText(OrderStatusText.getOrderStatusText(order.getSoStatus()));

            LinearLayout goodsLayout = findView(convertView, R.id.good_info_layout);
            // Removes goods rows left from an earlier bind of this row view, so one order's items
            // aren't stacked on another's.
            goodsLayout.removeAllViews();

            List<SoItemView> soItems = order.getSoItemView();

            if (soItems != null) {
                for (int i = 0; i < soItems.size(); i++) {
                    SoItemView soItem = soItems.get(i);
                    View goodsView = inflater.inflate(R.layout.layout_refund_goods_info_item, null);
                    //商品图片
                    WebImageView goodsImage = findView(goodsView, R.id.goods_image_view);
                    goodsImage.loadImage(soItem.getMainCloudPath());
                    //商品名称
                    TextView goodsNameView = findView(goodsView, R.id.goods_name_text_view);
                    // The item name comes from the item's sale SKU view, not from the item itself.
                    goodsNameView.setText(soItem.getSaleSkuView().getSkuName());

                    //数量
                    TextView numView = findView(goodsView, R.id.num_text_view);
                    numView.setText(getString(R.string.goods_count_show, soItem.getCount()));
                    goodsLayout.addView(goodsView);

                    //申请售后按钮
                    Button applyServiceButton = (Button) goodsView.findViewById(R.id.sale_service_button);
                    // Relabels the shared item layout's button for the refund action.
                    applyServiceButton.setText(R.string.apply_refund_money);
                    // Computed from the order's status, not the item's, so every item of one order
                    // gets the same value.
                    boolean enabled = OrderStatusText.isPaidOrProcessing(order.getSoStatus());
                    // The listener receives the whole item list, not just this item.
                    applyServiceButton.setOnClickListener(new RefundMoneyOrderItemClickListener(RefundMoneyOrderListActivity.this, order,soItems));
                    //多个商品时只在最后一个显示申请售后按钮
                    if(i == soItems.size() - 1){
                        if (enabled) {
                            applyServiceButton.setEnabled(true);
                            applyServiceButton.setVisibility(View.VISIBLE);
                            applyServiceButton.setBackgroundResource(R.drawable.selector_gray_stroke_rect_btn);
                        } else {
                            // A disabled button stays visible with a flat fill, so the refund
                            // action is still seen but can't be pressed.
                            applyServiceButton.setEnabled(false);
                            applyServiceButton.setVisibility(View.VISIBLE);
                            applyServiceButton.setBackgroundColor(0xFFCCCCCC);
                        }
                    }else{
                        applyServiceButton.setVisibility(View.GONE);
                    }
                }
            }
        }

    }

}
