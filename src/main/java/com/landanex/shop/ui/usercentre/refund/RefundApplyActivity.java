/*
 * Collects one after-sales application and sends it once any chosen pictures are stored. onCreate
 * reads the RefundTempOrder extra, sizes thumbnails, binds the views and runs RefundTypeSwitcher.
 * The type and reason rows open AddressLocationDialog pickers, and the add button opens the
 * gallery, whose picks become thumbnails and entries in imagePaths. submit checks the form, then
 * either posts at once or starts one upload per picture, counting them in pendingUploads.
 * onUploadsFinished moves back to the UI thread for submitApplication, whose request objects
 * receive the activity.
 */
package com.landanex.shop.ui.usercentre.refund;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landanex.shop.R;
import com.landanex.shop.bean.refund.RefundTempOrder;
import com.landanex.shop.common.ShopTexts;
import com.landanex.shop.component.AddressLocationDialog;
import com.landanex.shop.network.ImageUploader;
import com.landanex.shop.network.volley.VolleyService;
import com.landanex.shop.ui.base.BaseActivity;
import com.landanex.shop.ui.common.UpdateDialog;
import com.landanex.shop.ui.common.WebImageView;
import com.landanex.shop.ui.usercentre.FeedbackImageView;
import com.landanex.shop.util.DisplayUtil;
import com.landanex.shop.util.ToastUtils;
import com.landanex.shop.util.image.BitmapUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * After-sales application, started by the two order lists for request code 100 with the "RefundTempOrder" extra:
 * a return or exchange of one goods line, or a money refund of a whole order. Chosen pictures are stored in the
 * cloud storage first; the form goes out when the last one is stored, and RESULT_OK tells the list to reload.
 */
public class RefundApplyActivity extends BaseActivity implements FeedbackImageView.ImageDeleteListener {

    /** Reasons offered for a goods return or exchange; optionNames is the same list. */
    static final String[] itemKeys = {"商品质量问题", "商品与描述不符", "收到的商品破损", "发错货", "其他原因"};
    static final String[] optionNames = itemKeys;
    /** Reasons offered for a money refund. */
    static final String[] optionKeys = {"不想买了", "订单信息填写错误", "其他原因"};
    /** Service types: the names shown and the bizType values sent; pairKeys and pairValues are the same lists. */
    static final String[] typeNames = {"退货", "换货"};
    /**
     * Paired by index: typeNames[0] is shown and typeValues[0], "return", is sent.
     */
    static final String[] typeValues = {"return", "exchange"};
    static final String[] pairKeys = typeNames;
    static final String[] pairValues = typeValues;

    /**
     * Read once in onCreate and used without a null check by initViews and every later step, so
     * the extra is required.
     */
    RefundTempOrder refundEntity;
    /**
     * submit treats a null tag on this view as no type chosen.
     */
    TextView typeView;
    TextView reasonView;
    TextView shipAmountView;
    TextView skuCountView;
    EditText commentEdit;
    ViewGroup imageContainer;
    /** Storage keys of the pictures stored in this submit; the upload callbacks add to it from their threads. */
    List<String> uploadedPaths = Collections.synchronizedList(new ArrayList<String>());
    /** Pictures of this submit not stored yet. */
    int pendingUploads;
    /** Local paths of the chosen pictures; each thumbnail in imageContainer has its path as tag. */
    ArrayList<String> imagePaths = new ArrayList<String>();
    /**
     * Thumbnail side in pixels, used both for the view size and as the decode bound.
     */
    private int imageSize;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_apply);
        refundEntity = (RefundTempOrder) getIntent().getSerializableExtra("RefundTempOrder");
        // 70dp in pixels: at density 2.0 that is (int)(140 + 0.5) = 140.
        imageSize = DisplayUtil.dip2px(this, 70.0F);
        // Must run first, because showReturnGoodsView writes to skuCountView, which initViews
        // looks up.
        initViews();
        // onCreate already runs on the UI thread, so runOnUiThread runs the switcher at once
        // rather than posting it.
        runOnUiThread(new RefundTypeSwitcher(this));
    }

    private void initViews() {
        typeView = (TextView) findViewById(R.id.refund_type_text_view);
        reasonView = (TextView) findViewById(R.id.refund_reason_text_view);
        shipAmountView = (TextView) findViewById(R.id.ship_amount_edit);
        skuCountView = (TextView) findViewById(R.id.refund_count_edit);
        commentEdit = (EditText) findViewById(R.id.refund_comment_edit);
        imageContainer = (ViewGroup) findViewById(R.id.refund_image_container);

        ((WebImageView) findViewById(R.id.goods_image_view)).loadImage(refundEntity.getMainCloudUrl());
        ((TextView) findViewById(R.id.goods_name_text_view)).setText(refundEntity.getSkuName());
        ((TextView) findViewById(R.id.num_text_view)).setText(getString(R.string.goods_count_show, refundEntity.getCount()));
        ((TextView) findViewById(R.id.refund_pay_name_text_view)).setText(getString(R.string.refund_pay_name_show,
                TextUtils.isEmpty(refundEntity.getPayName()) ? "" : refundEntity.getPayName()));

        findViewById(R.id.topBackButtonLayout).setOnClickListener(this);
        findViewById(R.id.refund_type_layout).setOnClickListener(this);
        findViewById(R.id.refund_reason_layout).setOnClickListener(this);
        findViewById(R.id.add_image_button).setOnClickListener(this);
        findViewById(R.id.refund_submit_button).setOnClickListener(this);
    }

    /** Money refund: the whole order's amount; no type, count or postage. */
    void showRefundMoneyView() {
        ((TextView) findViewById(R.id.title)).setText(R.string.apply_refund_money);
        findViewById(R.id.refund_type_layout).setVisibility(View.GONE);
        findViewById(R.id.refund_count_layout).setVisibility(View.GONE);
        findViewById(R.id.ship_amount_layout).setVisibility(View.GONE);
        findViewById(R.id.refund_amount_layout).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.refund_amount_text_view)).setText(String.format("￥%.2f", refundEntity.getTotalAmount()));
    }

    /** Return or exchange: type, count (at most what is not applied for yet) and the postage paid to send it back. */
    void showReturnGoodsView() {
        ((TextView) findViewById(R.id.title)).setText(R.string.refund_apply_service);
        findViewById(R.id.refund_type_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.refund_count_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.ship_amount_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.refund_amount_layout).setVisibility(View.GONE);
        // Count still open for service: 3 bought with 1 already applied for shows 2.
        skuCountView.setText(String.valueOf(refundEntity.getCount() - refundEntity.getApplyCount()));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.topBackButtonLayout) {
            showExitDialog();
        } else if (view.getId() == R.id.refund_type_layout) {
            List<HashMap<String, String>> types = new ArrayList<HashMap<String, String>>();
            types.add(new RefundApplyKeyValueMap());
            types.add(new TypeOptionMap(this));
            // The "key" argument names the map entry shown for each row, and TypeSelectCallback
            // receives the pick.
            AddressLocationDialog.create(this, new TypeSelectCallback(this)).showItems("key", types);
        } else if (view.getId() == R.id.refund_reason_layout) {
            List<HashMap<String, String>> reasons = new ArrayList<HashMap<String, String>>();
            // Money refunds offer three reasons handled by ReasonTextCallback; goods services
            // offer five handled by ReasonSelectCallback.
            if (refundEntity.isRefundMoney()) {
                reasons.add(new RefundApplyFourthKeyMap());
                reasons.add(new RefundApplyFifthKeyMap());
                reasons.add(new RefundApplySixthKeyMap());
                AddressLocationDialog.create(this, new ReasonTextCallback(this)).showItems("key", reasons);
            } else {
                reasons.add(new FirstOptionMap(this));
                reasons.add(new SecondOptionMap(this));
                reasons.add(new RefundApplyFirstKeyMap());
                reasons.add(new RefundApplySecondKeyMap());
                reasons.add(new RefundApplyThirdKeyMap());
                AddressLocationDialog.create(this, new ReasonSelectCallback(this)).showItems("key", reasons);
            }
        } else if (view.getId() == R.id.add_image_button) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // Request code 2 is the code onActivityResult checks for a picked picture.
            startActivityForResult(intent, 2);
        } else if (view.getId() == R.id.refund_submit_button) {
            submit();
        }
    }

    @Override
    public void onBackPressed() {
        // The back key goes through the same confirmation as the title bar's back button instead
        // of leaving at once.
        showExitDialog();
    }

    private void showExitDialog() {
        UpdateDialog dialog = new UpdateDialog(this, 2, getString(R.string.refund_exit_title),
                getString(R.string.refund_exit_confirm), new ExitConfirmListener(this), null);
        dialog.show();
    }

    void confirmExit() {
        // No result is set, so the list that started this screen does not see RESULT_OK and does
        // not reload.
        finish();
    }

    /** The form stays as it was filled in. */
    void cancelExit() {
    }

    /** A type (returns only) and a reason are needed; each empty one shows its hint. */
    private void submit() {
        // The type row is hidden for money refunds, so only goods services need a type.
        if (!refundEntity.isRefundMoney() && typeView.getTag() == null) {
            // The field's hint doubles as the message for a missing value.
            ToastUtils.showToast(typeView.getHint().toString());
            return;
        }
        if (TextUtils.isEmpty(reasonView.getText().toString())) {
            ToastUtils.showToast(reasonView.getHint().toString());
            return;
        }
        showProgressDialog(getString(R.string.submiting), false);
        // Keys from an earlier submit are dropped, so a retry sends only this round's pictures.
        uploadedPaths.clear();
        if (imagePaths.isEmpty()) {
            // Without pictures nothing waits on uploads, so pendingUploads is left untouched.
            submitApplication();
            return;
        }
        // Set before any upload starts, so every callback counts down from the full number of
        // pictures.
        pendingUploads = imagePaths.size();
        for (String path : imagePaths) {
            // Stored as "GI_" plus the file name: "/x/y/a.png" gives "GI_a.png".
            String key = "GI_" + path.substring(path.lastIndexOf("/") + 1);
            // The callback gets the local path so it can find that picture's thumbnail by tag.
            ImageUploader.getInstance(this).uploadAsync(key, path, new RefundUploadCallback(this, path));
        }
    }

    /** Called on the upload's thread when the last picture is stored. */
    void onUploadsFinished() {
        // Uploads finish on their own threads. The requests are started from the UI thread here,
        // as they are on the path without pictures.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                submitApplication();
            }
        });
    }

    /**
     * The submit URLs were known only to this screen, which was missing; they follow the after-sales endpoints the app
     * names (aftersale/v1/returnEntitys/get, returnEntitys/update, refundEntitys/{id}): a POST to the collection.
     */
    private void submitApplication() {
        // The kind of order picks both the endpoint and the request and response classes.
        if (refundEntity.isRefundMoney()) {
            VolleyService.newInstance("https://api.shop.example/api/ec/aftersale/v1/refundEntitys.htm")
                    .setRequest(new RefundEntityRequest(this))
                    .setResponse(new RefundEntityResponse(this))
                    .doPost();
        } else {
            VolleyService.newInstance("https://api.shop.example/api/ec/aftersale/v1/returnEntitys.htm")
                    .setRequest(new RefundApplyRequest(this))
                    .setResponse(new RefundApplyResponse(this))
                    .doPost();
        }
    }

    /** The stored pictures' URLs, comma separated ("" without pictures). */
    String getImageUrls() {
        StringBuilder urls = new StringBuilder();
        // A synchronized list must be locked by hand while iterating; otherwise an upload callback
        // adding a key could break the loop.
        synchronized (uploadedPaths) {
            for (String key : uploadedPaths) {
                if (urls.length() > 0) {
                    urls.append(",");
                }
                // Keys are in the order the uploads finished, not the order the pictures were
                // chosen. Two keys give two URLs joined by one comma.
                urls.append(ShopTexts.ImageUrls.buildImageUrl(key));
            }
        }
        return urls.toString();
    }

    /** Request code 2: a picture chosen in the gallery becomes a thumbnail. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 2 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            String path = getImagePath(data.getData());
            // A path that cannot be found skips decoding; otherwise the bitmap is sampled down to
            // about the thumbnail size.
            Bitmap bitmap = path == null ? null : BitmapUtil.decodeSampled(path, imageSize, imageSize);
            // Nothing is added when the picture cannot be read, so imagePaths and the thumbnails
            // stay in step.
            if (bitmap == null) {
                ToastUtils.showToast(R.string.refund_image_not_found);
                return;
            }
            addImageView(bitmap, path);
        }
    }

    private String getImagePath(Uri uri) {
        // A file URI already holds the path; content URIs are looked up in the media store's DATA
        // column.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        // The resolver can return null, which is treated like a missing picture.
        if (cursor == null) {
            return null;
        }
        try {
            // An empty cursor gives null, and the finally block closes the cursor on every path.
            return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)) : null;
        } finally {
            cursor.close();
        }
    }

    private void addImageView(Bitmap bitmap, String path) {
        // This activity is passed as the ImageDeleteListener, whose onDelete takes a path.
        FeedbackImageView imageView = new FeedbackImageView(this, this, null, bitmap);
        imageView.imageView.setLayoutParams(new RelativeLayout.LayoutParams(imageSize, imageSize));
        // RefundUploadCallback finds the thumbnail by this tag to show the upload's progress.
        imageView.setTag(path);
        imageView.imageUrl = path;
        imageContainer.addView(imageView);
        // Picking the same picture twice adds it twice. onDelete then removes one path and the
        // first thumbnail with that tag at a time.
        imagePaths.add(path);
    }

    @Override
    public void onDelete(String path) {
        imagePaths.remove(path);
        // The path and its thumbnail are removed together, keeping the upload list equal to what
        // is shown.
        imageContainer.removeView(imageContainer.findViewWithTag(path));
    }
}
