/*
 * Shows a paged list of orders returned by the after-sale apply endpoint, with each order's line
 * items and a service button for each item. onCreate sets the layout, wires views and listeners,
 * then requests page 1. The paging layout's load-more listener and the response handler are both
 * built around this activity. The orders field is the list handed to the adapter; onActivityResult
 * clears it, notifies the adapter and refetches from page 1.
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
import com.landanex.shop.bean.order.RefundOrder;
import com.landanex.shop.bean.order.RefundSoEntityView;
import com.landanex.shop.bean.order.RefundSoItemView;
import com.landanex.shop.common.ShopTexts.OrderStatusText;
import com.landanex.shop.component.PagingListViewLayout;
import com.landanex.shop.network.volley.VolleyService;
import com.landanex.shop.ui.base.BaseActivity;
import com.landanex.shop.ui.common.WebImageView;

import java.util.ArrayList;
import java.util.List;

public class RefundGoodsOrderListActivity extends BaseActivity {

    /**
     * Backing list passed to the adapter's base constructor; onActivityResult and onDestroy both
     * clear it.
     */
    List<RefundSoEntityView> orders = new ArrayList<RefundSoEntityView>();
    PagingListViewLayout pagingListView;
    RefundGoodsOrderAdapter adapter;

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
        pagingListView.setLoadMoreListener(new RefundGoodsOrderPageListener(this));
    }


    /**
     * Package-private and final, so other classes in this package can call it but a subclass can't
     * override it; the page goes into RefundGoodsOrderListRequest and RefundOrder is set as the
     * reply's type class.
     */
    final void requestOrders(int page) {
        VolleyService.newInstance("https://api.shop.example/api/ec/so/v1/soEntitys/apply.htm")
                .setTypeClass(RefundOrder.class)
                .setRequest(new RefundGoodsOrderListRequest(RefundGoodsOrderListActivity.this, page))
                .setResponse(new RefundGoodsOrderListResponse(RefundGoodsOrderListActivity.this))
                .doPost();
    }

    private void initViews() {
        ((TextView) findViewById(R.id.title)).setText(R.string.sale_order_list);
        pagingListView = (PagingListViewLayout) findViewById(R.id.my_list_view);
        adapter = new RefundGoodsOrderAdapter(this);
        pagingListView.setAdapter(adapter);
    }

    /**
     * Only the progress-query and help buttons are handled; a click on any other view id does
     * nothing here.
     */
    public void onViewClick(View view) {
        if (view.getId() == R.id.progress_query_button) {
            Intent intent = new Intent(this, MyRefundGoodsOrderListActivity.class);
            startActivity(intent);
        } else if (view.getId() == R.id.sale_help_button) {
            Intent intent = new Intent(this, SaleHelpActivity.class);
            startActivity(intent);
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 100 with RESULT_OK reloads; any other code or a cancelled result
        // leaves the list as it is.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            // Paging state is reset and the list emptied and redrawn first, so the stale rows are
            // gone before page 1 is requested again.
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

    /**
     * Binds one row per order; each row holds a goods sub-layout that is rebuilt from the order's
     * item list on every bind.
     */
    class RefundGoodsOrderAdapter extends BaseListAdapter<RefundSoEntityView> {

        public RefundGoodsOrderAdapter(Context context) {
            super(context, orders);
        }

        @Override
        protected View createView(LayoutInflater inflater, ViewGroup parent, int position) {
            return inflater.inflate(R.layout.layout_refund_order_item, parent, false);
        }

        @Override
        protected void bindView(View convertView, int position) {

            RefundSoEntityView order = getItem(position);

            //订单编号
            TextView orderSo = findView(convertView, R.id.order_so_num);
            orderSo.setText(getString(R.string.order_number_show, order.getSoNo()));

            //下单时间
            TextView orderDatetime = findView(convertView, R.id.place_order_datetime);
            // A null or empty creation time becomes "", so the formatted date line never shows the
            // text "null".
            String createTime = TextUtils.isEmpty(order.getCreateTime()) ? "" : order.getCreateTime();
            orderDatetime.setText(getString(R.string.order_datetime_show, createTime));

            //订单状态
            TextView orderStatusView = findView(convertView, R.id.order_status_text_view);
            orderStatusView.setText(OrderStatusText.getOrderStatusText(order.getSoStatus()));

            LinearLayout goodsLayout = findView(convertView, R.id.good_info_layout);
            // Earlier goods rows are removed first; without this, binding the same row view to
            // another order would stack both orders' items.
            goodsLayout.removeAllViews();

            List<RefundSoItemView> soItems = order.getSoItemView();

            // A null item list leaves the goods area empty, and so does an empty list.
            if (soItems != null) {
                for (int i = 0; i < soItems.size(); i++) {
                    RefundSoItemView soItem = soItems.get(i);
                    View goodsView = inflater.inflate(R.layout.layout_refund_goods_info_item, null);
                    //商品图片
                    WebImageView goodsImage = findView(goodsView, R.id.goods_image_view);
                    goodsImage.loadImage(soItem.getMainCloudPath());
                    //商品名称
                    TextView goodsNameView = findView(goodsView, R.id.goods_name_text_view);
                    goodsNameView.setText(soItem.getProdSkuName());

                    //数量
                    TextView numView = findView(goodsView, R.id.num_text_view);
                    numView.setText(getString(R.string.goods_count_show, soItem.getCount()));
                    goodsLayout.addView(goodsView);

                    //申请售后按钮
                    Button applyServiceButton = (Button) goodsView.findViewById(R.id.sale_service_button);
                    // Each item's listener carries both the whole order and this single item.
                    applyServiceButton.setOnClickListener(new RefundGoodsOrderItemClickListener(RefundGoodsOrderListActivity.this, order,soItem));

                    // Only an apply flag of "Y", in either case, enables the button; "N", null or
                    // any other value disables it.
                    if ("Y".equalsIgnoreCase(soItem.getIsApply())) {
                        applyServiceButton.setEnabled(true);
                        applyServiceButton.setBackgroundResource(R.drawable.selector_gray_stroke_rect_btn);
                    } else {
                        // A disabled button drops the selector drawable for a flat fill color, and
                        // because it is disabled it doesn't fire the listener set above.
                        applyServiceButton.setEnabled(false);
                        applyServiceButton.setBackgroundColor(0xFFCCCCCC);
                    }
                }
            }
        }

    }

}
