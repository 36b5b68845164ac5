/*
 * Detail screen for a trial activity that manages the bottom apply bar and its agreement popup. It
 * reads act_def_view and act_id from the intent; loadJoinStatus asks the server for the join
 * status, and the reply calls showAgreementView or showJoinedView to configure the inflated stub.
 * The apply button hands off to JoinClickListener, whose login and address screens return through
 * onActivityResult and lead to postJoin; the join reply then opens TrialIntentActivity.
 * agreementStub must be set before either show method runs.
 */
package com.landanex.shop.ui.homepage.trial;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landanex.shop.R;
import com.landanex.shop.bean.mall.AddrView;
import com.landanex.shop.bean.trial.ActDefView;
import com.landanex.shop.network.volley.VolleyService;
import com.landanex.shop.ui.base.BaseActivity;
import com.landanex.shop.util.DisplayUtil;
import com.landanex.shop.util.SharedPrefs;
import com.landanex.shop.util.StringUtils;

import java.lang.reflect.Method;

public class TrialDetailActivity extends BaseActivity {
    /**
     * Activity definition from the intent; when null, JoinStatusResponse fills it from the status
     * reply.
     */
    protected ActDefView actDefView;
    /**
     * Stub for the bottom bar, inflated at most once on the first show call.
     */
    protected ViewStub agreementStub;
    /**
     * Set by JoinStatusResponse: true for status 725, false for status 200 with a definition that
     * has not expired.
     */
    protected boolean joined;
    /**
     * Trial activity id from act_id; it goes into the status URL, the join form and the
     * TrialIntentActivity extras.
     */
    protected String actId;
    /**
     * Join id of the current user's application, or null when not joined.
     */
    protected String actJoinId;

    /**
     * Created on first use by ShowAgreementListener and reused afterwards.
     */
    AgreementPopup agreementPopup;
    /**
     * Bottom bar height plus status bar height, in pixels; the popup takes the rest of the screen
     * height.
     */
    private int popupHeight;
    private View agreementView;
    /**
     * Replaced on every setupView call and null until the first one, which is why the accessors
     * below check for null.
     */
    CheckBox protocolCheckBox;//报名协议选择框

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actDefView = (ActDefView) getIntent().getSerializableExtra("act_def_view");
        actId = getIntent().getStringExtra("act_id");
    }

    /**
     * Both show methods share one inflated view, because ViewStub.inflate can run only once; later
     * calls reconfigure the same layout.
     */
    protected void showAgreementView() {
        if (agreementView == null) {
            agreementView = agreementStub.inflate();
        }
        setupView(agreementView, null);
    }

    protected void showJoinedView(String actJoinId) {
        if (agreementView == null) {
            agreementView = agreementStub.inflate();
        }
        setupView(agreementView, actJoinId);
    }

    protected void hideAgreementView() {
        if (agreementView != null) {
            agreementView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置试用协议View
     *
     * @param agreementLay 试用协议View
     * @param actJoinId    报名id
     */
    private void setupView(View agreementLay, String actJoinId) {
        protocolCheckBox = (CheckBox) agreementLay.findViewById(R.id.trial_protocol_checkbox);

        // advise_checkbox defaults to true, so the box starts checked unless the caller passes
        // false, and every setupView call resets it.
        protocolCheckBox.setChecked(getIntent().getBooleanExtra("advise_checkbox", true));

        TextView agreeTxt = (TextView) agreementLay.findViewById(R.id.agree_textview);
        TextView termTxt = (TextView) agreementLay.findViewById(R.id.trial_term_textview);
        // The terms text opens the agreement popup; in joined mode this listener is cleared again
        // below.
        termTxt.setOnClickListener(new ShowAgreementListener(this, agreementLay));

        boolean trialExist = !TextUtils.isEmpty(actJoinId);
        Button trailButton = (Button) agreementLay.findViewById(R.id.free_trail_button);
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) trailButton.getLayoutParams();
        // A fresh LayoutParams copies only width and height, so rules added by an earlier call in
        // the other mode do not carry over.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(params1.width, params1.height);
        trailButton.setVisibility(View.VISIBLE);
        // Joined mode hides the checkbox and terms and centers a single view-my-wish button; apply
        // mode shows them and pins the button to the right edge with a 10dp margin.
        if (trialExist) {
            protocolCheckBox.setVisibility(View.INVISIBLE);
            termTxt.setVisibility(View.INVISIBLE);
            agreeTxt.setVisibility(View.INVISIBLE);
            termTxt.setOnClickListener(null);
            trailButton.setText(R.string.view_my_wish);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            trailButton.setLayoutParams(params);
        } else {
            protocolCheckBox.setVisibility(View.VISIBLE);
            termTxt.setVisibility(View.VISIBLE);
            agreeTxt.setVisibility(View.VISIBLE);
            trailButton.setText(R.string.trial_apply);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.setMargins(0, 0, DisplayUtil.dip2px(this, 10.0F), 0);
            trailButton.setLayoutParams(params);
        }

        // trialExist becomes the listener's clingFlag, so a joined user goes straight to the trial
        // intent while others go through login or address choice.
        trailButton.setOnClickListener(new JoinClickListener(this, trialExist, actJoinId));

        // measure(0, 0) measures with unspecified size to get the bar's natural height before
        // layout; a 150px bar with a 60px status bar gives popupHeight 210.
        agreementLay.measure(0, 0);
        popupHeight = agreementLay.getMeasuredHeight() + DisplayUtil.getStatusBarHeight(this);
    }

    /**
     * 报名协议选择框是否选择。
     *
     * @return true 选中 false 未选中
     */
    protected boolean isProtocolChecked() {
        // Returns false before setupView has run.
        return protocolCheckBox != null ? protocolCheckBox.isChecked() : false;

    }

    /**
     * 设置报名协议选择框是否 选中状态
     *
     * @param has 是选中 否
     */
    protected void setProtocolChecked(boolean has) {
        if (protocolCheckBox != null) {
            protocolCheckBox.setChecked(has);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results from login or address picking are ignored.
        if (resultCode != RESULT_OK) {
            return;
        }

        // 189 returns from the address picker opened by JoinClickListener; 190 returns from login.
        if (requestCode == 189) {
            if (data != null) {
                AddrView addrView = (AddrView) data.getSerializableExtra("addrView");
                // Nothing is sent without both an address and an activity id; the progress dialog
                // shown here is hidden later by JoinResponse.
                if (addrView != null && !TextUtils.isEmpty(actId)) {
                    showProgressDialog(getString(R.string.loading));
                    // The Handler is created on the main thread, so PostJoinRunnable runs there
                    // one second (1000 ms) later.
                    new Handler().postDelayed(new PostJoinRunnable(this, addrView), 1000);
                }
            }
        } else if (requestCode == 190) {
            // Reloads status with the activity id after login.
            loadJoinStatus(actId);
        }
    }

    /**
     * 提交试用申请
     *
     * @param actId 收货地址id
     */
    final void postJoin(String actId) {
        // JoinRequest supplies the form and JoinResponse handles the reply; despite its name, the
        // argument here holds the chosen address id.
        VolleyService.newInstance("https://api.shop.example/api/ec/act/v1/actJoins/add.htm").setDataParse(false).setRequest(new JoinRequest(this, actId)).setResponse(new JoinResponse(this)).doPost();
    }

    void openTrialIntent(String actJoinId, boolean hasJoined) {
        // cling_flag is true after a fresh join and false when opened for an existing application.
        Intent intent = new Intent(this, TrialIntentActivity.class);
        intent.putExtra("actId", actId);
        intent.putExtra("cling_flag", hasJoined);
        intent.putExtra("actJoinId", StringUtils.nullToEmpty(actJoinId));
        startActivity(intent);
    }

    /**
     * 获取报名状态
     *
     * @param id 活动id
     */
    protected void loadJoinStatus(String id) {
        String sid = SharedPrefs.getInstance(this).getString2("sid");
        // Both placeholders are replaced as plain text, so id "5" and sid "ab" give
        // .../get/5/ab.htm; id and sid must be non-null because String.replace throws on a null
        // replacement.
        String url = "https://api.shop.example/api/ec/act/v1/actJoins/get/{actId}/{sid}.htm".replace("{actId}", id).replace("{sid}", sid);
        VolleyService.newInstance(url).setDataParse(false).setRequest(new JoinStatusRequest(this)).setResponse(new JoinStatusResponse(this)).doGet();
    }

    void setTouchModal(PopupWindow popupWindow, boolean touchModal) {
        if (popupWindow != null) {
            try {
                // setTouchModal is looked up by reflection and made accessible; any failure is
                // only printed, and the popup keeps its default touch handling.
                Method method = PopupWindow.class.getDeclaredMethod("setTouchModal", boolean.class);
                method.setAccessible(true);
                method.invoke(popupWindow, touchModal);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Popup that covers the screen above the bottom bar with the agreement text; tapping its frame
     * layout dismisses it.
     */
    public class AgreementPopup extends PopupWindow {
        public AgreementPopup() {
            configure();

            buildContent();
        }

        private void configure() {
            setAnimationStyle(android.R.style.Animation_Activity);
            setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            // Height leaves room for the bar measured in setupView: a 1920px screen minus 210
            // gives 1710; if setupView has not run, popupHeight is 0 and the popup fills the
            // screen.
            setHeight(DisplayUtil.getScreenHeight(TrialDetailActivity.this) - popupHeight);

            setOutsideTouchable(false);
            setFocusable(true);
            setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.translucent)));
        }

        private void buildContent() {
            View agreement = getLayoutInflater().inflate(R.layout.layout_trial_agreement, null, false);
            ((FrameLayout) agreement.findViewById(R.id.frame_layout)).setOnClickListener(new DismissClickListener(this));
            ((TextView) agreement.findViewById(R.id.trial_agree_text_view)).setText(Html.fromHtml(getString(R.string.trial_agreement)));
            // The agreement string resource is parsed by Html.fromHtml, so its markup shows as
            // formatted text.
            setContentView(agreement);
        }
    }
}
