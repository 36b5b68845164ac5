/*
 * Result screen driven by the resultType extra. 0 means a successful booking, 1 is the default,
 * and any other value means the user has not joined. In onCreate the type picks the message, the
 * image and the action button's label, and onViewClick uses it to choose between sharing and going
 * home. Back and the title bar both return to BookingActivity. The application's session id and
 * user name survive recreation through the saved state.
 */
package com.landanex.shop.ui.homepage.booking;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.landanex.shop.R;
import com.landanex.shop.bean.booking.AppointDefView;
import com.landanex.shop.common.SKGShopApplication;
import com.landanex.shop.ui.base.BaseActivity;
import com.landanex.shop.util.image.ImageDisplayHelper;
import com.landanex.shop.util.share.ShareManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class BookingResultActivity extends BaseActivity {

    private AppointDefView appointDef;
    /**
     * Bundle keys under which onSaveInstanceState stores the application's session id and user
     * name.
     */
    private final String ruleUrlKey = "ruleUrl";
    private final String shareUrlKey = "shareUrl";
    /**
     * Defaults to 1 when the extra is absent.
     */
    private int resultType = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_result);
        initTitleBar();
        initResultView();

        // After recreation, writes the saved values back into the application singleton.
        if (savedInstanceState != null){
            SKGShopApplication.getInstance().setSessionId(savedInstanceState.getString(ruleUrlKey));
            SKGShopApplication.getInstance().setUserName(savedInstanceState.getString(shareUrlKey));
        }
    }

    /**
     * Converts the sale start from yyyy-MM-dd HH:mm:ss into the MM月dd日 pattern. A parse failure
     * returns an empty string.
     */
    private String formatSaleDate() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateStr = "";
        try {
            Date saleDate = format.parse(appointDef.getAppointDefSaleStart());
            SimpleDateFormat format2 = new SimpleDateFormat("MM月dd日");
            dateStr = format2.format(saleDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateStr;
    }

    private void initResultView() {
        resultType = getIntent().getIntExtra("resultType", 1);
        appointDef = (AppointDefView) getIntent().getSerializableExtra("appointDefView");
        Button nextActionBtn = (Button) findViewById(R.id.btn_next_action);
        TextView resultView = (TextView) findViewById(R.id.booking_result_text);
        // Only the success case uses the sale date and an image. It shows the appointment image,
        // or the product image when that is empty.
        if (resultType == 0) {
            resultView.setGravity(Gravity.LEFT);
            resultView.setText(getString(R.string.booking_success_hint, formatSaleDate()));
            ImageView skuImageView = (ImageView) findViewById(R.id.result_image_view);
            if (TextUtils.isEmpty(appointDef.getAppointImg())) {
                ImageDisplayHelper.getDefault().display(appointDef.getProductImg(), skuImageView);
            } else {
                ImageDisplayHelper.getDefault().display(appointDef.getAppointImg(), skuImageView);
            }
            nextActionBtn.setText(R.string.booking_share_weibo);
        } else if (resultType == 1) {
            resultView.setText(R.string.booking_failure_hint);
            nextActionBtn.setText(R.string.back_home);
        } else {
            // Every type other than 0 and 1 reads appointDef's name, so the extra must be present.
            resultView.setText(getString(R.string.no_booking, appointDef.getName()));
            nextActionBtn.setText(R.string.back_home);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Built in onStart, so the description is rebuilt each time the screen becomes visible.
        if (resultType == 0) {
            initDescText();
        }
    }

    private void initDescText() {
        TextView descView = (TextView) findViewById(R.id.booking_result_desc);
        descView.setMovementMethod(LinkMovementMethod.getInstance());
        // The definition name fills all three format slots.
        CharSequence text = String.format(getString(R.string.booking_success_desc), appointDef.getName(), appointDef.getName(), appointDef.getName());
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // The last six characters get a red color and a click span, and LinkMovementMethod makes
        // that span respond to taps. For a 40-character text, indices 34 to 40 are styled. The
        // formatted text must be at least six characters long, or setSpan throws.
        builder.setSpan(new ForegroundColorSpan(0xffcc1111), text.length() - 6, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ResultLinkClickableSpan(this), text.length() - 6, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        descView.setText(builder);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(ruleUrlKey,SKGShopApplication.getInstance().getSessionId());
        outState.putString(shareUrlKey,SKGShopApplication.getInstance().getUserName());
    }

    private void initTitleBar() {
        TextView topTitleText = (TextView) findViewById(R.id.title);
        topTitleText.setText(R.string.booking);
        View topbackBtnletLay = findViewById(R.id.topBackButtonLayout);
        topbackBtnletLay.setOnClickListener(new ResultBackClickListener(this));
    }


    public void onViewClick(View v) {
        if (v.getId() == R.id.btn_next_action) {
            if (resultType == 0) {
                shareResult();
            } else if (resultType == 1) {
                goHome();
            } else {
                backHome();
            }
        }
    }

    /**
     * 分享到新浪微博
     */
    private void shareResult() {
        // -1 means no fallback icon. The bundled icon is used only when the stored user name is
        // empty.
        int defaultIconResId = -1;
        if (TextUtils.isEmpty(SKGShopApplication.getInstance().getUserName())) {
            defaultIconResId = R.drawable.ic_free_buy_share;
        }

        // The application's user name value is passed as the share URL and is also appended to the
        // share text.
        String shareUrl = SKGShopApplication.getInstance().getUserName();
        ShareManager.getInstance(getApplicationContext()).shareToSina(
                this,
                shareUrl,
                appointDef.getName(),
                buildShareText(appointDef.getName(), shareUrl),
                appointDef.getProductImg(),
                defaultIconResId, null, null, null, null
        );
    }

    private String buildShareText(String title, String shareUrl){
        StringBuilder builder = new StringBuilder();
        // Fixed tag, then title, then URL, joined with no separators.
        builder.append("#Acme预售#").append(title).append(shareUrl);
        return builder.toString();
    }

    private void backHome(){
        goHome();
    }

    @Override
    public void onBackPressed() {
        goHome();
    }

    final void goHome() {
        Intent intent = new Intent(this, BookingActivity.class);
        // CLEAR_TOP reuses an existing BookingActivity and finishes the activities above it, and
        // finish also closes this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

}
