/*
 * Shows one booking campaign and its recommended goods. onCreate sets up the title bar and an
 * empty goods grid, then sends a GET whose result goes to BookingDetailDataResponse along with
 * this activity. bindAppointDef, refreshRecGoods, updateActionButton and checkLoginAndSubmit all
 * dereference appointDef, so they can run only after that field has been set. The action button's
 * text, enabled state and tag come from comparing a reference time with the campaign's booking and
 * sale windows.
 */
package com.landanex.shop.ui.homepage.booking;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.landanex.shop.R;
import com.landanex.shop.adapter.BaseListAdapter;
import com.landanex.shop.bean.booking.AppointDefResult;
import com.landanex.shop.bean.booking.AppointDefSkuView;
import com.landanex.shop.bean.booking.AppointDefView;
import com.landanex.shop.network.volley.VolleyService;
import com.landanex.shop.ui.base.BaseActivity;
import com.landanex.shop.ui.homepage.goodsdetial.GoodsDetialActivity;
import com.landanex.shop.util.DisplayUtil;
import com.landanex.shop.util.ToastUtils;
import com.landanex.shop.util.image.ImageDisplayHelper;
import com.landanex.shop.util.image.ImageLoadTracker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class BookingDetailActivity extends BaseActivity {

    /**
     * Set once the first scroll-to-top has run, so later focus changes leave the user's scroll
     * position alone.
     */
    private boolean scrolledToTop;
    /**
     * Package-visible and null until assigned; every method below that reads it needs it set
     * first.
     */
    AppointDefResult appointDef;
    private GridView recGoodsGrid;

    RecGoodsAdapter recGoodsAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_detail);
        initTitleBar();
        initRecGoods();
        loadAppointDef();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs only on the first focus gain; the flag is set after the scroll so it never repeats.
        if (!scrolledToTop && hasFocus) {
            ScrollView scrollView = (ScrollView) findViewById(R.id.booking_detail_scroll_view);
            scrollView.smoothScrollTo(0, 0);
            scrolledToTop = true;
        }
    }

    private void initRecGoods() {
        recGoodsGrid = (GridView) findViewById(R.id.rec_goods_grid_view);
        recGoodsAdapter = new RecGoodsAdapter();
        recGoodsGrid.setAdapter(recGoodsAdapter);
        // The click listener gets this activity rather than the adapter, so it can reach the
        // activity's methods and fields.
        recGoodsGrid.setOnItemClickListener(new RecGoodsItemClickListener(this));
    }

    private void loadAppointDef() {
        // Errors are shown to the user, and the body is parsed into AppointDefResult before it
        // reaches the response handler.
        VolleyService.newInstance("https://api.shop.example/api/ec/rush/v1/appointDef.htm")
            .setShowError(true)
            .setTypeClass(AppointDefResult.class)
            .setResponse(new BookingDetailDataResponse(this))
            .doGet();
    }

    final void refreshRecGoods() {
        // The adapter's items are replaced by the result's SKU list; notifyDataSetChanged then
        // makes the grid rebind every visible cell.
        recGoodsAdapter.setItems(appointDef.getAppointDefSkuViews());
        recGoodsAdapter.notifyDataSetChanged();
    }

    final void bindAppointDef() {
        // Read once here and passed to each of the three image callbacks.
        int screenWidth = DisplayUtil.getScreenWidth(this);
        AppointDefView appointDefView = appointDef.getAppointDefView();
        final ImageView bookingAdImageView = (ImageView) findViewById(R.id.booking_ad_image_view);
        ImageLoadTracker imageLoadListener = new ImageLoadTracker();
        // Each image gets its own tracker and callback class, and the callback is set before
        // display starts so it is in place when loading ends.
        imageLoadListener.setCallback(new ImageWidthAdjustListener(this, bookingAdImageView, screenWidth));
        imageLoadListener.displayWithPlaceholder(bookingAdImageView, appointDefView.getProductImg(), R.drawable.waterfall_deflaut_goods);

        TextView descTextOne = (TextView) findViewById(R.id.booking_desc1);
        descTextOne.setText(appointDefView.getName()); //预约活动名称

        TextView descTextTwo = (TextView) findViewById(R.id.booking_desc2);
        descTextTwo.setText(appointDefView.getSummary());

        ImageView bookingDetailImg1 = (ImageView) findViewById(R.id.img1);
        ImageLoadTracker imgLoadListener1 = new ImageLoadTracker();
        imgLoadListener1.setCallback(new ImageWidthAdjustListenerTwo(this, bookingDetailImg1, screenWidth));
        imgLoadListener1.displayWithPlaceholder(bookingDetailImg1, appointDefView.getImg1(), R.drawable.waterfall_deflaut_goods);
        // The click listener takes the whole view object, not just one link, so it can use any of
        // its fields.
        bookingDetailImg1.setOnClickListener(new Image1ClickListener(this, appointDefView));

        ImageView bookingDetailImg2 = (ImageView) findViewById(R.id.img2);
        ImageLoadTracker imgLoadListener2 = new ImageLoadTracker();
        imgLoadListener2.setCallback(new ImageWidthAdjustListenerThree(this, bookingDetailImg2, screenWidth));
        imgLoadListener2.displayWithPlaceholder(bookingDetailImg2, appointDefView.getImg2(), R.drawable.waterfall_deflaut_goods);
        bookingDetailImg2.setOnClickListener(new Image2ClickListener(this, appointDefView));

        bookingAdImageView.setOnClickListener(new ProductLinkClickListener(this, appointDefView));
    }

    /**
     * @param url 打开连接
     */
    void openUrl(String url) {
        // An implicit VIEW intent, so the system picks the app from the URI's scheme.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            // If no installed app can open the URI, startActivity throws; the toast shows the URL
            // instead of letting the activity crash.
            ToastUtils.showToast(getString(R.string.activity_not_found, url));
        }
    }

    /**
     * 确认用户是否登录
     */
    void checkLoginAndSubmit(boolean status) {
        // The status flag is not read here; it is passed unchanged to BookingDetailResponse,
        // together with the view the request parameters are built from.
        final AppointDefView appointDefView = appointDef.getAppointDefView();
        showProgressDialog(getString(R.string.loading));
        VolleyService.newInstance("https://api.shop.example/api/ec/rush/v1/isUserLoginAndAppointDef.htm")
            .setDataParse(false)
            .setRequest(new BookingParamsRequest(this, appointDefView))
            .setResponse(new BookingDetailResponse(this, status, appointDefView))
            .doGet();
    }

    final void openGoodsDetail(String skuId, String saleId) {
        // Explicit intent; the goods screen reads the two ids from the "skuId" and "saleId"
        // extras.
        Intent intent = new Intent(this, GoodsDetialActivity.class);
        intent.putExtra("skuId", skuId);
        intent.putExtra("saleId", saleId);
        startActivity(intent);
    }

    final void updateActionButton(){
        AppointDefView appointDefView = appointDef.getAppointDefView();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Button btnAction = (Button) findViewById(R.id.btn_action);
        // The listener is attached before parsing, so it stays on the button even when a time
        // string fails to parse.
        btnAction.setOnClickListener(new BookingButtonClickListener(this));
        try {
            Date appointDefStartTime = format.parse(appointDefView.getAppointDefStartTime());
            Date appointDefEndTime = format.parse(appointDefView.getAppointDefEndTime());
            Date appointDefSaleStart = format.parse(appointDefView.getAppointDefSaleStart());
            Date saleEnd = format.parse(appointDefView.getSaleEnd());
            // An empty server time falls back to the device clock.
            Date systemTime = TextUtils.isEmpty(appointDefView.getSystemTime()) ?
                    Calendar.getInstance().getTime() : format.parse(appointDefView.getSystemTime());
            // The phases are start, end, sale start, sale end. For example, a reference time after
            // the booking end but before sale start disables the button with the "booking over"
            // text. The comparisons are strict, so a time exactly equal to a boundary matches no
            // branch and the button keeps its previous text and state.
            if (systemTime.before(appointDefStartTime)){
                btnAction.setText(R.string.booking_not_start);
                btnAction.setEnabled(false);
            } else if (systemTime.after(appointDefStartTime) && systemTime.before(appointDefEndTime)){
                btnAction.setText(R.string.booking_at_once);
                btnAction.setEnabled(true);
                // The tag records which phase enabled the button: "0" for booking and "1" for
                // buying.
                btnAction.setTag("0");
            } else if (systemTime.after(appointDefEndTime) && systemTime.before(appointDefSaleStart)){
                btnAction.setText(R.string.booking_over);
                btnAction.setEnabled(false);
            } else if (systemTime.after(appointDefSaleStart) && systemTime.before(saleEnd)){
                btnAction.setText(R.string.start_buy);
                btnAction.setEnabled(true);
                btnAction.setTag("1");
            } else if (systemTime.after(saleEnd)){
                btnAction.setText(R.string.buy_over);
                btnAction.setEnabled(false);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    private void initTitleBar() {
        TextView topTitleText = (TextView) findViewById(R.id.title);
        topTitleText.setText(R.string.booking_detail);

        View topBackButtonLayout = findViewById(R.id.topBackButtonLayout);
        // Back-button clicks go to this activity's onClick, which it inherits from BaseActivity.
        topBackButtonLayout.setOnClickListener(this);
    }


    /**
     * Grid adapter for the campaign's SKUs, showing image, name, sub-name and price.
     */
    class RecGoodsAdapter extends BaseListAdapter<AppointDefSkuView> {

        int itemImageHeight;

        public RecGoodsAdapter() {
            super(BookingDetailActivity.this);
            // Integer math with the multiply done first, so a 1080-wide screen gives 2160 / 9 =
            // 240 rather than losing precision.
            itemImageHeight = DisplayUtil.getScreenWidth(BookingDetailActivity.this) * 2 / 9;
        }

        @Override
        protected View createView(LayoutInflater inflater, ViewGroup parent, int position) {
            return inflater.inflate(R.layout.layout_booking_detail_rec_goods_item, parent, false);
        }

        @Override
        protected void bindView(View view, int position) {
            AppointDefSkuView skuView = (AppointDefSkuView) getItem(position);
            ImageView goodsImageView = (ImageView) findView(view, R.id.goods_image_view);
            // The height is set on the existing layout params at every bind, so every cell's image
            // keeps the fixed height.
            goodsImageView.getLayoutParams().height = itemImageHeight;
            ImageDisplayHelper.getWaterfall(true).display(skuView.getMainSkuCloudPath(), goodsImageView);

            TextView titleTextView = (TextView) findView(view, R.id.goods_title_text_view);
            titleTextView.setText(skuView.getSkuName());

            TextView subTitleTextView = (TextView) findView(view, R.id.goods_sub_title_text_view);
            subTitleTextView.setText(skuView.getSubName());

            TextView priceTextView = (TextView) findView(view, R.id.goods_price_text_view);
            // The price is turned into a string and "元" is appended, so a price of 99 shows as
            // "99元".
            priceTextView.setText(new StringBuilder(String.valueOf(skuView.getSalesPrice())).append("元").toString());
        }
    }

}
