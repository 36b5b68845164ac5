/*
 * Shows the free-trial activity list page by page in a pull-to-refresh list, plus a rules popup
 * opened from the title bar's right button. initViews wires the views and sends the first request;
 * loadData builds a GET for the current pageNo, and showList merges a returned page into the
 * adapter. canLoad is cleared while a request is out and set again in showList. The scroll
 * callbacks load the next page once the list is idle at the bottom and both canLoad and hasMore
 * hold.
 */
package com.landanex.shop.ui.homepage.trial;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.landanex.shop.R;
import com.landanex.shop.trial.adapter.TrialListAdapter;
import com.landanex.shop.bean.trial.ActDefBriefView;
import com.landanex.shop.network.volley.VolleyService;
import com.landanex.shop.ui.base.BaseFragment;
import com.landanex.shop.ui.common.pulltorefresh.PullToRefreshListView;
import com.landanex.shop.util.DisplayUtil;
import com.landanex.shop.util.SharedPrefs;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 免费试用
 */
public class TrialFragment extends BaseFragment implements OnClickListener, OnScrollListener {

    final String className = getClass().getSimpleName();

    /**页面和适配器字段*/
    TextView titleView;
    TextView rightButton;
    PullToRefreshListView listView;
    TrialListAdapter adapter;

    String sid;

    TextView trialNoteView;

    /**
     * Page to request next; it only advances in showList when a full page arrives.
     */
    int pageNo = 1;
    int pageSize = 10;
    /**
     * False between loadData and showList, so scrolling cannot send a second request while one is
     * pending.
     */
    boolean canLoad = true;
    boolean hasMore = true;

    boolean reachedBottom = false;

    AgreementPopupWindow rulePopup;
    View headerView;
    int scrollEnd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The layout is inflated with no parent, which is why the lint check is suppressed.
     */
    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.layout_trial_fragment, null);
        initViews(root);
        return root;
    }

    void initViews(View root) {
        headerView = root.findViewById(R.id.titleLayout);
        // The session id is read once here and reused for every page request.
        sid = SharedPrefs.getInstance(getActivity()).getString2("sid");
        titleView = (TextView) root.findViewById(R.id.title);
        titleView.setText("免费试用");
        trialNoteView = (TextView) root.findViewById(R.id.trial_note);
        root.findViewById(R.id.topBackButtonLayout).setOnClickListener(this);
        rightButton = (TextView) root.findViewById(R.id.topRightButton);
        rightButton.setText("规则");
        rightButton.setOnClickListener(this);

        listView = (PullToRefreshListView) root.findViewById(R.id.trial_listview);
        adapter = new TrialListAdapter(getActivity(), new ArrayList<ActDefBriefView>());
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
        listView.setOnRefreshListener(new TrialRefreshListener(this));

        loadData();
    }

    public void loadData() {
        // Set before the request so onScrollStateChanged cannot trigger an overlapping load.
        canLoad = false;

        String url = "https://api.shop.example/api/ec/act/v1/actDefs.htm";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("sid", sid);
        params.put("vid", "");
        params.put("callType", "app");
        params.put("status", "");
        params.put("exprie", "");

        VolleyService.newInstance(url).setJsonKey("actDefBriefViews").setTypeToken(new TrialListTypeToken(this))
                .setRequest(new TrialListRequest(this, params)).setResponse(new TrialListResponse(this)).doGet();
    }

    void showList(ArrayList<ActDefBriefView> list) {
        // The refresh indicator is stopped first, whether or not the page has any rows.
        listView.onRefreshComplete();
        canLoad = true;
        // On page 1 (first load or refresh) old rows are dropped, so a refresh replaces the list
        // instead of appending to it.
        if (pageNo == 1) {
            adapter.clearTrials();
        }
        if (list == null || list.isEmpty()) {
            // do nothing
        } else {
            // With pageSize 10, a page of 10 moves pageNo from 1 to 2; a page of 7 sets hasMore
            // false and leaves pageNo at 1. An empty or null page changes neither.
            if (list.size() == pageSize) {
                pageNo++;
            } else {
                hasMore = false;
            }
            adapter.appendTrials(list);
        }
        // The empty-state note is shown only when the adapter holds no rows after the merge.
        if (adapter.getCount() == 0) {
            trialNoteView.setVisibility(View.VISIBLE);
        } else {
            trialNoteView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.topBackButtonLayout:
            getActivity().finish();
            break;
        case R.id.topRightButton:
            // popup window
            if (rulePopup == null) {
                rulePopup = new AgreementPopupWindow();
                setTouchModal(rulePopup, false);
                rulePopup.showAsDropDown(headerView);
            } else if (rulePopup.isShowing()) {
                rulePopup.dismiss();
            } else {
                rulePopup.showAsDropDown(headerView);
            }
            break;
        }
    }

    /**
     * Calls PopupWindow's non-public setTouchModal through reflection. Any failure is printed and
     * ignored, so the popup is shown either way. It is applied only when the popup is first
     * created.
     */
    private void setTouchModal(PopupWindow popupWin, boolean touchable) {
        if (null == popupWin) {
            return;
        }
        try {
            Method method = PopupWindow.class.getDeclaredMethod("setTouchModal", boolean.class);
            method.setAccessible(true);
            method.invoke(popupWin, touchable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Loading waits for the scroll to settle rather than firing on every scroll frame.
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
            if (reachedBottom && canLoad && hasMore) {
                loadData();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: first 3, visible 7, total 10 gives 3 + 7 = 10, so the last row is on screen and
        // reachedBottom is set.
        if (firstVisibleItem + visibleItemCount == totalItemCount) {
            reachedBottom = true;
        }
        scrollEnd = firstVisibleItem + visibleItemCount;
    }

    /**
     * Inner class: it calls getActivity() and getString(), so it must be built while the fragment
     * is attached.
     */
    public class AgreementPopupWindow extends PopupWindow {

        public AgreementPopupWindow() {
            initWindow();
            initContent();
        }

        private void initWindow() {
            setAnimationStyle(android.R.style.Animation_Activity);
            setWidth(ViewGroup.LayoutParams.FILL_PARENT);
            // The window is as tall as the screen and is anchored below headerView.
            setHeight(DisplayUtil.getScreenHeight(getActivity()));
            setOutsideTouchable(false);
            setFocusable(true);
            setBackgroundDrawable(new ColorDrawable(Color.parseColor("#88000000")));
        }

        private void initContent() {
            View customView = getActivity().getLayoutInflater().inflate(R.layout.layout_trial_agreement, null, false);
            TextView textView = (TextView) customView.findViewById(R.id.trial_agree_text_view);

            textView.setText(Html.fromHtml(getString(R.string.trial_rule_agreement)));
            // Clicking anywhere on the content hands the click to a PopupDismissListener holding
            // this popup.
            customView.setOnClickListener(new PopupDismissListener(this));
            setContentView(customView);
        }
    }
}
