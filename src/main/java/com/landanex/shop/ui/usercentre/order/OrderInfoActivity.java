/*
 * Drives an order screen in two modes: with a cartEntityView extra it prices a new order locally,
 * loads addresses, points, coupons and payment types, and creates the order on the server; with
 * only a soNo it renders an existing order through buildOrderInfo and updateStatusViews. The pay
 * button runs checkStockAvailable, then submitOrder, which either creates the order with
 * addSupportCoupon or hands an already created createOrder to handleCreatedOrder, which dispatches
 * to one of three payment paths chosen by payType. Payment results come back through the handler,
 * the "weChatCode" broadcast receiver or onActivityResult via payManager. The shared flag
 * payInProgress blocks back navigation, re-buying and a second submission while a request or
 * payment is running.
 */
package com.landanex.shop.ui.usercentre.order;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.landanex.shop.R;
import com.landanex.shop.bean.PayBean;
import com.landanex.shop.bean.cart.CartBean;
import com.landanex.shop.bean.cart.CartEntityView;
import com.landanex.shop.bean.cart.CartItemView;
import com.landanex.shop.bean.cart.CreateOrder;
import com.landanex.shop.bean.goodsdetial.GoodsSummary;
import com.landanex.shop.bean.goodsdetial.SaleSkuView;
import com.landanex.shop.bean.mall.AddrView;
import com.landanex.shop.bean.order.SoEntityView;
import com.landanex.shop.bean.order.SoInvoiceView;
import com.landanex.shop.bean.order.SoItemView;
import com.landanex.shop.bean.order.SoPayView;
import com.landanex.shop.bean.status.SoEntityDetAPIResult;
import com.landanex.shop.network.volley.VolleyService;
import com.landanex.shop.ui.base.BaseActivity;
import com.landanex.shop.ui.common.NoScrollListview;
import com.landanex.shop.ui.common.UpdateDialog;
import com.landanex.shop.ui.mall.address.AddressActivity;
import com.landanex.shop.ui.usercentre.GoodsSummaryHolder;
import com.landanex.shop.ui.usercentre.SettlePaySuccessDialogActivity;
import com.landanex.shop.util.GlobalConfig;
import com.landanex.shop.util.NumberUtils;
import com.landanex.shop.util.SharedPrefs;
import com.landanex.shop.util.StringUtils;
import com.landanex.shop.util.pay.OnlinePayHelper;
import com.landanex.shop.util.pay.PayResult;
import com.landanex.shop.util.pay.UnionPayHelper;
import com.landanex.shop.util.pay.wechat.AlipayHelper;
import com.landanex.shop.util.share.SocialLoginManager;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderInfoActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener{
	String TAG="OrderInfoActivity";
	TextView orderNumView;//订单编号
	TextView settlePriceView;//支付价格
	TextView payMoneyView;//实付款
	TextView orderStatusView;//订单状态
	TextView goodsPriceView;//商品原价
	TextView shippingView;//运费
	TextView couponView;//优惠券
	TextView cashView;//代金券
	RelativeLayout cashCouponLayout;
	TextView addressView,nameView,phoneView;
	TextView pointUsableView,couponUsableView;//可用点数

	RelativeLayout addressTitleLayout;
	RelativeLayout alipayIcon,wechatIcon,unionPayIcon;
	/**
	 * Identifiers of the three payment methods; payType is compared against them with equals in
	 * handleCreatedOrder, updatePayTypeSelection and the pay button, so whichever of them payType
	 * matches picks the payment path.
	 */
	String alipayType="";
	String wechatType="";
	String unionPayType="";
	String payType="";
	
	CheckBox pointCheckBox,couponCheckBox;
	LinearLayout couponCheckBoxLayout,menuLayout;
	LinearLayout receiverLayout;
	TextView receiveTypeView;
	LinearLayout receiptLayout;
	
	Button payButton;
	
	TextView billTitleView,billContentView;
	TextView receiptView;
	LinearLayout billTitleLayout;
	
	NoScrollListview orderListView;//清单列表
	
	com.landanex.shop.cart.adapter.OrderItemAdapter orderItemAdapter;
	
	/**
	 * Money covered by points, computed in computePoints; getPayAmount subtracts it only while
	 * pointCheckBox is checked.
	 */
	double pointDeductAmount=0;
	/**
	 * True exactly when the cartEntityView extra was present; initViews hides the coupon row and
	 * points menu when it is false, so it must be set before initViews runs.
	 */
	boolean fromCart;
	/**
	 * Set when order creation, re-buy or a payment starts; while true, onBackPressed does nothing,
	 * reBuy is ignored and submitOrder skips creating another order.
	 */
	boolean payInProgress;
	
	/**
	 * Server result of order creation; a statusCode of "200" means the order already exists. It is
	 * saved in onSaveInstanceState and replaced by the saved copy in restoreState.
	 */
	CreateOrder createOrder=new CreateOrder();
	double shippingFee=0;
	/**
	 * Points the member holds; computePoints may lower it to the number of points the order can
	 * actually absorb.
	 */
	int pointCount=0;
	CouponDialog couponDialog;
	
	AddrView selectedAddress;

	ScrollView scrollView;
	
	CartEntityView cartEntityView=new CartEntityView();
	
	UnionPayHelper payManager;
	
	String soNo;
	
	ArrayList<String> selectedIds=new ArrayList<String>();
	
	/** 缺货商品（购物车行 id），提交订单时不带上 */
	ArrayList<String> outOfStockIds=new ArrayList<String>();
	
	/** 微信支付的 payInstId，查询支付结果时用 */
	String couponCodeText;
	
	/**
	 * Filled by showOrderItems and published through GoodsSummaryHolder.
	 */
	ArrayList<GoodsSummary> goodsSummaries=new ArrayList<GoodsSummary>();
	/**
	 * 0, 1 or 2 for the three payment icons as set in onClick; 2 is one of the conditions of
	 * isUnionPayReady and the install check in submitOrder.
	 */
	private int payTypeIndex = 0;

	/**
	 * 第一次进入支付界面
	 */
	boolean firstLoad = true;
	/**
	 * 1:库存小于购买数量，没有赠品，只有移除该商品这一种选项，
	 * 2:库存小于购买数量，没有移除商品，只有继续购买这一种选项,
	 * 3:库存小于购买数量，有赠品又有普通商品，有移除和继续购买这两种选项,
	 */
	int stockDialogType = 0;
	/**
	 * Registered in onCreate and unregistered in onDestroy; it is nulled there so the unregister
	 * runs once.
	 */
	PayResultReceiver payReceiver;
	
	/**
	 * Existing-order data used by reBuy, the non-cart branch of submitOrder and onPaySuccess.
	 */
	SoEntityDetAPIResult orderDetailResult;
	String invoiceTitle,invoiceForType,invoiceType;
	String orderDetailUrl;
	
	String couponCode;
	/**
	 * Cleared at the start of loadCouponsAndCash and handed to CouponDialog in showCouponDialog.
	 */
	List<HashMap<String, String>> couponList=new ArrayList<HashMap<String,String>>();
	
	/**
	 * Passed to OnlinePayHelper.pay; its messages reach handlePayResult.
	 */
	Handler handler=new OrderInfoHandler(this);
	
	boolean fromReBuy=false;
	/**
	 * Amount paid with points or cash coupons on an existing order, read in buildOrderInfo and
	 * subtracted from the settle price in updateStatusViews.
	 */
	double pointDeductMoney=0;
	
	public static interface ResultCallback{
		public void onResult(Object resut,boolean state);
	}

	/**
	 * Reacts to the payment result code sent with the "weChatCode" action: 0 is success, -2 sends
	 * the user to MyOrderActivity and closes this screen, and -1 asks the server to check the
	 * payment.
	 */
	class PayResultReceiver extends BroadcastReceiver{

		final OrderInfoActivity activity=OrderInfoActivity.this;

		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals("weChatCode")&&intent!=null){
				// A missing "payCode" extra reads as 1, which matches none of the branches, so
				// nothing happens.
				int errorCode=intent.getIntExtra("payCode",1);
				if(errorCode==0){
					onPaySuccess();
				}else if(errorCode==-2){
					Intent orderIntent = new Intent(
							OrderInfoActivity.this, MyOrderActivity.class);
					startActivity(orderIntent);
					finish();
				}else if(errorCode==-1){
					// On -1 the local result is not trusted alone; the server check endpoint
					// decides through WeChatPayCheckCallback.
					String url="https://api.shop.example/api/ec/pay/v1/weixin/check.htm";
					VolleyService.newInstance(url)
							.setRequest(new PayInstRequest(this))
							.setTypeToken(new WeChatPayCheckType(this))
							.setResponse(new WeChatPayCheckCallback(this))
							.doGet();
				}
			}
		}
		
	}
	
	
	String invoiceType2 = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_orderinfo);
		
		Intent intent=getIntent();
		cartEntityView=(CartEntityView) intent.getSerializableExtra("cartEntityView");
		soNo=intent.getStringExtra("soNo");
		
		// With neither an order number nor cart data there is nothing to show, so the screen
		// closes with an error toast.
		if(StringUtils.isEmpty(soNo)){
			if(cartEntityView==null){
				Toast.makeText(this, getString(R.string.orderCreateError), Toast.LENGTH_SHORT).show();
				finish();
			}
		}
		
		if(cartEntityView!=null){
			fromCart=true;
		}else
			fromCart=false;
		
		initViews();
		initData();
		registerPayReceiver();
		initPayManager();
		restoreState(savedInstanceState);
	}

	/**
	 * UnionPayHelper gets two callbacks: one for the transaction code requested by requestTnCode
	 * and one for the final payment result, which onActivityResult feeds in through
	 * handlePayResult.
	 */
	private void initPayManager() {
		payManager = new UnionPayHelper(this);
		payManager.setTnCallback(new OrderCreateCallback(this));
		payManager.setResultCallback(new OrderPayResultCallback(this));
	}
	
	/**
	 * 返回界面刷新配送方式
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Delivery type is chosen in DeliverPatternActivity and stored in SharedPrefs under
		// "receType"; onActivityResult ignores request 10, so this refresh is what shows the new
		// choice.
		refreshReceiveType();
		// A WeChat payment leaves this screen and comes back here, so the flag is reset on return
		// to let the user retry or leave.
		if (payInProgress && payType.equals(wechatType))//微信支付返回，重置支付状态
			payInProgress=false;
	}

	/**
	 * Maps "all", "work" and "holiday" to label strings; an empty preference only sets receiveType
	 * to "all" without touching the label, and any other value leaves the label unchanged.
	 */
	final void refreshReceiveType() {
		if (StringUtils.isEmpty(SharedPrefs.getInstance(this).getString2("receType"))) {
			receiveType="all";
		} else {
			receiveType=SharedPrefs.getInstance(this).getString2("receType");
			if(receiveType.equals("all")){
				receiveTypeView.setText(this.getResources().getString(R.string.delver_all));
			}else if(receiveType.equals("work")){
				receiveTypeView.setText(this.getResources().getString(R.string.delver_work));
			}else if(receiveType.equals("holiday")){
				receiveTypeView.setText(this.getResources().getString(R.string.delver_holiday));
			}
		}
	}
	
	String receiveType;
	@SuppressLint("NewApi")
	private void initViews() {
		initTitle();
		titleHelper.setBackListener(new CloseClickListener(this));
		// Seeds the preference with "all" on first entry; onDestroy clears it again so each visit
		// starts from "all".
		if(StringUtils.isEmpty(SharedPrefs.getInstance(this).getString2("receType"))){
			receiveType="all";
			SharedPrefs.getInstance(this).setString("receType", receiveType);
		}
		receiveTypeView=(TextView)findViewById(R.id.text_receiver);
		receiverLayout=(LinearLayout)findViewById(R.id.ll_receiver);
		// The delivery-type row is clickable only for a cart that has an id.
		if(cartEntityView!=null){
			if(!StringUtils.isEmpty(cartEntityView.getId())){
				receiverLayout.setOnClickListener(this);
			}
		}
		// 4 equals View.INVISIBLE, hiding the right title button while keeping its space.
		titleHelper.setRightVisibility(4);
		titleHelper.setTitle(getString(R.string.orderDetial));
		payMoneyView = (TextView) findViewById(R.id.tv_order_money);
		orderNumView = (TextView) findViewById(R.id.tv_order_num);
		orderStatusView = (TextView) findViewById(R.id.tv_order_statu);
		settlePriceView = (TextView) findViewById(R.id.me_lable_settle_order_money);
		orderListView=(NoScrollListview)findViewById(R.id.lv_order_list);
		billTitleView=(TextView) findViewById(R.id.et_bill_title);
		billContentView=(TextView) findViewById(R.id.content);
		billTitleLayout=(LinearLayout)findViewById(R.id.lay_bill_title);
		receiptLayout=(LinearLayout) findViewById(R.id.receiptLayout);
		receiptView=(TextView) findViewById(R.id.receipt);
		payButton=(Button)findViewById(R.id.btn_pay_order);
		shippingView=(TextView)findViewById(R.id.transportation);
	    couponView=(TextView)findViewById(R.id.coupon);
	    cashView=(TextView)findViewById(R.id.cash);
	    cashCouponLayout=(RelativeLayout)findViewById(R.id.cashCouponLayout);
	    cashCouponLayout.setVisibility(View.GONE);
		goodsPriceView=(TextView)findViewById(R.id.goodSettlementPrice);
		((TextView)findViewById(R.id.deductPoints)).setText("－"+getString(R.string.price, "0"));
		couponView.setText("－"+getString(R.string.price,"0"));
		addressView=(TextView)findViewById(R.id.address);
		nameView=(TextView)findViewById(R.id.name);
		phoneView=(TextView)findViewById(R.id.phone);
		addressTitleLayout=(RelativeLayout)findViewById(R.id.addressTitle);
		pointUsableView=(TextView)findViewById(R.id.pointUsable);
		pointUsableView.setText(getString(R.string.pointTotal, "0","0"));
		menuLayout=(LinearLayout)findViewById(R.id.menuLayout);
		couponUsableView=(TextView)findViewById(R.id.couponUsable);
		couponUsableView.setText(getString(R.string.haveCouponNum, "0"));
		alipayIcon=(RelativeLayout)findViewById(R.id.iv_settle_ico_alipay);
		wechatIcon=(RelativeLayout)findViewById(R.id.iv_settle_ico_wechat);
		unionPayIcon=(RelativeLayout)findViewById(R.id.iv_settle_ico_pay_union);
		
		
		billTitleLayout.setVisibility(View.GONE);
		
		pointCheckBox=(CheckBox)findViewById(R.id.checkBox);
		pointCheckBox.setChecked(false);
		
		couponCheckBox=(CheckBox) findViewById(R.id.couponCheckBox);
		couponCheckBox.setChecked(false);
		
		couponCheckBoxLayout=(LinearLayout)findViewById(R.id.couponCheckBoxLayout);
		couponCheckBoxLayout.setOnClickListener(this);
		payButton.setOnClickListener(this);
		findViewById(R.id.couponLayout).setOnClickListener(this);
		if(!fromCart){
			findViewById(R.id.couponLayout).setVisibility(View.GONE);
			menuLayout.setVisibility(View.GONE);
		}
		
		// The adapter starts with an empty list; showOrderItems (cart mode) or buildOrderInfo
		// (existing order) gives it the real entity.
		orderItemAdapter = new com.landanex.shop.cart.adapter.OrderItemAdapter(this,new ArrayList<SoItemView>(),null,fromCart);
		scrollView=(ScrollView)findViewById(R.id.scrollView1);
		scrollView.setOnTouchListener(this);
		
		// initPayType calls showOrderItems, which needs orderItemAdapter, so the adapter must
		// already exist here.
		initPayType();
		orderListView.setAdapter(orderItemAdapter);

		// Any single item with save type "rush" is enough to hide the points menu and the coupon
		// row for the whole order.
		if(cartEntityView!=null){
			ArrayList<CartItemView> cartItemViews=cartEntityView.getCartItemViews();
			if(cartItemViews!=null){
				boolean isRushBuy=false;
				for(CartItemView cartItemView:cartItemViews){
					if("rush".equals(cartItemView.getSaveType())){
						isRushBuy=true;
						break;
					}
				}
				if(isRushBuy){
					menuLayout.setVisibility(View.GONE);
					findViewById(R.id.couponLayout).setVisibility(View.GONE);
				}
			}
		}
	}
	
	/**
	 * Fetches the session's saved addresses from the "addrViews" key; it is also called again when
	 * the address picker returns without an address.
	 */
	private void loadAddresses(){
		String url="https://api.shop.example/api/biz/ou/v1/addrs.htm";
		VolleyService.newInstance(url)
				.setRequest(new SessionRequest(this))
				.setJsonKey("addrViews")
				.setTypeToken(new OrderAddrListType(this))
				.setResponse(new AddrListCallback(this))
				.doGet();		
	}
	
	/**
	 * POSTs the coupon code and receives a refreshed cart through CouponApplyCallback; onClick
	 * passes an empty code when the user unticks the coupon box.
	 */
	final void useCoupon(String couponCode) {
		showProgressDialog(getString(R.string.loading));
		String url="https://api.shop.example/api/ec/so/v1/useCoupon.htm";
		VolleyService.newInstance(url)
				.setRequest(new CouponParamsRequest(this,couponCode))
				.setTypeToken(new CartBeanType(this))
				.setResponse(new CouponApplyCallback(this,couponCode))
				.doPost();
	}
	
	final void refreshShippingFee(){
		if(cartEntityView.isFreeShip()){
			shippingFee=0;
		}else{
			if(GlobalConfig.getInstance().isLoaded()){
				double needShippingLine=GlobalConfig.getInstance().getDouble("need_shipping_line");
				double shippingAmount=GlobalConfig.getInstance().getDouble("shipping_amount");
				if(getGoodsTotal()-getDiscountTotal()<needShippingLine){
					shippingFee=shippingAmount;
				}else
					shippingFee=0;
			}
		}
		shippingView.setText(getString(R.string.price, shippingFee+""));
	}

	/**
	 * 可用的代金券和优惠券
	 */
	private void loadCouponsAndCash() {
		couponList.clear();
		String couponUrl="https://api.shop.example/api/ec/rule/v1/couponEntitys.htm";
		VolleyService.newInstance(couponUrl)
				.setRequest(new CouponListParams(this))
				.setTypeToken(new FavourableInfoType(this))
				.setResponse(new FavourableInfoResponse(this))
				.doGet();
		
		String cashUrl="https://api.shop.example/api/ec/rule/v1/cashEntitys.htm";
		VolleyService.newInstance(cashUrl)
				.setRequest(new UnusedCouponParams(this))
				.setTypeToken(new CashEntityListType(this))
				.setResponse(new CashEntityResponse(this))
				.doGet();

	}
	
	/**
	 * Only creates or refreshes the dialog; it is shown when the user taps couponCheckBoxLayout,
	 * and that tap does nothing until this method has run once.
	 */
	final void showCouponDialog(){
		if(couponDialog==null){
			couponDialog=new CouponDialog(this, new CouponSelectCallback(this), couponList);
		}else{
			couponDialog.updateCoupons(couponList);
		}
	}
	
	/**
	 * The response is read from the "payTypeViews" key; this runs in both modes.
	 */
	private void loadPayTypes(){
		showProgressDialog(getString(R.string.loading), true);
		String url="https://api.shop.example/api/ec/pay/v2/payTypes.htm";
		VolleyService.newInstance(url)
				.setRequest(new CouponSortParams(this))
				.setJsonKey("payTypeViews")
				.setTypeToken(new PayTypeListType(this))
				.setResponse(new PayTypeResponse(this))
				.doGet();
	}
	
	/**
	 * Substitutes the order number into the path and keeps the final URL in orderDetailUrl.
	 */
	final void loadOrderDetail(){
		String url="https://api.shop.example/api/ec/so/v1/orderDetail/{soNo}.htm";
		orderDetailUrl=url.replace("{soNo}",soNo);
		VolleyService.newInstance(orderDetailUrl)
				.setRequest(new SidParams(this))
				.setTypeToken(new SoEntityDetType(this))
				.setResponse(new OrderDetailResponse(this))
				.doGet();
	}
	
	/**
	 * Points may cover at most pointPayPercent of goods minus discount, each point worth
	 * pointExchangePercent. Example: percent 0.1, exchange 0.01, goods 200, discount 0 gives money
	 * 20 and room for 2000 points; holding 500 deducts 5, holding 3000 caps pointCount at 2000 and
	 * deducts 20.
	 */
	final void computePoints(){
		
		double pointExchangePercent=0;
		double pointPayPercent=0;
		if(com.landanex.shop.util.GlobalConfig.getInstance().isLoaded()){
			pointExchangePercent=com.landanex.shop.util.GlobalConfig.getInstance().getDouble("point_exchange_percent");
			pointPayPercent=com.landanex.shop.util.GlobalConfig.getInstance().getDouble("point_pay_percent");
		}
		// Either rate being zero leaves the deduction at its old value and skips the division by
		// pointExchangePercent.
		if(pointPayPercent==0||pointExchangePercent==0)
			return;


		if(pointCount>0){
			
			double money=pointPayPercent*(getGoodsTotal()-getDiscountTotal());

				double canUsePoint=(money/pointExchangePercent);
				if(pointCount<=canUsePoint){
					pointDeductAmount=pointCount*pointExchangePercent;
				}else{
					pointCount=(int) canUsePoint;
					pointDeductAmount=money;
				}
			
			pointUsableView.setText(getString(R.string.pointTotal, pointCount+"",NumberUtils.round(pointDeductAmount, 2, BigDecimal.ROUND_HALF_UP)+""));
			// The check listener is attached only when there are points, so the box has no effect
			// otherwise.
			pointCheckBox.setOnCheckedChangeListener(new PointCheckListener(this));
		}else{
			// No points means no deduction and the points menu is hidden.
			pointDeductAmount=0;
			menuLayout.setVisibility(View.GONE);
		}
		
	}
	
	/**
	 * Creates the order on the server; a delivery address is required first, and payInProgress is
	 * set before the POST so a second tap cannot create a second order.
	 */
	private void addSupportCoupon(){
		if(selectedAddress==null||StringUtils.isEmpty(selectedAddress.getId())){
			Toast.makeText(this, "请先选择收货地址", Toast.LENGTH_SHORT).show();
			payInProgress=false;
			return;
		}
		payInProgress=true;
		String url="https://api.shop.example/api/ec/so/v3/addSupportCoupon.htm";
		VolleyService.newInstance(url)
				.setRequest(new OrderSubmitRequest(this))
				.setTypeToken(new CreateOrderTypeToken(this))
				.setResponse(new CreateOrderResponse(this))
				.doPost();
	}
	
	/**
	 * If the server reports "paid_off" the order needs no payment and goes straight to the success
	 * screen; otherwise payType selects the payment path, and a payType matching none of the three
	 * ids does nothing.
	 */
	final void handleCreatedOrder(){
		if(createOrder.getPayStatus().equals("paid_off")){
			Map<String, String> map = new HashMap<String, String>();
			map.put("createTime", createOrder.getCreateTime());
			map.put("soNo", createOrder.getSoNo());
			double totalPrice=createOrder.getTotal();
			if(cartEntityView!=null){
				if(cartEntityView.getDiscountAmount()!=null)
					totalPrice=NumberUtils.round(totalPrice-cartEntityView.getDiscountAmount().doubleValue(), 2,BigDecimal.ROUND_HALF_UP);
			}
			MobclickAgent.onEventValue(this, "order", map, (int)totalPrice);
			Intent intent = new Intent(this,SettlePaySuccessDialogActivity.class);
			intent.putExtra("orderMoney",totalPrice+"");
			intent.putExtra("soNo",createOrder.getSoNo());
			startActivity(intent);
			finish();
		}else{
			if(payType.equals(alipayType)){
				payWithCreatedOrder(createOrder);
			}else if(payType.equals(wechatType)){
				startPay(createOrder);
			}else if(payType.equals(unionPayType)){
				payManager.requestTnCode(createOrder.getSoId(), createOrder.getSoNo(), getPayAmountWithCoupon(), createOrder.getPayTypeId());
			}
		}
	}
	
	/**
	 * Cart mode prices the order locally and starts the points, coupon and address loads; payment
	 * types are loaded in both modes.
	 */
	final void initData(){
		
		if(cartEntityView!=null){
			
			findViewById(R.id.orderStatusLayout).setVisibility(View.GONE);
			
			if(cartEntityView.getCartItemViews()==null){
				Toast.makeText(this, "订单不正确", Toast.LENGTH_SHORT).show();
				finish();
			}
			
			updatePriceViews();
			
			loadMemberAttr();//可用点数
			
			loadCouponsAndCash();
			
			loadAddresses();

			// Needs a non-null discount amount, as does every getDiscountTotal call.
			couponView.setText("- "+getString(R.string.price, NumberUtils.round(cartEntityView.getDiscountAmount().doubleValue(), 2, BigDecimal.ROUND_HALF_UP)+""));
		}
		
		loadPayTypes();
		
	}
	
	/**
	 * Cart total rounded half-up to two decimals; for example 19.996 becomes 20.0.
	 */
	final double getGoodsTotal(){
		return	NumberUtils.round(cartEntityView.getTotal(), 2,BigDecimal.ROUND_HALF_UP);
	}
	
	/**
	 * Unboxes the cart discount, so a null discount amount throws NullPointerException here.
	 */
	final double getDiscountTotal(){
		double couponFloat=cartEntityView.getDiscountAmount().doubleValue();
		return couponFloat;//优惠券
	}
	
	/**
	 * Goods minus discount plus shipping minus cash deduction, minus points only when the points
	 * box is ticked. Example: goods 100, discount 10, shipping 8, cash 0 and points 5 give 93 when
	 * ticked and 98 when not.
	 */
	final  double getPayAmount(){
		if(pointCheckBox.isChecked()){
			double payAmount=NumberUtils.round((getGoodsTotal()-getDiscountTotal()-pointDeductAmount+shippingFee-cartEntityView.getCashDeduct().doubleValue()),2,BigDecimal.ROUND_HALF_UP);
			return payAmount;
		}else{
			return NumberUtils.round(getGoodsTotal()-getDiscountTotal()+shippingFee-cartEntityView.getCashDeduct().doubleValue(),2,BigDecimal.ROUND_HALF_UP);
		}
	}
	
	/**
	 * With the coupon box ticked and a coupon type of "cash", the full goods total is returned
	 * with no discount, shipping or points applied; every other case uses getPayAmount, and the
	 * ticked non-cash case also logs an analytics event.
	 */
	final double getPayAmountWithCoupon(){
		if(couponCheckBox.isChecked()){
			double canUseTotal;
			if(StringUtils.isNotEmpty(cartEntityView.getCouponType())&&cartEntityView.getCouponType().equals("cash")){
				canUseTotal=getGoodsTotal();
			}else{
				MobclickAgent.onEvent(this, "Order_DedutionCoupon");
				canUseTotal=getPayAmount();
			}
			return canUseTotal;
		}else
			return getPayAmount();
	}
	
	/**
	 * Same shipping rule as refreshShippingFee, except that an unloaded config leaves both
	 * thresholds at 0, so the fee becomes 0 unless the discount exceeds the goods total; the fee
	 * must be set before getPayAmount is shown.
	 */
	private void updatePriceViews(){
		if(cartEntityView.isFreeShip()){
			shippingFee=0;
		}else{
			
			double needShippingLine=0;
			double shippingAmount=0;
			if(GlobalConfig.getInstance().isLoaded()){
				needShippingLine=GlobalConfig.getInstance().getDouble("need_shipping_line");
				shippingAmount=GlobalConfig.getInstance().getDouble("shipping_amount");
			}
			
			if(getGoodsTotal()-getDiscountTotal()<needShippingLine){
				shippingFee=shippingAmount;
			}else{
				shippingFee=0;
			}
		}		
		shippingView.setText(getString(R.string.price, shippingFee+""));
		goodsPriceView.setText(getString(R.string.price,NumberUtils.round(getGoodsTotal(),2, BigDecimal.ROUND_HALF_UP)+""));
		settlePriceView.setText(getString(R.string.price,NumberUtils.round(getPayAmount(), 2, BigDecimal.ROUND_HALF_UP)+""));
		payMoneyView.setText(getString(R.string.price,NumberUtils.round(getPayAmount(), 2, BigDecimal.ROUND_HALF_UP)+""));
	}
	
	private void loadMemberAttr(){
		VolleyService.newInstance("https://api.shop.example/api/biz/ou/v1/members/action/getAttr.htm")
				.setRequest(new SidParamsRequest(this))
				.setTypeToken(new MemberResultTypeToken(this))
				.setResponse(new MemberInfoResponse(this))
				.doGet();
	}
	
	/**
	 * Posts the items of a finished order back into the cart for the re-buy button; payInProgress
	 * blocks repeated taps, and a null order only shows a toast.
	 */
	public void addToCart(final SoEntityView soEntityView){//将订单重新加入购物车
		if(soEntityView==null){
			Toast.makeText(this, "获取商品失败", Toast.LENGTH_SHORT).show();
		}else{
			payInProgress=true;
			VolleyService.newInstance("https://api.shop.example/api/ec/cart/v1/cartEntitys/cartEntity/adds.htm")
					.setRequest(new CartDeleteRequest(this,soEntityView))
					.setTypeToken(new CartTypeToken(this))
					.setResponse(new CartResponse(this))
					.doPost();
		}
		
	}
	
	@SuppressLint("NewApi")
	final void initPayType(){
		if(cartEntityView!=null){
			//显示清单项目
			showOrderItems();
			findViewById(R.id.rl_settle_accounts).setVisibility(View.VISIBLE);
			findViewById(R.id.reBuyLayout).setVisibility(View.GONE);
			alipayIcon.setBackgroundResource(R.drawable.pay_bg_unselect);
			wechatIcon.setBackgroundResource(R.drawable.pay_bg_select);
			unionPayIcon.setBackgroundResource(R.drawable.pay_bg_unselect);
			alipayIcon.setOnClickListener(this);
			wechatIcon.setOnClickListener(this);
			unionPayIcon.setOnClickListener(this);
			addressTitleLayout.setOnClickListener(this);
			receiptLayout.setOnClickListener(this);
		}
	}

	/**
	 * Converts each cart line into an SoItemView, using the line amount as both amount and sales
	 * price; when several SKUs match prodSkuId the last one wins. goodsSummaries is appended to,
	 * not cleared, so a second call repeats entries.
	 */
	public void showOrderItems() {
		SoEntityView soEntityView=new SoEntityView();
		List<SoItemView> soItemViews=new ArrayList<SoItemView>();
		for(CartItemView cartItemView:cartEntityView.getCartItemViews()){
			SoItemView soItemView=new SoItemView();
			soItemView.setAmount(cartItemView.getAmount());
			soItemView.setCount(cartItemView.getQty());
			soItemView.setSalesPrice(cartItemView.getAmount());
			if(cartItemView.getSaleSkuViews()!=null){
				for(SaleSkuView saleSkuView:cartItemView.getSaleSkuViews()){
					if(cartItemView.getProdSkuId().equals(saleSkuView.getId())){
						soItemView.setSaleSkuView(saleSkuView);
					}
				}
			}
			soItemView.setMainCloudPath(cartItemView.getMainCloudPath());
			soItemView.setId(cartItemView.getId());
			soItemViews.add(soItemView);
			soItemView.setMainId(cartItemView.getMainId());
			soItemView.setName(cartItemView.getName());
			GoodsSummary goodsSummary=new GoodsSummary();
			goodsSummary.setSaleId(cartItemView.getProdId());
			goodsSummary.setId(cartItemView.getProdSkuId());
			goodsSummaries.add(goodsSummary);
			
		}
		soEntityView.setSoItemView(soItemViews);
		orderItemAdapter.setEntity(soEntityView);
		GoodsSummaryHolder.getInstance().setGoodsSummaries(goodsSummaries);
	}
	
	/**
	 * 弹出确认对话框
	 * 
	 * @param msg
	 */
	private void showConfirmDialog(String msg) {
		UpdateDialog updateDialog = new UpdateDialog(OrderInfoActivity.this,
				1, msg, "", null,
				new PayCancelDialogListener(this));
		updateDialog.setCanceledOnTouchOutside(false);
		updateDialog.setCancelable(false);
		updateDialog.setOnKeyListener(new SearchKeyBlocker(this));
		updateDialog.setSingleButtonText(getString(R.string.sure));
		updateDialog.show();
	}
	/**
	 * Parses the string in msg.obj; results other than the two handled codes open a failure dialog
	 * that can only be closed by its button.
	 */
	final void handlePayResult(Message msg){
		PayResult payResult = new PayResult((String) msg.obj);
		payResult.getResult();

		String resultStatus = payResult.getResultStatus();

		// resultStatus 为"9000"代表支付成功
		if (TextUtils.equals(resultStatus, "9000")) {
			onPaySuccess();
			
		} else {
			// "8000"代表支付结果确认中
			if (TextUtils.equals(resultStatus, "8000")) {
				Toast.makeText(OrderInfoActivity.this, "支付结果确认中",
						Toast.LENGTH_SHORT).show();
			} else {
				UpdateDialog updateDialog = new UpdateDialog(
						OrderInfoActivity.this, 1, "支付失败",
						"", null, new PayErrorDialogListener(this));
				updateDialog.setCanceledOnTouchOutside(false);
				updateDialog.setCanceledOnTouchOutside(false);
				updateDialog.setCancelable(false);
				updateDialog
						.setOnKeyListener(new SearchKeyBlockerDialog(this));
				updateDialog.setSingleButtonText(getString(R.string.sure));
				updateDialog.show();

			}

		}
	}
	
	/**
	 * Scrolls back to the top so the new address is visible; a null address clears all three
	 * fields.
	 */
	final void bindAddress(AddrView addrView){
		addressView.setText("");
		scrollView.scrollTo(0, 0);
		selectedAddress=addrView;
		if(addrView!=null){
			addressView.setText(addrView.getPrName()+addrView.getCiName()+addrView.getArName()+addrView.getAddr());
			nameView.setText(addrView.getPerson());
			phoneView.setText(addrView.getMobile());
		}else{
			addressView.setText("");
			nameView.setText("");
			phoneView.setText("");
		}
	}
	
	/**
	 * With payInfo set and an order present it pays through AlipayHelper; otherwise it requests
	 * WeChat prepay data for the created order. The success toast is shown as soon as the request
	 * is queued, before any response.
	 */
	protected void startPay(CreateOrder order) {
		payInProgress=true;
		if(StringUtils.isNotEmpty(payInfo)&&order!=null){
			new AlipayHelper().startPay(OrderInfoActivity.this, payInfo);
		}else{
			String url="https://api.shop.example/api/ec/pay/v2/weixin/weiXinPrePay.htm";
			VolleyService.newInstance(url)
					.setRequest(new SaleOrderRequest(this,order))
					.setTypeToken(new WeChatPayTypeToken(this))
					.setResponse(new WeChatPayResponse(this))
					.doGet();
					Toast.makeText(this, "订单生成成功", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Prepay request for an existing order rather than a newly created one; payInProgress is set
	 * before the request.
	 */
	protected void weChatPrePay(SoEntityView order) {//微信支付
		payInProgress=true;
		String url="https://api.shop.example/api/ec/pay/v2/weixin/weiXinPrePay.htm";
		VolleyService.newInstance(url)
				.setRequest(new SoEntityPayRequest(this, order))
				.setTypeToken(new WeChatPayParamsTypeToken(this))
				.setResponse(new WeChatPayCallback(this))
				.doGet();
	}
	
	/**
	 * Fills an existing order: address, invoice, the first point or cash-coupon payment, items and
	 * payment type. pointDeductMoney must be set before updateStatusViews, which subtracts it from
	 * the settle price.
	 */
	final void buildOrderInfo(SoEntityDetAPIResult soEntityDetAPIResult){
		
		if(!StringUtils.isEmpty(soEntityDetAPIResult.getSoNo())){
			orderNumView.setText(soEntityDetAPIResult.getSoNo());
		}
		addressView.setText(soEntityDetAPIResult.getSoEntityView().getSoAddrView().toAddress());
		nameView.setText(soEntityDetAPIResult.getSoEntityView().getSoAddrView().getPerson());
		phoneView.setText(soEntityDetAPIResult.getSoEntityView().getSoAddrView().getMobile());
		
		SoInvoiceView soInvoiceView=soEntityDetAPIResult.getSoEntityView().getSoInvoiceView();
		invoiceTitle=soInvoiceView.getTitle();
		invoiceForType=soInvoiceView.getForType();
		invoiceType=soInvoiceView.getType();
		updateReceiptView();
		List<SoPayView> payViewList=soEntityDetAPIResult.getSoEntityView().getSoPayViewList();
		// Only the first PointPay or CashCouponPay entry counts; the loop stops there, so a second
		// such entry is not added.
		for(SoPayView payView:payViewList){
			if(payView.getPayTypeCode().equals("PointPay")){
				pointDeductMoney=com.landanex.shop.util.NumberUtils.round(payView.getMoney(), 2, BigDecimal.ROUND_HALF_UP);
				((TextView)findViewById(R.id.deductPoints)).setText("－"+getString(R.string.price, pointDeductMoney+""));
				break;
			}else if(payView.getPayTypeCode().equals("CashCouponPay")){
				pointDeductMoney=com.landanex.shop.util.NumberUtils.round(payView.getMoney(), 2, BigDecimal.ROUND_HALF_UP);
				((TextView)findViewById(R.id.deductPoints)).setText("－"+getString(R.string.price, pointDeductMoney+""));
				break;
			}	
		}
		updateStatusViews(soEntityDetAPIResult);
		orderItemAdapter.setEntity(soEntityDetAPIResult.getSoEntityView());
		updatePayTypeSelection(soEntityDetAPIResult.getPayTypeId());
	}

	/**
	 * Highlights the icon matching the order's payment type and makes it visible; payType is set
	 * to the id even if it matches none of the three, and an empty id leaves everything unchanged.
	 */
	private void updatePayTypeSelection(String payTypeId) {
		if(!StringUtils.isEmpty(payTypeId)){
			if(payTypeId.equals(alipayType)){
				alipayIcon.setBackgroundResource(R.drawable.pay_bg_select);
				wechatIcon.setBackgroundResource(R.drawable.pay_bg_unselect);
				unionPayIcon.setBackgroundResource(R.drawable.pay_bg_unselect);
				alipayIcon.setVisibility(View.VISIBLE);
			}else if(payTypeId.equals(wechatType)){
				wechatIcon.setVisibility(View.VISIBLE);
				unionPayIcon.setBackgroundResource(R.drawable.pay_bg_unselect);
				alipayIcon.setBackgroundResource(R.drawable.pay_bg_unselect);
				wechatIcon.setBackgroundResource(R.drawable.pay_bg_select);
			}else if(payTypeId.equals(unionPayType)){
				unionPayIcon.setVisibility(View.VISIBLE);
				wechatIcon.setBackgroundResource(R.drawable.pay_bg_unselect);
				alipayIcon.setBackgroundResource(R.drawable.pay_bg_unselect);
				unionPayIcon.setBackgroundResource(R.drawable.pay_bg_select);
			}
			payType=payTypeId;
		}
	}

	/**
	 * Prices come from the server. Unpaid or cancelled orders show payableTotal; others show
	 * total, and the settle price total minus discount minus pointDeductMoney, for example 100 -
	 * 10 - 5 = 85. The status checks are independent ifs, so "done" later overwrites the settle
	 * price with payedTotal, unformatted.
	 */
	private void updateStatusViews(SoEntityDetAPIResult soEntityDetAPIResult) {
		String orderStatus = soEntityDetAPIResult.getSoEntityView().getSoStatus();
		shippingView.setText(getString(R.string.price, NumberUtils.round(soEntityDetAPIResult.getSoEntityView().getShippingAmount().doubleValue(),2,BigDecimal.ROUND_HALF_UP)+""));
		goodsPriceView.setText(getString(R.string.price, NumberUtils.round(soEntityDetAPIResult.getSoEntityView().getSubTotal().doubleValue(),2,BigDecimal.ROUND_HALF_UP)+""));
		// A cart with an id is a new order, so the existing-order status block stays hidden.
		if(cartEntityView!=null&&!StringUtils.isEmpty(cartEntityView.getId())){
			findViewById(R.id.orderStatusLayout).setVisibility(View.GONE);
		}else{
			payButton.setVisibility(View.VISIBLE);
			findViewById(R.id.orderStatusLayout).setVisibility(View.VISIBLE);
			if(orderStatus.equals("awaiting_pay")||orderStatus.equals("cancel")){
				payMoneyView.setText(getString(R.string.price, NumberUtils.round(soEntityDetAPIResult.getSoEntityView().getPayableTotal().doubleValue(),2,BigDecimal.ROUND_HALF_UP)+""));
				settlePriceView.setText(getString(R.string.price, NumberUtils.round(soEntityDetAPIResult.getSoEntityView().getPayableTotal().doubleValue(),2,BigDecimal.ROUND_HALF_UP)+""));
				payButton.setVisibility(View.VISIBLE);
			}else{
				payButton.setVisibility(View.GONE);
				payMoneyView.setText(getString(R.string.price, NumberUtils.round(soEntityDetAPIResult.getSoEntityView().getTotal().doubleValue(),2,BigDecimal.ROUND_HALF_UP)+""));
				settlePriceView.setText(getString(R.string.price, NumberUtils.round(soEntityDetAPIResult.getSoEntityView().getTotal().doubleValue()-soEntityDetAPIResult.getSoEntityView().getDiscountAmount().doubleValue()-pointDeductMoney,2,BigDecimal.ROUND_HALF_UP)+""));
			}
			couponView.setText("- "+getString(R.string.price, NumberUtils.round(soEntityDetAPIResult.getSoEntityView().getDiscountAmount().doubleValue(),2,BigDecimal.ROUND_HALF_UP)+""));	
		}
		
		if(orderStatus.equals("awaiting_pay")){//待支付
			orderStatusView.setText("等待支付中");
			findViewById(R.id.rl_settle_accounts).setVisibility(View.VISIBLE);
		}
		if(orderStatus.equals("paid_up")){
			orderStatusView.setText("付款成功,正等待处理");
			findViewById(R.id.rl_settle_accounts).setVisibility(View.GONE);
		}
		if(orderStatus.equals("cancel")){//已取消，允许重新购买
			
			orderStatusView.setText("订单已取消");
			findViewById(R.id.rl_settle_accounts).setVisibility(View.GONE);
			findViewById(R.id.reBuyLayout).setVisibility(View.VISIBLE);//显示重新购买按钮
			findViewById(R.id.reBuy).setOnClickListener(this);
		}
		if(orderStatus.equals("processing")){//处理中
			orderStatusView.setText("订单处理中");
			findViewById(R.id.rl_settle_accounts).setVisibility(View.GONE);
		}
		if(orderStatus.equals("done")){//已收货
			orderStatusView.setText("已收货");
			findViewById(R.id.rl_settle_accounts).setVisibility(View.GONE);
			settlePriceView.setText(NumberUtils.round(soEntityDetAPIResult.getSoEntityView().getPayedTotal().doubleValue(),2,BigDecimal.ROUND_HALF_UP)+"");//已支付金额
		}
		if(orderStatus.equals("completed")){//完成
			orderStatusView.setText("订单完成");
		}
		if(orderStatus.equals("refund")){//已退款
			orderStatusView.setText("已退款");
			findViewById(R.id.rl_settle_accounts).setVisibility(View.GONE);
		}
		if(orderStatus.equals("awaiting_refund")){//申请退款
			orderStatusView.setText("申请退款");
			findViewById(R.id.rl_settle_accounts).setVisibility(View.GONE);
		}
	}

	/**
	 * Alipay path for an existing order; an empty order number only shows a toast and the payment
	 * still starts. The product name comes from the first item's SKU, and the amount is
	 * payableTotal rounded to cents.
	 */
	private void startPayment(SoEntityView orderInfoBean){//支付宝
		payInProgress=true;
		PayBean payBean=new PayBean();
		OnlinePayHelper alipayPay=new OnlinePayHelper(this);
		if(StringUtils.isEmpty(orderInfoBean.getSoNo())){
			Toast.makeText(this, "订单号为空，无法支付！", Toast.LENGTH_SHORT).show();
		}else
			payBean.setSoNo(orderInfoBean.getSoNo());
		if(orderInfoBean.getSoItemView()==null||orderInfoBean.getSoItemView().size()==0){
			payBean.setName("Acme的商品");
		}else{
			payBean.setName(orderInfoBean.getSoItemView().get(0).getSaleSkuView().getSkuName());
		}
		payBean.setTotalPrice(NumberUtils.round(orderInfoBean.getPayableTotal(), 2,BigDecimal.ROUND_HALF_UP));
		payBean.setProdInfo(payBean.getName());
		alipayPay.pay(handler,payBean);
	}
	
	String payInfo="";
	
	/**
	 * True only when an order number exists, the third payment icon is selected and firstLoad has
	 * been cleared.
	 */
	private boolean isUnionPayReady() {
		return !TextUtils.isEmpty(createOrder.getSoNo())&&payTypeIndex == 2&&!firstLoad;
	}
	
	/**
	 * Non-cart path of submitOrder: asks the server about the existing order's payment; no type
	 * token is set, so the raw response goes to PaySubmitCallback.
	 */
	private void checkPayStatus(String soNo){
		String url="https://api.shop.example/api/ec/pay/v1/weixin/checkPay.htm";
		VolleyService.newInstance(url)
				.setRequest(new PayParamsRequest(this, soNo))
				.setResponse(new PaySubmitCallback(this))
				.doGet();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.addressTitle:
			MobclickAgent.onEvent(this, "Order_Receiveaddress");
			Intent intent=new Intent(this,AddressActivity.class);
			if(selectedAddress!=null)
				intent.putExtra("selectId", selectedAddress.getId());
			intent.putExtra("fromAddressActivity", true);
			startActivityForResult(intent, 1);
			break;
		case R.id.ll_receiver:
			MobclickAgent.onEvent(this, "Order_Dispatching");
			Intent intentOrder = new Intent(this,
					DeliverPatternActivity.class);
			startActivityForResult(intentOrder, 10);
			break;
		case R.id.iv_settle_ico_pay_union:
			MobclickAgent.onEvent(this, "Order_YinlianPay");
			payType=unionPayType;
			alipayIcon.setBackgroundResource(R.drawable.pay_bg_unselect);
			unionPayIcon.setBackgroundResource(R.drawable.pay_bg_select);
			wechatIcon.setBackgroundResource(R.drawable.pay_bg_unselect);
			payTypeIndex = 2;
			break;
		case R.id.iv_settle_ico_alipay:
			MobclickAgent.onEvent(this, "Order_ZhifubaoPay");
			alipayIcon.setBackgroundResource(R.drawable.pay_bg_select);
			wechatIcon.setBackgroundResource(R.drawable.pay_bg_unselect);
			unionPayIcon.setBackgroundResource(R.drawable.pay_bg_unselect);
			payType=alipayType;
			payTypeIndex = 0;
			break;
		case R.id.iv_settle_ico_wechat:
			MobclickAgent.onEvent(this, "Order_WeixinPay");
			payType=wechatType;
			alipayIcon.setBackgroundResource(R.drawable.pay_bg_unselect);
			wechatIcon.setBackgroundResource(R.drawable.pay_bg_select);
			unionPayIcon.setBackgroundResource(R.drawable.pay_bg_unselect);
			payTypeIndex = 1;
			break;
		case R.id.receiptLayout:
			MobclickAgent.onEvent(this, "Order_Invoices");
			Intent receiptIntent=new Intent(this,ReceiptActivity.class);
			receiptIntent.putExtra("title", invoiceTitle);
			receiptIntent.putExtra("type", invoiceType);
			receiptIntent.putExtra("forType",invoiceForType);
			startActivityForResult(receiptIntent, 2);
			break;
		case R.id.couponCheckBoxLayout:
			if(couponCheckBox.isChecked()){
				couponCode="";
				useCoupon(couponCode);
				couponCheckBox.setChecked(false);
				}else{
				pointCheckBox.setChecked(false);
				if(couponDialog!=null)
					couponDialog.show();
			}
			break;
		case R.id.btn_pay_order:
			MobclickAgent.onEvent(this, "Order_Gopay");
			// For WeChat the app must be installed; otherwise an install prompt is shown and the
			// order is not submitted.
			if(StringUtils.isNotEmpty(payType)&&StringUtils.isNotEmpty(wechatType)&&payType.equals(wechatType)){
				SocialLoginManager.getInstance(this.getApplicationContext()).init(this);
				if(!SocialLoginManager.getInstance(this).isWeixinInstalled()){//当微信未安装时的提示
					SocialLoginManager.getInstance(this).promptWeixinInstall(this);
					break;
				}
			}
			// Submission happens only when no item is out of stock; otherwise the stock dialog's
			// listener takes over.
			if(checkStockAvailable())
				submitOrder();
			break;
		case R.id.reBuy:
			if(!payInProgress){
				fromReBuy=true;
				addToCart(orderDetailResult.getSoEntityView());
			}
			break;
		default:
			break;
		}
	}

	/**
	 * A created order ready for the third payment method goes straight to requestTnCode.
	 * Otherwise, unless a request is already running, cart mode checks shipping and the installed
	 * payment app, then creates the order or pays the one already created; existing-order mode
	 * only checks payment status.
	 */
	public void submitOrder() {
		if(isUnionPayReady()){
			payManager.requestTnCode(createOrder.getSoId(), createOrder.getSoNo(), getPayAmountWithCoupon(), createOrder.getPayTypeId());
		}else{
			if(!payInProgress){
				if(cartEntityView!=null){

					// A negative fee means the price data is inconsistent, so no order is created.
					if(shippingFee<0){//运费负数
						Toast.makeText(this, "运费错误，无法生成订单！", Toast.LENGTH_SHORT).show();
						payInProgress=false;
						return;
					}
					
					if(payTypeIndex == 2){//如果是银联支付，检查银联快捷支付环境是否完整
						if(!payManager.isUnionPayInstalled()){
							payManager.showInstallDialog();
							return;
						}
					}
					
					// Status "200" marks createOrder as already created on the server, so a retry
					// pays it instead of creating another order.
					String code=String.valueOf(200);
					if(!code.equals(createOrder.getStatusCode())){//订单尚未生成
						addSupportCoupon();
					}else{
						//订单已生成
						handleCreatedOrder();
					}
				}else{
					checkPayStatus(orderDetailResult.getSoNo());
				}
			}
		}
	}
	
	/**
	 * An item is out of stock when its matching SKU has an empty, "not_on_sell" or "sold_out"
	 * status; such items go into a list and into outOfStockIds. Any such item returns false and
	 * shows a dialog whose buttons depend on stockDialogType.
	 */
	public boolean checkStockAvailable() {
		if(cartEntityView!=null){
			boolean isStockAvailable = true;
			ArrayList<CartItemView> cartItemViews=new ArrayList<CartItemView>();
			for (CartItemView cartItemView : cartEntityView.getCartItemViews()) {//判断商品库存
				if(cartItemView.getSaleSkuViews()!=null){
					for (SaleSkuView saleSkuView : cartItemView.getSaleSkuViews()) {
						if (saleSkuView.getId().equals(cartItemView.getProdSkuId())) {
							if (StringUtils.isEmpty(saleSkuView.getStatus())||saleSkuView.getStatus().equals("not_on_sell")||saleSkuView
									.getStatus().equals("sold_out")) {
								if (!cartItemViews.contains(cartItemView))
									cartItemViews.add(cartItemView);
								if (!outOfStockIds.contains(cartItemView.getId()))
									outOfStockIds.add(cartItemView.getId());
								isStockAvailable = false;
							}
						}
					}
				}
			}
			
			if (!isStockAvailable) {
				
				String message="部分商品库存不足，是否继续购买?";
				
				ArrayList<CartItemView> giftCartItems=new ArrayList<CartItemView>();
				for(CartItemView cartItemView:cartItemViews){
					if(StringUtils.isNotEmpty(cartItemView.getMainId())&&cartItemView.getSaveType().equals("gift")){
						if(!giftCartItems.contains(cartItemView))
							giftCartItems.add(cartItemView);
					}
				}
				
				// Example: 3 out-of-stock items including 1 gift gives type 3 and keeps only the 2
				// non-gifts for removal; 0 gifts gives type 1; only gifts gives type 2 with the
				// plain no/yes buttons.
				stockDialogType=2;
				if(cartItemViews.size()>giftCartItems.size()&&giftCartItems.size()>0){//库存不足的商品数量大于赠品个数而且赠品个数大于零个
					message="部分商品库存不足，是否需要移除?";
					cartItemViews.removeAll(giftCartItems);
					stockDialogType=3;
				}else if(giftCartItems.size()==0){//如果没有赠品
					message="部分商品库存不足，是否需要移除?";
					stockDialogType=1;
				}
				
				UpdateDialog updateDialog = new UpdateDialog(OrderInfoActivity.this,2, "", message, new OrderDialogListener(this,cartItemViews), null);
				
				if(stockDialogType==1||stockDialogType==3)
					updateDialog.setButtonTexts(getString(R.string.cancle), getString(R.string.move));
				else{
					updateDialog.setButtonTexts("否", "是");
				}
				updateDialog.show();
				
				return false;
			}else{
				return true;
			}
		}else
			return true;
	}
	
	/**
	 * Joins the line ids with commas, then drops the leading comma; lines a and b give ",a,b" and
	 * then "a,b". The ids, the SKU string and the session id are sent as a DELETE on the cart's
	 * path.
	 */
	final void onDeleteClick(ArrayList<CartItemView> insuffRemovePrice) {
		String url="https://api.shop.example/api/ec/cart/v1/cartEntitys/{id}.htm";
		String path = url.replace("{id}", cartEntityView.getId());
		String sid=SharedPrefs.getInstance(this).getStringOrDefault("sid", new String[]{""});
		
		String deleteCartItemParams="";
		for(CartItemView cartItemView:insuffRemovePrice){
			deleteCartItemParams+=(","+cartItemView.getId());
		}
		
		String deleteSkuParams="";
		deleteSkuParams=StringUtils.isNotEmpty(deleteSkuParams)?deleteSkuParams.substring(1, deleteSkuParams.length()):deleteSkuParams;
		
		deleteCartItemParams=StringUtils.isNotEmpty(deleteCartItemParams)?deleteCartItemParams.substring(1, deleteCartItemParams.length()):deleteCartItemParams;
		
		VolleyService.newInstance(path)
				.setRequest(new CartPriceRequest(this,deleteCartItemParams,deleteSkuParams,sid))
				.setTypeClass(CartBean.class)
				.setResponse(new CartDeleteCallback(this))
				.doDelete();
	
	}

	final void submitAlipay(SoEntityView soEntityView) {
		startPayment(soEntityView);
	}

	final void payByWeChat(SoEntityView order) {
		weChatPrePay(order);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK) // -1==RESULT_OK
			return;
		if (requestCode == 1) {
			if (data != null) {
				selectedAddress=(AddrView) data.getSerializableExtra("addrView");
				if(selectedAddress!=null){
					bindAddress(selectedAddress);
				}else{
					loadAddresses();
				}
			}
		} else if (requestCode == 2) {
			if (data != null) {
				invoiceTitle = data.getStringExtra("title");
				// The picker's "type_label" goes into invoiceForType and its "content_label" into
				// invoiceType.
				invoiceForType=data.getStringExtra("type_label");
				invoiceType=data.getStringExtra("content_label");
				updateReceiptView();
			}
		}else if (requestCode != 10) {
			payManager.handlePayResult(data);
		}
	}

	@SuppressLint("NewApi")
	private void payWithCreatedOrder(CreateOrder createOrder) {
		payInProgress=true;
		PayBean payBean=new PayBean();
		OnlinePayHelper alipayPay=new OnlinePayHelper(this);
		if(createOrder.getSoNo()==null||createOrder.getSoNo().isEmpty()){
			Toast.makeText(this, "订单号为空，无法支付！", Toast.LENGTH_SHORT).show();
		}else{
			payBean.setSoNo(createOrder.getSoNo());
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("soNo", createOrder.getSoNo());
			map.put("acount", SharedPrefs.getInstance(this).getString2("userName"));
			MobclickAgent.onEvent(this, "order", map);
		}
		if(cartEntityView.getDirectCartItemView()!=null){
			if(cartEntityView.getDirectCartItemView().getName().isEmpty()){
				payBean.setName("Acme的商品");
			}else{
				payBean.setName(cartEntityView.getDirectCartItemView().getName());
			}
		}else if(cartEntityView.getCartItemViews().size()>0){
			if(cartEntityView.getCartItemViews().get(0).getName().isEmpty()){
				payBean.setName("Acme的商品");
			}else{
				payBean.setName(cartEntityView.getCartItemViews().get(0).getName());
			}
		}
		payBean.setTotalPrice(getPayAmountWithCoupon());
		payBean.setProdInfo(payBean.getName());
		alipayPay.pay(handler,payBean);
		Toast.makeText(this, "订单生成成功", Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Returns an empty string, never null, when there is no created order number.
	 */
	public String getSoNo2() {
		return createOrder!=null&&StringUtils.isNotEmpty(createOrder.getSoNo())?createOrder.getSoNo():"";
	}

	/**
	 * The invoice block is shown only when title, content and type are all non-empty; otherwise
	 * the no-invoice text is shown.
	 */
	private void updateReceiptView(){
		if(StringUtils.isNotEmpty(invoiceTitle)&&StringUtils.isNotEmpty(invoiceForType)&&StringUtils.isNotEmpty(invoiceType)){
			
			billTitleLayout.setVisibility(View.VISIBLE);
			billContentView.setText("发票内容："+invoiceForType+"       发票类型:"+invoiceType);
			billTitleView.setText("发票抬头："+invoiceTitle);
			receiptView.setText(getString(R.string.pageReceipt));
		}else{
			
			billTitleLayout.setVisibility(View.GONE);
			receiptView.setText(getString(R.string.noReceipt));
		}
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
			case R.id.scrollView1:
				hideKeyboard(v);
				break;
	
				default:
					break;
			}
		return false;
	}
	
	private void hideKeyboard(View v) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	
	}
	
	/**
	 * Prefers the existing order's data for the success screen and analytics and falls back to the
	 * created order; in both cases the amount is total minus discount, truncated to an int for
	 * analytics, and the screen closes.
	 */
	final void onPaySuccess(){
		Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
		if(orderDetailResult!=null){
			Map<String, String> map = new HashMap<String, String>();
			map.put("createTime", orderDetailResult.getSoEntityView().getCreateTime().toString());
			map.put("soNo", orderDetailResult.getSoEntityView().getSoNo());
			double orderMoney = NumberUtils.round(orderDetailResult.getSoEntityView().getTotal()-orderDetailResult.getSoEntityView().getDiscountAmount(),2,BigDecimal.ROUND_HALF_UP);
			MobclickAgent.onEventValue(this, "order", map, (int)orderMoney);
			Intent intent = new Intent(this,SettlePaySuccessDialogActivity.class);
			intent.putExtra("orderMoney",orderMoney+"");
			intent.putExtra("soNo",orderDetailResult.getSoEntityView().getSoNo());
			startActivity(intent);
			finish();
		}else if(createOrder!=null){
			Map<String, String> map = new HashMap<String, String>();
			map.put("createTime", createOrder.getCreateTime());
			map.put("soNo", createOrder.getSoNo());
			double totalPrice=createOrder.getTotal();
			if(cartEntityView!=null){
				if(cartEntityView.getDiscountAmount()!=null)
					totalPrice=NumberUtils.round(totalPrice-cartEntityView.getDiscountAmount().doubleValue(), 2,BigDecimal.ROUND_HALF_UP);
			}
			
			MobclickAgent.onEventValue(this, "order", map, (int)totalPrice);
			Intent intent = new Intent(this,SettlePaySuccessDialogActivity.class);
			intent.putExtra("orderMoney",totalPrice+"");
			intent.putExtra("soNo",createOrder.getSoNo());
			startActivity(intent);
			finish();
		}
	}
	
	/**
	 * Same non-dismissable failure dialog as in handlePayResult, with a caller-supplied message.
	 */
	final void onPayFailure(String message){
		UpdateDialog updateDialog = new UpdateDialog(OrderInfoActivity.this, 1, message,
				"", null, new PayErrorDialogListener(this));
		updateDialog.setCanceledOnTouchOutside(false);
		updateDialog.setCancelable(false);
		updateDialog.setOnKeyListener(new SearchKeyBlockerDialog(this));
		updateDialog.setSingleButtonText(getString(R.string.sure));
		updateDialog.show();
	}
	
	private void registerPayReceiver(){
		payReceiver=new PayResultReceiver();
		IntentFilter filter=new IntentFilter();
		filter.addAction("weChatCode");
		registerReceiver(payReceiver, filter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if(payReceiver!=null){
			unregisterReceiver(payReceiver);
			payReceiver=null;
		}
		Intent intent=new Intent("com.landanex.shop.float_hide");
		sendBroadcast(intent);
		SharedPrefs.getInstance(this).setString("receType","");
	}
	
	@Override
	public void onBackPressed() {
		// Back is swallowed while payInProgress is true, so the screen cannot be left mid-payment
		// by the back key.
		if(!payInProgress)
			super.onBackPressed();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putSerializable("order", createOrder);
		super.onSaveInstanceState(outState);
	}
	
	private void restoreState(Bundle savedInstanceState){
		if(savedInstanceState!=null){
			createOrder=(CreateOrder) savedInstanceState.getSerializable("order");
		}
	}
	
}
