/*
 * Shows the agent page: it lets a signed-in member apply to become an agent, generate an agent
 * cash coupon and share that coupon's QR code. onResume loads the member attributes once a session
 * id is stored. Each button press first passes through the host activity's login check and then
 * starts one network call, and the response object for each call receives this fragment.
 * showAgentCoupon, loadCashEntitys and showAgentResult are package-private and are not called
 * inside this class. They render from the shared member field, so member must be filled before
 * they run.
 */
package com.landanex.shop.ui.homepage.agent;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.landanex.shop.R;
import com.landanex.shop.bean.CouponEntityView;
import com.landanex.shop.bean.UserFileInfo;
import com.landanex.shop.bean.me.MeEntityView;
import com.landanex.shop.bean.me.MemberView;
import com.landanex.shop.common.SKGShopApplication;
import com.landanex.shop.network.volley.VolleyService;
import com.landanex.shop.ui.base.BaseFragment;
import com.landanex.shop.util.SharedPrefs;
import com.landanex.shop.util.ToastUtils;

public class AgentFragment extends BaseFragment implements View.OnClickListener {

    View agentLayout, agentInfoLayout;
    private View genCashLayout, cashCouponLayout;
    EditText cashCouponEdit;
    Activity activity;
    /**
     * isAgent gates coupon generation in checkCashCoupon, and while loaded is true onResume skips
     * reloading the attributes.
     */
    boolean isAgent = false, loaded = false;
    /**
     * Created up front, so member starts non-null; its MeEntityView can still be null, which
     * showAgentCoupon checks for.
     */
    MemberView member = new MemberView();
    private ScrollView scrollView;
    /**
     * Caches the coupon to share; while it is null, a share press fetches the coupon instead of
     * sharing.
     */
    CouponEntityView couponEntity;

    @Override
    public void onResume() {
        super.onResume();
        // The load needs all three conditions: the fragment is visible to the user, the attributes
        // are not loaded yet, and a non-empty "sid" is stored; a missing or empty sid skips the
        // request.
        if (getUserVisibleHint() && (!loaded) && (!TextUtils.isEmpty(SharedPrefs.getInstance(SKGShopApplication.getInstance()).getString2("sid")))) {
            loadAttr();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host activity is kept for the casts in onClick and for the view lookups in
        // showAgentResult.
        activity = getActivity();
        View view = inflater.inflate(R.layout.layout_being_dyr, container, false);
        agentLayout = view.findViewById(R.id.tobe_agent_layout);
        agentInfoLayout = view.findViewById(R.id.agent_info_layout);

        genCashLayout = view.findViewById(R.id.gen_cash_layout);
        cashCouponLayout = view.findViewById(R.id.cash_coupon_layout);
        cashCouponEdit = (EditText) view.findViewById(R.id.cash_coupon_edit);
        scrollView = (ScrollView) view.findViewById(R.id.scroll_view);

        Button berogenButton = (Button) view.findViewById(R.id.tobe_dyr_btn);
        Button sureButton = (Button) view.findViewById(R.id.sure_btn);
        Button shareWxFriendBtn = (Button) view.findViewById(R.id.share_wx_friend_btn);
        shareWxFriendBtn.setOnClickListener(this);
        berogenButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);

        TextView ceoTextView = (TextView) view.findViewById(R.id.ceo_speach_text_view);
        // Html.fromHtml turns the markup in these string resources into styled text.
        ceoTextView.setText(Html.fromHtml(getString(R.string.ceo_speach)));

        TextView agentCashTextView = (TextView) view.findViewById(R.id.agent_cash_last_desc);
        agentCashTextView.setText(Html.fromHtml(getString(R.string.collect_gift_content)));
        TextView adq = (TextView) view.findViewById(R.id.dadanqi_content_text_view);
        adq.setText(Html.fromHtml(getString(R.string.dadanqi_content)));
        return view;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // All three actions run only when AgentMainActivity.checkLogin(100) returns true; hosting
        // this fragment in any other activity makes the cast throw ClassCastException.
        if (((AgentMainActivity) getActivity()).checkLogin(100)) {
            if (v.getId() == R.id.tobe_dyr_btn) {
                showProgressDialog(getString(R.string.submiting));
                submitTobeAgent();
            } else if (v.getId() == R.id.sure_btn) {
                boolean check = checkCashCoupon();
                if (check) {
                    showProgressDialog(getString(R.string.submiting));
                    submitAgentCoupon();
                }
            } else if (v.getId() == R.id.share_wx_friend_btn) {
                // The first share press only loads couponEntity. Later presses pass its QR code
                // URL to shareContent, with the share hint string twice and an empty string.
                if(couponEntity == null) {
                    showProgressDialog(getString(R.string.loading));
                    loadCouponEntity();
                }else {
                    ((AgentMainActivity) activity).shareContent(couponEntity.getQrCodeUrl(), getString(R.string.share_agent_code_hint),
                            getString(R.string.share_agent_code_hint), "");
                }
            }
        }
    }

    /**
     * 加载优惠券实体
     */
    private void loadCouponEntity() {
        // The coupon id from the member's MeEntityView is put into the path; a null MeEntityView
        // or a null id throws here before any request is sent.
        VolleyService.newInstance("https://api.shop.example/api/ec/rule/v1/couponEntitys/{couponId}.htm".replace("{couponId}", member.getMeEntityView().getAgentCouponId()))
                .setJsonKey("couponEntityView").setTypeClass(CouponEntityView.class).setResponse(new ShareCouponCallback(this)).doGet();
    }
    
    /**
     * 验证代言人现金券参数的合法性
     * 
     * @return true：验证通过，false：验证失败
     */
    private boolean checkCashCoupon() {
        // Checks run in order: an input that is empty after trimming shows the edit's hint as a
        // toast, then a non-agent gets not_skg_agent, and only when both pass does it return true;
        // for example, "  " trims to "" and returns false.
        boolean flag = false;
        String name = cashCouponEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast(cashCouponEdit.getHint().toString());
        } else if (!isAgent) {
            ToastUtils.showToast(R.string.not_skg_agent);
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * 生成代言人兑换金券
     */
    private void submitAgentCoupon() {
        // The POST parameters come from AgentNameRequest, and CouponResponse receives the result.
        VolleyService.newInstance("https://api.shop.example/api/ec/rule/v1/genAgentCoupon.htm").setDataParse(false).setRequest(new AgentNameRequest(this))
                .setResponse(new CouponResponse(this)).doPost();
    }

    final void showAgentCoupon() {
        MeEntityView entity = member.getMeEntityView();
        // The generate form is swapped for the coupon block only when both the coupon id and the
        // coupon code are non-empty; otherwise visibility is left as it is.
        if ((entity != null) && (!TextUtils.isEmpty(entity.getAgentCouponId())) && (!TextUtils.isEmpty(entity.getAgentCouponCode()))) {
            cashCouponLayout.setVisibility(View.VISIBLE);
            genCashLayout.setVisibility(View.GONE);
            TextView nameTextView = (TextView) cashCouponLayout.findViewById(R.id.my_cash_coupon_text_view);
            nameTextView.setText(Html.fromHtml(getString(R.string.my_cash_coupon_name, entity.getAgentCouponCode())));

            TextView shareTextView = (TextView) cashCouponLayout.findViewById(R.id.cash_share_text_view);
            shareTextView.setText(Html.fromHtml(getString(R.string.cash_share_desc)));
        }
    }

    /**
     * 加载用户属性
     */
    public void loadAttr() {
        // The attribute request is typed as UserFileInfo, and its parameters and result go through
        // AttrRequest and UserInfoResponse.
        VolleyService.newInstance("https://api.shop.example/api/biz/ou/v1/members/action/getAttr.htm").setTypeClass(UserFileInfo.class)
                .setRequest(new AttrRequest(this)).setResponse(new UserInfoResponse(this)).doGet();
    }

    /**
     * 成为代言人
     */
    private void submitTobeAgent() {
        // The apply request is a GET whose parameters come from SidParamsProvider.
        VolleyService.newInstance("https://api.shop.example/api/biz/ou/v1/tobeAgent.htm").setRequest(new SidParamsProvider(this))
                .setResponse(new AgentStatusResponse(this)).doGet();
    }

    final void loadCashEntitys() {
        VolleyService.newInstance("https://api.shop.example/api/ec/rule/v1/cashEntitys.htm").setDataParse(false).setRequest(new AgentCashParamsProvider(this))
                .setResponse(new TotalRecordsResponse(this)).doGet();
    }

    /**
     * The isAdded guard matters because getString throws IllegalStateException once the fragment
     * is detached, which can happen before a response arrives.
     */
    final void showAgentResult(String fee) {
        if (isAdded()) {

            // These description views are looked up through the activity, not through the
            // fragment's own view.
            TextView textView = (TextView) activity.findViewById(R.id.agent_desc1);
            // When province, city and district are all empty, only the party name is shown.
            // Otherwise the three are joined with no separator, so "A", "B" and "" give "AB".
            if (TextUtils.isEmpty(member.getMemberProvinceName()) && TextUtils.isEmpty(member.getMemberCityName())
                    && TextUtils.isEmpty(member.getMemberDistrictName())) {
                textView.setText(getString(R.string.agent_result2, member.getPartyName()));
            } else {
                textView.setText(getString(R.string.agent_result1, member.getPartyName(), member.getMemberProvinceName()
                        + member.getMemberCityName() + member.getMemberDistrictName()));
            }

            textView = (TextView) activity.findViewById(R.id.agent_desc2);
            // A null or empty fee is shown as "0".
            textView.setText(getString(R.string.agent_cash_fee, (TextUtils.isEmpty(fee) ? "0" : fee)));

            textView = (TextView) activity.findViewById(R.id.agent_desc3);
            textView.setText(Html.fromHtml(getString(R.string.agent_friend_uses, member.getMeEntityView().getUsedAgentCouponCount())));
            // Scrolls back to the top after the texts are refreshed.
            scrollView.scrollTo(0, 0);
        }
    }
}
