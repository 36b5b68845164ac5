/*
 * Binds orders to list rows and starts the actions each row offers. getView fills a reused
 * OrderViewHolder with the order number, rounded total and up to two item images. bindOrderStatus
 * then picks the total, status text and action button by order status and attaches listeners that
 * carry the order. startPay and startOnlinePay are guarded by the paying flag, which
 * WeChatPayResponse clears while storing payInstId. The pay and cart flows cast context to
 * MyOrderActivity.
 */
package com.landanex.shop.cart.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.landanex.shop.R;
import com.landanex.shop.listener.CouponSelectListener;
import com.landanex.shop.bean.order.OrderListBean;
import com.landanex.shop.bean.order.SoEntityView;
import com.landanex.shop.bean.order.SoItemView;
import com.landanex.shop.bean.order.SoPayView;
import com.landanex.shop.network.volley.VolleyService;
import com.landanex.shop.ui.common.WebImageView;
import com.landanex.shop.ui.usercentre.SettlePaySuccessDialogActivity;
import com.landanex.shop.ui.usercentre.order.MyOrderActivity;
import com.landanex.shop.util.NumberUtils;
import com.landanex.shop.util.StringUtils;
import com.landanex.shop.util.pay.UnionPayHelper;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * Title: OrderListAdapter.java
 * </p>
 * Description:
 * <p>
 * 订单列表项适配器
 * </p>
 */
public class OrderListAdapter extends BaseAdapter implements View.OnTouchListener {
	/**
	 * Used for resources, toasts and starting activities; it is cast to Activity in initPayHelper
	 * and onPaySuccess, and to MyOrderActivity for the progress dialog.
	 */
	Context context;
	private final LayoutInflater inflater;
	/**
	 * Holder of the row most recently bound in getView; bindOrderStatus and onTouch act through
	 * this field, not through a parameter.
	 */
	OrderViewHolder holder;
	/**
	 * Index into entities that onPaySuccess reads; it is separate from the position parameters of
	 * getView and bindOrderStatus.
	 */
	int position;
	UnionPayHelper payHelper;
	public ArrayList<SoEntityView> entities = new ArrayList<SoEntityView>();
	/** 当前订单是否在支付中 */
	boolean paying;
	OrderListBean orderList = new OrderListBean();

	CouponSelectListener listener;
	/**
	 * The no-argument Handler constructor binds it to the looper of the thread that builds the
	 * adapter.
	 */
	Handler payHandler = new PayResultHandler(this);
	/**
	 * The bean's order list replaces the empty default only when it is non-null. initPayHelper
	 * runs last and needs context to be an Activity.
	 */
	public OrderListAdapter(Context context, OrderListBean orderList,CouponSelectListener listener) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.orderList=orderList;
		if(orderList.getSoEntityViews()!=null){
			entities=orderList.getSoEntityViews();
		}
		if (listener != null) {
			this.listener = listener;
		}
		initPayHelper();
	}

	public String getPayInstId() {
		return payInstId;
	}

	/**
	 * Reports an analytics event whose value is the total cut to an int, so 12.99 counts as 12. It
	 * then opens the success screen with request code 2, passing the full total as text.
	 */
	public void onPaySuccess() {
		Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();
		Map<String,String> map=new HashMap<String, String>();
		map.put("createTime", StringUtils.nullToEmpty(entities.get(position).getCreateTime()));
		map.put("soNo", entities.get(position).getSoNo());
		double total=entities.get(position).getTotal();
		MobclickAgent.onEventValue(context, "order", map, (int)total);
		Intent payIntent=new Intent(context,SettlePaySuccessDialogActivity.class);
		payIntent.putExtra("orderMoney",total+"");
		payIntent.putExtra("soNo", entities.get(position).getSoNo());
		((Activity)context).startActivityForResult(payIntent,2);
	}

	private void initPayHelper() {
		// 银联支付助手
		payHelper = new UnionPayHelper((Activity) context);
		payHelper.setTnCallback(new UnionPayCallback(this));
	}
	
	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		final SoEntityView order;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_order_list, parent,
					false);
			holder = new OrderViewHolder();
			holder.cancelView = (TextView) convertView
					.findViewById(R.id.cancel);
			holder.quantityView = (TextView) convertView.findViewById(R.id.totalNum);
			holder.statusView = (TextView) convertView.findViewById(R.id.status);
			holder.totalView = (TextView) convertView
					.findViewById(R.id.tv_order_list_total);
			holder.orderNoView = (TextView) convertView.findViewById(R.id.tv_order_number);
			holder.actionButton = (Button) convertView.findViewById(R.id.btn_order);
			holder.imageView1=(WebImageView) convertView.findViewById(R.id.image1);
			holder.imageView2=(WebImageView) convertView.findViewById(R.id.image2);
			convertView.setTag(holder);
		}else{
			holder=(OrderViewHolder) convertView.getTag();
		}
		
		order = entities.get(position);

		// Default total is getTotal rounded half up to two places, so 3.456 shows as 3.46;
		// bindOrderStatus may replace it.
		holder.totalView.setText(StringUtils.nullToEmpty(context.getString(R.string.price,
				NumberUtils.round(order.getTotal(), 2, BigDecimal.ROUND_HALF_UP) + "")));
		holder.orderNoView.setText(order.getSoNo());
		this.bindOrderStatus(order, position);
		if (order.getSoItemView()!=null && !order.getSoItemView().isEmpty()) {
			List<SoItemView> soItemViews=order.getSoItemView();
			String image1=soItemViews.get(0).getMainCloudPath();
			holder.imageView1.loadImageWithPlaceholder(image1, R.drawable.default_pic_bg);
			holder.imageView1.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			// The second image shows only with at least two item lines; otherwise it is hidden, so
			// a recycled row shows no leftover picture.
			if (soItemViews.size()>1) {
				String image2=soItemViews.get(1).getMainCloudPath();
				holder.imageView2.loadImageWithPlaceholder(image2, R.drawable.default_pic_bg);
				holder.imageView2.setVisibility(View.VISIBLE);
				holder.imageView2.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			}else{
				holder.imageView2.setVisibility(View.GONE);
			}

			// The count is the number of item lines, not the sum of their quantities: two lines of
			// three units each show 2.
			holder.quantityView.setText(StringUtils.nullToEmpty(context.getString(R.string.order_num,
					soItemViews.size() + "")));
		}
		return convertView;
	}

	/**
	 * The status checks are separate ifs, compared ignoring case, and each sets only the views it
	 * names. The cancel and done branches overwrite the total that the first branch set.
	 */
	private void bindOrderStatus(SoEntityView order, int position) {
		// The cancel view gets its listener for every status; the branches below decide whether it
		// is visible.
		bindDetailClick(holder.cancelView, order);
		if (order.getSoStatus().equalsIgnoreCase("awaiting_pay")) {
			holder.totalView.setText(StringUtils.nullToEmpty(context.getString(R.string.price,
					NumberUtils.round(order.getPayTotal(), 2, BigDecimal.ROUND_HALF_UP) + "")));
			holder.actionButton.setVisibility(View.VISIBLE);
			holder.statusView.setVisibility(View.GONE);
			holder.cancelView.setVisibility(View.VISIBLE);
			holder.actionButton.setText(R.string.me_lable_gotopay);
			bindPayClick(holder.actionButton, order, position);

		} else {
			// A non-pending order shows total minus discount minus points paid: total 100,
			// discount 10 and a PointPay entry of 5 give 85. With no pay list, the total from
			// getView stays.
			List<SoPayView> payViews = order.getSoPayViewList();
			if (payViews != null) {
				Iterator<SoPayView> it = payViews.iterator();
				double pointPay = 0;
				while (it.hasNext()) {
					SoPayView item = it.next();
					// Only the first PointPay entry is counted.
					if (item.getPayTypeCode().equals("PointPay")) {
						pointPay = item.getMoney();
						break;
					}
				}
				holder.totalView.setText(StringUtils.nullToEmpty(context.getString(
						R.string.price,
						NumberUtils.round(order.getTotal()
								- order.getDiscountAmount() - pointPay, 2,
								BigDecimal.ROUND_HALF_UP) + "")));
			}
		}

		if (order.getSoStatus().equalsIgnoreCase("cancel")) {
			holder.totalView.setText(StringUtils.nullToEmpty(context.getString(R.string.price,
					NumberUtils.round(order.getPayTotal(), 2, BigDecimal.ROUND_HALF_UP) + "")));
			// A cancelled order whose single item line has isMain "N" gets no rebuy button; every
			// other cancelled order shows it.
			if (order.getSoItemView()!=null && order.getSoItemView().size() == 1) {
				SoItemView item = order.getSoItemView().get(0);
				if (item.getIsMain().equals("N")) {
					holder.actionButton.setVisibility(View.GONE);
				} else {
					holder.actionButton.setVisibility(View.VISIBLE);
					holder.actionButton.setText(context.getString(R.string.rebuy));
				}
			} else {
				holder.actionButton.setVisibility(View.VISIBLE);
				holder.actionButton.setText(context.getString(R.string.rebuy));
			}
			holder.cancelView.setVisibility(View.GONE);
			holder.statusView.setVisibility(View.VISIBLE);
			holder.statusView.setText(R.string.orderCanceld);
			bindRebuyClick(holder.actionButton, order);
		}

		// Both refund statuses hide the action and cancel views and show only the status text.
		if (order.getSoStatus().equalsIgnoreCase("awaiting_refund")) {
			holder.actionButton.setVisibility(View.GONE);
			holder.cancelView.setVisibility(View.GONE);
			holder.statusView.setVisibility(View.VISIBLE);
			holder.statusView.setText(R.string.awaiting_refund);
		}
		if (order.getSoStatus().equalsIgnoreCase("refund")) {
			holder.actionButton.setVisibility(View.GONE);
			holder.cancelView.setVisibility(View.GONE);
			holder.statusView.setVisibility(View.VISIBLE);
			holder.statusView.setText(R.string.refund);

		}

		// paid_up and processing both offer logistics; only paid_up also shows a status label.
		if (order.getSoStatus().equalsIgnoreCase("paid_up")) {
			holder.actionButton.setVisibility(View.VISIBLE);
			holder.actionButton.setText(R.string.me_lable_logistics);
			bindLogisticsClick(holder.actionButton, order);
			holder.cancelView.setVisibility(View.GONE);
			holder.statusView.setVisibility(View.VISIBLE);
			holder.statusView.setText(R.string.paid_up);
		}

		if (order.getSoStatus().equalsIgnoreCase("processing")) {
			holder.actionButton.setVisibility(View.VISIBLE);
			holder.actionButton.setText(R.string.me_lable_logistics);
			bindLogisticsClick(holder.actionButton, order);
			holder.statusView.setVisibility(View.GONE);
			holder.cancelView.setVisibility(View.GONE);

		}
		/** 完成状态 */
		if (order.getSoStatus().equalsIgnoreCase("done")||order.getSoStatus().equalsIgnoreCase("completed")) {
			holder.totalView.setText(StringUtils.nullToEmpty(context.getString(R.string.price,
					NumberUtils.round(order.getPayTotal(), 2, BigDecimal.ROUND_HALF_UP) + "")));

			holder.cancelView.setVisibility(View.GONE);
			// For a reviewStatus of "partly", the evaluate button appears if any item line has
			// saleReviewFlag 0 or 1; otherwise the button is hidden and the status view shown. Any
			// other or empty reviewStatus gets the evaluate button.
			if (StringUtils.isNotEmpty(order.getReviewStatus())&&order.getReviewStatus().equals("all")) {
				holder.actionButton.setVisibility(View.VISIBLE);
				holder.statusView.setVisibility(View.GONE);
				holder.actionButton.setText(R.string.evaluateAppend);
				bindReviewClick(holder.actionButton, order);
			}else if (StringUtils.isNotEmpty(order.getReviewStatus())&&order.getReviewStatus().equals("partly")) {
				boolean isReview1 = false;
				if (order.getSoItemView()!=null) {
					for (SoItemView item : order.getSoItemView()) {
						if (item.getSaleReviewFlag() ==1
								||item.getSaleReviewFlag() ==0) {
							isReview1 = true;
							break;
						}
					}
				}
				if (isReview1) {
					holder.actionButton.setText(R.string.evaluate);
					holder.actionButton.setVisibility(View.VISIBLE);
					holder.statusView.setVisibility(View.GONE);
					bindReviewClick(holder.actionButton, order);
				}else{
					holder.actionButton.setText(R.string.evaluateAppend);
					holder.statusView.setVisibility(View.VISIBLE);
					holder.actionButton.setVisibility(View.GONE);
				}
			}else {
				holder.actionButton.setVisibility(View.VISIBLE);
				holder.statusView.setVisibility(View.GONE);
				holder.actionButton.setText(R.string.evaluate);
				bindReviewClick(holder.actionButton, order);
			}
		}
	}

	/**
	 * Each binder attaches a new listener holding the given order, replacing the listener the
	 * recycled view had for its earlier order.
	 */
	private void bindReviewClick(Button reviewBtn, SoEntityView order) {
		reviewBtn.setOnClickListener(new EvaluateClickListener(this, order));
	}

	private void bindLogisticsClick(Button logisticsBtn, SoEntityView order) {
		logisticsBtn.setOnClickListener(new LogisticsClickListener(this, order));
	}

	private void bindDetailClick(TextView detailView, SoEntityView order) {
		detailView.setOnClickListener(new CancelClickListener(this, order));
	}

	private void bindPayClick(Button payBtn, SoEntityView order, int position) {
		payBtn.setOnClickListener(new PayTypeClickListener(this, position, order));
	}

	/**
	 * Checks a payment with a GET request built by PayTradeRequest; PaySuccessResponse receives
	 * the reply along with the order.
	 */
	final void queryPayResult(SoEntityView order) {
		String uri = "https://api.shop.example/api/ec/pay/v1/weixin/checkPay.htm";
		VolleyService.newInstance(uri)
				.setResponse(new PaySuccessResponse(this, order))
				.setRequest(new PayTradeRequest(this, order))
				.doGet();
	}

	/**method function：绑定再次购买 */
	private void bindRebuyClick(Button payBtn, SoEntityView order) {
		payBtn.setOnClickListener(new PayDetailClickListener(this, order));
	}

	/**method function: 再次购买  */
	public void addToCart(SoEntityView order) {
		if (null == order) {
			Toast.makeText(context, "获取商品失败", Toast.LENGTH_SHORT).show();
			return;
		}
		final String uri = "https://api.shop.example/api/ec/cart/v1/cartEntitys/cartEntity/adds.htm";
		VolleyService.newInstance(uri)
				.setTypeToken(new CartTypeToken(this))
				.setResponse(new CartResponse(this))
				.setRequest(new CartAddRequest(this, order))
				.doPost();
	}

	/**
	 * Set by WeChatPayResponse from a successful prepay reply and read through getPayInstId.
	 */
	String payInstId;

	/**method function: 微信支付 */
	protected void startPay(SoEntityView data) {
		if (!paying) {
			((MyOrderActivity) context).showProgressDialog("正在发起支付");

			String uri = "https://api.shop.example/api/ec/pay/v2/weixin/weiXinPrePay.htm";
			VolleyService.newInstance(uri)
					.setTypeToken(new WeChatPayTypeToken(this))
					.setResponse(new WeChatPayResponse(this))
					.setRequest(new PrePayRequest(this, data))
					.doGet();
			this.paying = true;
		}
	}

	/**method function: 线上支付 */
	final void startOnlinePay(SoEntityView data) {
		if (!paying) {
			((MyOrderActivity) context).showProgressDialog("正在发起支付");
			String uri = "https://api.shop.example/api/ec/pay/v1/onLinePayInst.htm";
			VolleyService.newInstance(uri)
					.setTypeToken(new PayInstTypeToken(this))
					.setResponse(new OrderPayResponse(this, data))
					.setRequest(new PayParamsRequest(this, data))
					.doPost();
			this.paying = true;
		}
	}

	/**
	 * A null list keeps the current rows but still refreshes the view.
	 */
	public void setOrderList(OrderListBean orderList){
		if(orderList.getSoEntityViews()!=null){
			entities=orderList.getSoEntityViews();
		}
		super.notifyDataSetChanged();
	}

	/**
	 * Appends a page of orders to the current list; a null list only triggers a refresh.
	 */
	public void appendOrders(OrderListBean orderList) {
		if(orderList.getSoEntityViews()!=null){
			entities.addAll(orderList.getSoEntityViews());
		}
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return entities.size();
	}

	@Override
	public Object getItem(int position) {
		return entities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	@Override
	public boolean onTouch(View arg0, MotionEvent event) {

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			holder.actionButton.setTextColor(context.getResources().getColor(R.color.shopcart_writer));
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			holder.actionButton.setTextColor(context.getResources().getColor(R.color.shopcart));
		}

		return false;
	}
	static class OrderViewHolder{
		 TextView cancelView,quantityView
		,statusView,totalView,orderNoView
		;
		 Button actionButton;
		WebImageView imageView1,imageView2;
	}
}
