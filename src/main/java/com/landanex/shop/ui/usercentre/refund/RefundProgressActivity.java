/*
 * Shows the progress of one after-sale case, either a money refund or a goods return. The
 * "refundMoney" intent extra picks which, and "refundId" identifies the case. loadProgress fetches
 * a refund by GET and a return by POST. bindRefundEntity and bindReturnEntity fill the shared
 * description, audit-result, payment and image views. Two adapters render status logs as a
 * timeline whose last row is highlighted. For returns, onViewClick checks the courier form and
 * submitPostage sends it.
 */
package com.landanex.shop.ui.usercentre.refund;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.landanex.shop.R;
import com.landanex.shop.adapter.BaseListAdapter;
import com.landanex.shop.bean.refund.RefundEntityView;
import com.landanex.shop.bean.refund.RefundImgView;
import com.landanex.shop.bean.refund.RefundLogView;
import com.landanex.shop.bean.refund.ReturnEntityView;
import com.landanex.shop.bean.refund.ReturnImgView;
import com.landanex.shop.bean.refund.ReturnLogView;
import com.landanex.shop.common.ShopTexts.RefundStatusText;
import com.landanex.shop.common.ShopTexts.ServiceOrderText;
import com.landanex.shop.network.volley.VolleyService;
import com.landanex.shop.ui.base.BaseActivity;
import com.landanex.shop.util.DisplayUtil;
import com.landanex.shop.util.ToastUtils;
import com.landanex.shop.util.image.ImageDisplayHelper;

import java.util.ArrayList;
import java.util.List;

public class RefundProgressActivity extends BaseActivity {

    /**
     * Set from the "refundId" extra; it is null when the extra is absent.
     */
    String refundId;
    /**
     * Defaults to false, so an intent without the extra is treated as a goods return.
     */
    private boolean isRefundMoney;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_progress);
        readIntentExtras();
        initViews();
        // Must follow readIntentExtras, because loadProgress branches on isRefundMoney and uses
        // refundId.
        loadProgress();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        ((ScrollView) findViewById(R.id.my_scroll_view)).smoothScrollTo(0, 0);
    }

    private void readIntentExtras() {
        refundId = getIntent().getStringExtra("refundId");
        isRefundMoney = getIntent().getBooleanExtra("refundMoney", false);
    }

    private void loadProgress() {

        if (isRefundMoney) {
            // refundId replaces the {refundEntityId} placeholder in the path; the reply is read
            // under the "refundEntityView" key as a RefundEntityView.
            VolleyService.newInstance("https://api.shop.example/api/ec/aftersale/v1/refundEntitys/{refundEntityId}.htm".replace("{refundEntityId}", refundId))
                    .setJsonKey("refundEntityView")
                    .setTypeClass(RefundEntityView.class)
                    .setRequest(new RefundProgressRequest(RefundProgressActivity.this))
                    .setResponse(new RefundProgressResponse(RefundProgressActivity.this))
                    .doGet();
        } else {
            // Data parsing is turned off and no type class is set here; the request is built by
            // RefundDetailRequest.
            VolleyService.newInstance("https://api.shop.example/api/ec/aftersale/v1/returnEntitys/get.htm")
                    .setDataParse(false)
                    .setRequest(new RefundDetailRequest(RefundProgressActivity.this))
                    .setResponse(new RefundProgressDetailResponse(RefundProgressActivity.this))
                    .doPost();
        }
    }

    ListView handleProgressList;

    /**
     * 按状态筛选日志
     */
    ArrayList<ReturnLogView> filterValidLogs(ArrayList<ReturnLogView> returnLogViews) {

        // Returns a new list that keeps only the logs accepted by
        // ServiceOrderText.isNotServicePass, in their original order; the input list isn't
        // changed, and an empty input gives an empty list.
        ArrayList<ReturnLogView> arrayList = new ArrayList<ReturnLogView>();
        for (ReturnLogView logView : returnLogViews) {
            if (ServiceOrderText.isNotServicePass(logView.getStatus()))
                arrayList.add(logView);
        }
        return arrayList;
    }

    void bindReturnEntity(ReturnEntityView returnEntity) {


        //1、当客户发送物流单号或者运营审核通过之后，客户才能发送物流信息
        //2、当没有物流单号时，客户提交物流信息
        //3、当有物流单号时，显示客户发送的物流信息

        //==快递相关===
        ViewStub viewStub = (ViewStub) findViewById(R.id.exress_view_stub);
        // A non-empty tracking number means courier details were already submitted.
        boolean hasMailNo = !TextUtils.isEmpty(returnEntity.getTrackingNo());

        // Example: status "mgr_pass" with no tracking number inflates the stub and shows the
        // submit form; any status with a tracking number shows the courier details; any other
        // status without one leaves the stub uninflated.
        if ("mgr_pass".equals(returnEntity.getStatus()) || hasMailNo) {//状态是运营审核通过或者有物流信息
            // A ViewStub can be inflated only once and is then replaced in the layout, so this
            // method must run at most once per screen.
            viewStub.inflate();//显示出隐藏的快递相关View
            View postSubmitLayout = findViewById(R.id.submit_postage_layout);//提交物流信息相关的View
            View postDetailLayout = findViewById(R.id.postage_detail_layout);//物流信息被显示时的View

            if (hasMailNo) {//已经提交运单号
                postSubmitLayout.setVisibility(View.GONE);
                postDetailLayout.setVisibility(View.VISIBLE);
                //显示
                TextView postNameView = (TextView) findViewById(R.id.post_name_text_view);
                TextView postOrderView = (TextView) findViewById(R.id.post_order_num_text_view);
                postNameView.setText(String.format("快递公司：%s", returnEntity.getShipName()));
                postOrderView.setText(String.format("快递单号：%s", returnEntity.getTrackingNo()));

            } else {//没有运单号
                postSubmitLayout.setVisibility(View.VISIBLE);
                postDetailLayout.setVisibility(View.GONE);
            }
        }

        //退款信息
        if (!TextUtils.isEmpty(returnEntity.getPayType()) && !TextUtils.isEmpty(returnEntity.getAccount())) {
            // Shown only when both pay type and account are non-empty; otherwise the pay block
            // keeps its layout default.
            findViewById(R.id.pay_info_layout).setVisibility(View.VISIBLE);

            TextView accountView = (TextView) findViewById(R.id.pay_account_text_view);
            TextView amountView = (TextView) findViewById(R.id.pay_amount_text_view);
            // The pay type is shown as received, unlike in bindRefundEntity, which maps it through
            // getPayTypeName.
            accountView.setText(String.format("%s：%s", returnEntity.getPayType(), returnEntity.getAccount()));
            // The amount is formatted to two decimals, so 12.5 shows as 12.50 after the label.
            amountView.setText(String.format("退还邮费：￥%.2f", returnEntity.getRefundAmount()));

        }

        //售后服务商返回结果
        View checkIdealLayout = findViewById(R.id.check_ideal_layout);//审核结果
        TextView problemDescView = (TextView) findViewById(R.id.problem_desc_text_view);//故障描述
        TextView checkIdealsView = (TextView) findViewById(R.id.check_ideals_text_view);//审核结果
        // Always overwritten with the return comment; a null comment leaves the view empty.
        problemDescView.setText(returnEntity.getReturnComment());
        // "not_pass" takes precedence, so its rejection comment shows even when a return address
        // exists; with neither, the result block keeps its layout default visibility.
        if ("not_pass".equals(returnEntity.getStatus())) {//审核不通过，显示审核意见
            checkIdealLayout.setVisibility(View.VISIBLE);
            checkIdealsView.setText(returnEntity.getNotPassComment());
        } else if (!TextUtils.isEmpty(returnEntity.getReturnAddr())) {//寄件地址
            checkIdealLayout.setVisibility(View.VISIBLE);
            checkIdealsView.setText(getString(R.string.refund_goods_check_ideals, returnEntity.getReturnAddr()));
        }

    }

    /**
     * 显示图片
     */
    void showReturnImages(List<ReturnImgView> imgViews) {
        View scrollView = findViewById(R.id.refund_img_scroll_view);

        // A null or empty list hides the whole image strip and returns without touching the
        // gallery's existing children.
        if (imgViews == null || imgViews.size() <= 0) {
            scrollView.setVisibility(View.GONE);
            return;
        }

        scrollView.setVisibility(View.VISIBLE);
        LinearLayout imageGallary = (LinearLayout) findViewById(R.id.refund_img_layout);
        // Clears earlier thumbnails, so repeated calls replace the gallery rather than extend it.
        imageGallary.removeAllViews();

        for (ReturnImgView imgView : imgViews) {
            String path = imgView.getCloudPath();
            imageGallary.addView(createImageView(path));
        }
    }

    /**
     * 创建一个代表一个图片的View
     */
    private ImageView createImageView(String imagePath) {

        // Each thumbnail is an 80 dp square converted through DisplayUtil.dip2px; the 5 dp margin
        // goes on top, right and bottom, leaving no gap on the left.
        int imgWidth = DisplayUtil.dip2px(this, 80.0F);
        int margin = DisplayUtil.dip2px(this, 5.0F);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imgWidth, imgWidth);
        params.setMargins(0, margin, margin, margin);

        ImageView imageView = new ImageView(this);
        // FIT_XY stretches each image to fill the square, ignoring its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setLayoutParams(params);
        ImageDisplayHelper.getDefault().display(imagePath, imageView);

        // Each thumbnail's click listener keeps the path it was built from.
        imageView.setOnClickListener(new RefundImageClickListener(this,imagePath));

        return imageView;
    }

    /**
     * "alipay" maps to the Alipay label and "bank" to the bank-transfer label; any other value,
     * null included, falls back to a generic refund-account label.
     */
    private String getPayTypeName(String payType) {
        if ("alipay".equals(payType)) {
            return "支付宝";
        } else if ("bank".equals(payType)) {
            return "银行转账";
        } else {
            return "退款账号";
        }
    }

    void bindRefundEntity(RefundEntityView refundEntity) {

        View checkIdealLayout = findViewById(R.id.check_ideal_layout);
        TextView problemDescView = (TextView) findViewById(R.id.problem_desc_text_view);
        TextView checkIdealsView = (TextView) findViewById(R.id.check_ideals_text_view);

        //获取审核意见及问题描述
        if (refundEntity.getRefundLogViews() != null) {
            // Walks every log in order, and a later match overwrites an earlier one, so the last
            // customer problem and the last audit comment win.
            String auditComment = null, problem = null;
            for (RefundLogView logView : refundEntity.getRefundLogViews()) {
                // A log entering the awaiting status carries the customer's problem and photos,
                // and a log leaving it carries the audit comment; a log whose destination is
                // awaiting is never checked as an audit log.
                if (RefundStatusText.isAwaiting(logView.getDestStatus())) {
                    problem = logView.getComment();//客户描述的问题
                    // Called once for each matching log, and each call rebuilds the gallery, so
                    // only the last match's images remain; if no log matches, the image strip is
                    // left untouched.
                    showRefundImages(logView.getRefundImgViews());
                } else if (RefundStatusText.isAwaiting(logView.getSrcStatus())) {//审核意见
                    auditComment = logView.getComment();
                }
            }
            // Empty values keep whatever the views already show, so the audit block stays at its
            // layout default when no comment is found.
            if (!TextUtils.isEmpty(problem))
                problemDescView.setText(problem);
            if (!TextUtils.isEmpty(auditComment)) {
                checkIdealLayout.setVisibility(View.VISIBLE);
                checkIdealsView.setText(auditComment);
            }
        }

        //显示退款信息
        if (RefundStatusText.isProcessingOrDone(refundEntity.getStatus())) {

            // Runs only when RefundStatusText.isProcessingOrDone accepts the entity's status.
            View payInfoLayout = findViewById(R.id.pay_info_layout);
            TextView accountTextView = (TextView) findViewById(R.id.pay_account_text_view);
            TextView amountTextView = (TextView) findViewById(R.id.pay_amount_text_view);

            // "manual" shows the mapped pay type, account and amount; "auto" shows a fixed
            // original-account message and hides the amount; any other type leaves the pay block
            // untouched.
            String refundType = refundEntity.getRefundType();
            if ("manual".equals(refundType)) {//人工退款
                payInfoLayout.setVisibility(View.VISIBLE);
                accountTextView.setText(String.format("%s：%s", getPayTypeName(refundEntity.getPayType()), refundEntity.getAccount()));
                amountTextView.setText(String.format("退款金额：￥%.2f", refundEntity.getRefundAmount()));

            } else if ("auto".equals(refundType)) {//自动

                payInfoLayout.setVisibility(View.VISIBLE);
                accountTextView.setText(R.string.refund_money_to_orgin_pay_account);
                amountTextView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Works like showReturnImages but for refund images: a null or empty list hides the strip, and
     * otherwise the gallery is rebuilt from each image's cloud path.
     */
    private void showRefundImages(List<RefundImgView> imgViews) {
        View scrollView = findViewById(R.id.refund_img_scroll_view);

        if (imgViews == null || imgViews.size() <= 0) {
            scrollView.setVisibility(View.GONE);
            return;
        }

        scrollView.setVisibility(View.VISIBLE);
        LinearLayout imageGallary = (LinearLayout) findViewById(R.id.refund_img_layout);
        imageGallary.removeAllViews();

        for (RefundImgView imgView : imgViews) {
            String path = imgView.getCloudPath();
            imageGallary.addView(createImageView(path));
        }
    }

    /**
     * Draws return logs as a timeline; isReturnMode is passed with each status to
     * ServiceOrderText.getServiceMessage to pick the message text.
     */
    class ReturnLogAdapter extends BaseListAdapter<ReturnLogView> {
        boolean isReturnMode;

        public ReturnLogAdapter(Context context, ArrayList<ReturnLogView> list, boolean returnLog) {
            super(context, list);
            isReturnMode = returnLog;
        }

        @Override
        protected View createView(LayoutInflater inflater, ViewGroup parent, int position) {
            return inflater.inflate(R.layout.layout_refund_handle_progress_item, parent, false);
        }

        @Override
        protected void bindView(View convertView, int position) {
            ReturnLogView returnLog = getItem(position);

            TextView contentView = findView(convertView, R.id.handle_content_text_view);
            // The row text comes from the status and the mode flag, not from any comment stored in
            // the log.
            String message = ServiceOrderText.getServiceMessage(returnLog.getStatus(), isReturnMode);
            contentView.setText(message);

            TextView datetimeView = findView(convertView, R.id.handle_datetime_text_view);
            datetimeView.setText(returnLog.getCreateTime());

            ImageView handleProgressPoint = findView(convertView, R.id.handle_progress_point_text_view);
            // Only the last position is drawn in red with the small circle marker, and every other
            // row is gray; for example, with four logs position 3 is red and positions 0 to 2 are
            // gray.
            if (position == getCount() - 1) {
                contentView.setTextColor(getResources().getColor(R.color.red));
                datetimeView.setTextColor(getResources().getColor(R.color.red));
                handleProgressPoint.setBackgroundResource(R.drawable.small_cricle);
            } else {
                contentView.setTextColor(getResources().getColor(R.color.font_color_gray_shallow));
                datetimeView.setTextColor(getResources().getColor(R.color.font_color_gray_shallow));
                handleProgressPoint.setBackgroundResource(R.drawable.shape_gray_circle_point_bg);
            }
            View divideLine = findView(convertView, R.id.divide_line);
            // INVISIBLE rather than GONE hides the last row's connector line but keeps its space
            // in the layout.
            if (position == items.size() - 1) {
                divideLine.setVisibility(View.INVISIBLE);
            } else {
                divideLine.setVisibility(View.VISIBLE);
            }

        }
    }


    /**
     * Same timeline as ReturnLogAdapter, but each message comes only from the log's destination
     * status through RefundStatusText.getRefundMessage.
     */
    class RefundLogAdapter extends BaseListAdapter<RefundLogView> {

        public RefundLogAdapter(Context context, List<RefundLogView> list) {
            super(context, list);
        }

        @Override
        protected View createView(LayoutInflater inflater, ViewGroup parent, int position) {
            return inflater.inflate(R.layout.layout_refund_handle_progress_item, parent, false);
        }

        @Override
        protected void bindView(View convertView, int position) {
            RefundLogView refundLogView = getItem(position);

            TextView contentView = findView(convertView, R.id.handle_content_text_view);
            String message = RefundStatusText.getRefundMessage(refundLogView.getDestStatus());
            contentView.setText(message);

            TextView datetimeView = findView(convertView, R.id.handle_datetime_text_view);
            datetimeView.setText(refundLogView.getCreateTime());

            ImageView handleProgressPoint = findView(convertView, R.id.handle_progress_point_text_view);
            // As in ReturnLogAdapter, only the final position gets the red text and the circle
            // marker.
            if (position == getCount() - 1) {
                contentView.setTextColor(getResources().getColor(R.color.red));
                datetimeView.setTextColor(getResources().getColor(R.color.red));
                handleProgressPoint.setBackgroundResource(R.drawable.small_cricle);
            } else {
                contentView.setTextColor(getResources().getColor(R.color.font_color_gray_shallow));
                datetimeView.setTextColor(getResources().getColor(R.color.font_color_gray_shallow));
                handleProgressPoint.setBackgroundResource(R.drawable.shape_gray_circle_point_bg);
            }
            View divideLine = findView(convertView, R.id.divide_line);
            if (position == items.size() - 1) {
                divideLine.setVisibility(View.INVISIBLE);
            } else {
                divideLine.setVisibility(View.VISIBLE);
            }

        }
    }

    private void initViews() {
        ((TextView) findViewById(R.id.title)).setText(R.string.query_progress);
        findViewById(R.id.topBackButtonLayout).setOnClickListener(this);
        handleProgressList = (ListView) findViewById(R.id.handle_progress_list_view);
    }

    /**
     * 提交邮费单号
     */
    public void onViewClick(View view) {
        // Only the courier form's submit button is handled; any other id does nothing.
        if (view.getId() == R.id.apply_submit_button) {
            EditText postNameEdit = (EditText) findViewById(R.id.postage_name_edit);
            EditText postOrderEdit = (EditText) findViewById(R.id.postage_order_num_edit);
            // The courier name is checked before the tracking number; an empty field gets focus
            // and a toast showing its hint, and submission stops there.
            if (TextUtils.isEmpty(postNameEdit.getText().toString())) {
                postNameEdit.requestFocus();
                ToastUtils.showToast(postNameEdit.getHint().toString());
                return;
            }
            if (TextUtils.isEmpty(postOrderEdit.getText().toString())) {
                postOrderEdit.requestFocus();
                ToastUtils.showToast(postOrderEdit.getHint().toString());
                return;
            }
            // Arguments go tracking number first, then courier name, matching submitPostage's
            // parameter order.
            submitPostage(postOrderEdit.getText().toString(), postNameEdit.getText().toString());
        }
    }

    private void submitPostage(String trackingNo, String shipName) {
        // The progress dialog is shown before the request is sent.
        showProgressDialog(getString(R.string.submiting));
        // Posts the tracking number and courier name through RefundShipRequest; RefundShipResponse
        // receives the reply together with this activity.
        VolleyService.newInstance("https://api.shop.example/api/ec/aftersale/v1/returnEntitys/update.htm")
                .setRequest(new RefundShipRequest(this, trackingNo, shipName))
                .setResponse(new RefundShipResponse(this))
                .doPost();
    }

}
