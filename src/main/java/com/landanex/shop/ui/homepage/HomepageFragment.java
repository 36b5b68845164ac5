/*
 * Builds the home screen as a pull-to-refresh vertical scroll view. Its content stacks a network
 * tip, a banner, and the HomeSortView2, HomeSortView and HomeSortView3 sections, and each section
 * gets a small callback class that scrolls back to the top or chains further loads. When the
 * scroll offset reaches the status-bar height, a horizontal category popup is filled and shown
 * under the header; scrolling back above that line dismisses it. Two broadcast receivers hide the
 * popup or reveal the login prompt, and a content observer watches MemberDao. A Timer runs
 * LoginCheckTask, started when no sid is stored or when the login prompt is closed, and onDestroy
 * undoes every registration.
 */
package com.landanex.shop.ui.homepage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.landanex.shop.R;
import com.landanex.shop.bean.mall.MallMenu;
import com.landanex.shop.common.SKGShopApplication;
import com.landanex.shop.component.OffsetYPullToRefreshScrollView;
import com.landanex.shop.db.dao.MemberDao;
import com.landanex.shop.ui.MainActivity;
import com.landanex.shop.ui.NetWorkTipView;
import com.landanex.shop.ui.base.BaseFragment;
import com.landanex.shop.ui.common.VerticalScrollView;
import com.landanex.shop.ui.common.pulltorefresh.PullToRefreshScrollView;
import com.landanex.shop.ui.common.pulltorefresh.PullToRefreshView;
import com.landanex.shop.ui.mall.SearchActivity;
import com.landanex.shop.ui.usercentre.FreeBuyActivity;
import com.landanex.shop.ui.usercentre.LoginAndRegisterActivity;
import com.landanex.shop.util.DisplayUtil;
import com.landanex.shop.util.SharedPrefs;
import com.landanex.shop.util.StringUtils;

import java.util.ArrayList;
import java.util.Timer;

/**
 * Registers itself as the inner VerticalScrollView's scroll listener, so onScrolled drives the
 * category popup.
 */
public class HomepageFragment extends BaseFragment implements VerticalScrollView.ScrollChangeListener {

    LinearLayout contentLayout;
    LinearLayout searchLayout;
    LinearLayout loginLayout;
    PullToRefreshScrollView pullToRefresh;
    VerticalScrollView scrollView;
    PopupWindow sortPopup;
    SortReceiver sortReceiver;
    ImageView closeButton;
    Button loginButton;
    LoginReceiver loginReceiver;
    MemberDao dataWatcher;
    ContentObserver contentObserver;
    /**
     * Holds at most one live Timer, because startRefreshTimer cancels the old one before replacing
     * it; onDestroy cancels the last one.
     */
    Timer execTimer;

    /**
     * These section views are created in onCreateView and are package-private because the callback
     * and runnable classes in this package read them.
     */
    HomeSortView2 flashSaleView;
    HomeSortView recommendView;
    HomeSortView3 productView;
    HomeBounsView bannerView;

    public HomepageFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty sid means no login session is stored, and only then is the login-check timer
        // started here.
        String sid = SharedPrefs.getInstance(getActivity()).getString2("sid");
        if (StringUtils.isEmpty(sid)) {
            startRefreshTimer();
        }
    }

    @SuppressLint("NewApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent, so the root's layout attributes are not
        // resolved against the container.
        View layout = inflater.inflate(R.layout.fragment_homepages, null);
        searchLayout = (LinearLayout) layout.findViewById(R.id.search);
        searchLayout.setOnClickListener(this);
        closeButton = (ImageView) layout.findViewById(R.id.close);
        closeButton.setOnClickListener(this);
        loginButton = (Button) layout.findViewById(R.id.login);
        loginButton.setOnClickListener(this);
        loginLayout = (LinearLayout) layout.findViewById(R.id.loginLayout);

        // The category menu has its own layout, which becomes the PopupWindow content rather than
        // part of the fragment view.
        menuLayout = inflater.inflate(R.layout.horizontal_view, null);
        menuScrollView = (HorizontalScrollView) menuLayout.findViewById(R.id.hsv);
        rightArrow = (ImageView) menuLayout.findViewById(R.id.arrow_right);
        rightArrow.setOnClickListener(new ArrowScrollListener(this));
        sortListLayout = (LinearLayout) menuLayout.findViewById(R.id.sort_list);
        headerView = layout.findViewById(R.id.header);
        // The popup spans the full width and wraps its height to the single row of labels.
        sortPopup = new PopupWindow(menuLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        pullToRefresh = (PullToRefreshScrollView) layout.findViewById(R.id.pullToRefreshScrollView);
        pullToRefresh.setMode(PullToRefreshView.Mode.PULL_FROM_START);
        // The offset subclass needs the header height as a top margin. measure(0, 0) passes
        // UNSPECIFIED specs, so the header reports its natural height before any layout pass.
        if (pullToRefresh instanceof OffsetYPullToRefreshScrollView) {
            headerView.measure(0, 0);
            ((OffsetYPullToRefreshScrollView) pullToRefresh).setTopMargin(headerView.getMeasuredHeight());
        }
        pullToRefresh.setOnRefreshListener(new PullRefreshListener(this));

        // The inner scroll view, not the pull wrapper, reports the offsets that onScrolled
        // compares.
        scrollView = (VerticalScrollView) pullToRefresh.getRefreshableView();
        scrollView.setScrollListener(this);
        // This is the threshold in pixels. With a 75 px status bar, for example, a scroll top of
        // 75 or more shows the popup.
        popupTriggerY = DisplayUtil.getStatusBarHeight(getActivity());

        // The dialog is shown only when the network is available; HomeLoadCallback hides it once
        // HomeSortView2 reports.
        if (DisplayUtil.isNetworkAvailable(getActivity())) showProgressDialog(getString(R.string.loading));
        flashSaleView = new HomeSortView2(getActivity(), null, new HomeLoadCallback(this));
        // RefreshDoneCallback is handed to the banner, and its onResult ends the pull-to-refresh
        // spinner.
        bannerView = new HomeBounsView(getActivity(), null, this, new RefreshDoneCallback(this));
        contentLayout = (LinearLayout) layout.findViewById(R.id.ll_homepage);
        layout.findViewById(R.id.topRightLayout).setOnClickListener(this);

        NetWorkTipView netWorkTipView = new NetWorkTipView(getActivity(), null);
        // Index 0 puts the tip first. The later addView calls append, so the order is tip, banner,
        // HomeSortView2, HomeSortView, HomeSortView3.
        contentLayout.addView(netWorkTipView, 0);
        contentLayout.addView(bannerView);
        contentLayout.addView(flashSaleView);
        recommendView = new HomeSortView(getActivity(), null, new ScrollResetCallback(this));
        contentLayout.addView(recommendView);
        productView = new HomeSortView3(getActivity(), null, new HomeDataCallback(this));
        contentLayout.addView(productView);

        sortReceiver = new SortReceiver();
        IntentFilter filter = new IntentFilter("com.landanex.shop_sortView");
        // This receiver is registered on getActivity(), and onDestroy unregisters it on
        // getActivity() as well.
        getActivity().registerReceiver(sortReceiver, filter);
        registerLoginReceiver();
        // The Handler is created on the thread running onCreateView, so observer callbacks are
        // delivered on that thread's looper.
        contentObserver = new LoginStateObserver(this, new Handler());
        dataWatcher = new MemberDao(SKGShopApplication.getInstance());
        dataWatcher.registerObserver(contentObserver);
        return layout;
    }

    @Override
    public void onResume() {
        super.onResume();
        // bannerView stays null until onCreateView has run.
        if (null != bannerView) bannerView.refreshPushMessages();
    }

    /**
     * 每60秒执行一次登录检查任务
     */
    final void startRefreshTimer() {
        // Each call replaces any earlier Timer. The first check runs after 60 000 ms, then every 60
        // 000 ms. Both onCreate (no sid) and the close button call this.
        if (execTimer != null) execTimer.cancel();
        execTimer = new Timer();
        LoginCheckTask task = new LoginCheckTask(this);
        execTimer.schedule(task, 1000 * 60, 1000 * 60);
    }

    /**
     * Captured in onAttach. The login receiver is registered and unregistered on this reference,
     * so both calls use the same context.
     */
    Activity activity;

    @Override
    public void onAttach(Activity activity) {
        this.activity = activity;
        super.onAttach(activity);
    }

    private void registerLoginReceiver() {
        loginReceiver = new LoginReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.landanex.shop.ui.LoginActivity");
        activity.registerReceiver(loginReceiver, filter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.topRightLayout:
                SKGShopApplication.setFlagCode(1);
                startActivity(new Intent(getActivity(), MainActivity.class));
                break;
            case R.id.search:
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                startActivity(intent);
                break;
            case R.id.close:
                // Closing the login prompt restarts the one-minute login check, replacing any
                // timer already running.
                loginLayout.setVisibility(View.GONE);
                startRefreshTimer();
                break;
            case R.id.login:
                Intent loginIntent = new Intent(getActivity(), LoginAndRegisterActivity.class);
                loginIntent.putExtra("loginORreg", "login");
                getActivity().startActivity(loginIntent);
                break;
        }
    }

    LinearLayout sortListLayout;
    View headerView;
    int popupTriggerY;
    /**
     * Category list for the popup. The popup is built and shown only when this list holds at least
     * one entry.
     */
    ArrayList<MallMenu> menus;
    View menuLayout;
    HorizontalScrollView menuScrollView;
    ImageView rightArrow;

    @Override
    public void onScrolled(ScrollView who, int left, int top, int oldLeft, int oldTop) {
        // top is the new vertical offset. With popupTriggerY 60, a top of 60 shows the popup and a
        // top of 59 dismisses it.
        if (top >= popupTriggerY) {
            // The popup is rebuilt only while it is hidden, so repeated scroll events past the
            // line do not recreate the labels.
            if (null != sortPopup && !sortPopup.isShowing() && null != menus && menus.size() > 0) {
                ArrayList<MallMenu> menus = this.menus;
                // Old labels are cleared first so that a rebuild does not duplicate entries.
                sortListLayout.removeAllViews();
                for (MallMenu sort : menus) {
                    TextView label = new TextView(getActivity());
                    label.setTextSize(16);
                    label.setTextColor(getResources().getColor(R.color.gray_6c));
                    // Padding values are in pixels; the text size of 16 is in sp.
                    label.setPadding(20, 25, 20, 25);
                    label.setText(sort.getName());
                    label.setOnClickListener(new MenuClickListener(this, sort));
                    sortListLayout.addView(label);
                }
                // Anchored just below the header view, whose height also set the pull view's top
                // margin.
                sortPopup.showAsDropDown(headerView);
            }
        } else {
            // Any offset above the line dismisses the popup; dismissing a popup that is not
            // showing has no effect.
            if (null != sortPopup) sortPopup.dismiss();
        }
    }

    /**
     * Dismisses the category popup when com.landanex.shop_sortView is broadcast. The action is matched
     * ignoring case.
     */
    class SortReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context arg0, Intent arg1) {
            String action = arg1.getAction();
            if (action.equalsIgnoreCase("com.landanex.shop_sortView")) {
                if (null != sortPopup) sortPopup.dismiss();
            }
        }
    }

    /**
     * Shows the login prompt bar when the LoginActivity action arrives. Unlike SortReceiver, this
     * match is case-sensitive.
     */
    class LoginReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context arg0, Intent arg1) {
            String action = arg1.getAction();
            if (action.equals("com.landanex.shop.ui.LoginActivity")) {
                loginLayout.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancellation, is ignored.
        if (Activity.RESULT_OK != resultCode) return;
        switch (requestCode) {
            // Request code 11 opens FreeBuyActivity, passing the banner's getAdTitle value under
            // the url extra.
            case 11:
                Intent intent3 = new Intent(getActivity(), FreeBuyActivity.class);
                intent3.putExtra("url", bannerView.getAdTitle());
                startActivity(intent3);
                break;

            default:
                break;
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Undoes each registration made in onCreateView: the sort receiver on getActivity(), the
        // observer on MemberDao, and the login receiver on the captured activity. It also cancels
        // the timer so LoginCheckTask stops firing.
        getActivity().unregisterReceiver(sortReceiver);
        if (dataWatcher != null) dataWatcher.unregisterObserver(contentObserver);
        if (loginReceiver != null) activity.unregisterReceiver(loginReceiver);
        if (execTimer != null) execTimer.cancel();
        super.onDestroy();
    }

}
