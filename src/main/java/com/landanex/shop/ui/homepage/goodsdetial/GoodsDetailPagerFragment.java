/*
 * Hosts the four-tab goods detail area: a nested pager of four pages with a row of tab titles
 * above it. The pages are built only when setGoodsKey supplies the key. Each tab change made here
 * goes through showPage, so the pager position, the tab highlight and currentTab stay in step.
 * Pages report back through TabHandler, posting a review total that retitles the last tab or
 * asking to jump to that tab.
 */
package com.landanex.shop.ui.homepage.goodsdetial;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landanex.shop.R;
import com.landanex.shop.adapter.ViewListPagerAdapter;
import com.landanex.shop.listener.QuickTopListener;
import com.landanex.shop.ui.common.ChildViewPager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

//商品详情主界面
public class GoodsDetailPagerFragment extends Fragment implements android.view.View.OnClickListener, QuickTopListener {
    /**
     * Read from the fragment arguments in onCreate; it is 0 when no arguments were given.
     */
    int titleHeight = 0;
    ImageView quickTopView;

    /**
     * Created in onCreateView, so it is bound to the main thread's looper; the same instance is
     * handed to the detail and share-order pages.
     */
    private TabHandler tabHandler;

    ChildViewPager viewPager;
    View rootView;
    /**
     * Kept in the same order as pages, so index i of one matches index i of the other: 0 detail, 1
     * specification, 2 evaluate, 3 share order.
     */
    ArrayList<TextView> tabTitles;
    IntroduceView goodsDetailPage;//商品详情
    QuestionView specificationPage;//规格参数
    ServerPromiseView evaluatePage;//服务保
    ShareOrderView shareOrderPage;
    ArrayList<View> pages;
    ViewListPagerAdapter pagerAdapter;

    /**
     * Last shown tab; it survives page rebuilds, so initViews reopens the same tab.
     */
    int currentTab = 0;
    private String goodsKey;

    /**
     * Rebuilds every page for the new key; it reads rootView, so it must be called after
     * onCreateView.
     */
    public void setGoodsKey(String goodsKey) {
        this.goodsKey = goodsKey;
        initViews(rootView);
    }

    boolean hasLoaded;
    /**
     * While true, TabHandler drops its messages; onResume clears it.
     */
    boolean paused;

    /**
     * Needs the pages built by setGoodsKey; before that, both fields are null.
     */
    public void refresh() {
        goodsDetailPage.reload();
        shareOrderPage.refresh();
    }

    boolean scrollPending = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle bundle = this.getArguments();
        titleHeight = bundle != null ? bundle.getInt("titleHeight") : 0;
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Only the quick-top button is wired here; the pager and the pages wait for setGoodsKey.
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_goods_detial2, null);
        tabHandler = new TabHandler();
        initQuickTop(rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }


    @SuppressLint({"NewApi", "ClickableViewAccessibility"})
    public void initQuickTop(View v) {
        quickTopView = (ImageView) v.findViewById(R.id.quickTop);
        quickTopView.setOnClickListener(this);
        quickTopView.setVisibility(View.GONE);
    }

    private void initViews(View rootView) {
        /******************ViewPager控件及适配器初始化*************************/

        viewPager = (ChildViewPager) rootView.findViewById(R.id.viewPager);
        RelativeLayout viewpageLayout = (RelativeLayout) rootView.findViewById(R.id.viewpageLayout);
        // Gives the nested pager the outer activity's pager; the host must be a
        // GoodsDetialActivity, or the cast fails.
        viewPager.parentPager = ((GoodsDetialActivity) getActivity()).viewPager;

        rootView.findViewById(R.id.hideGoodsDetial).setOnClickListener(this);
        rootView.findViewById(R.id.hideEvaluate).setOnClickListener(this);
        rootView.findViewById(R.id.hideShareOrder).setOnClickListener(this);
        rootView.findViewById(R.id.hideSpecification).setOnClickListener(this);
        tabTitles = new ArrayList<TextView>();
        tabTitles.add((TextView) rootView.findViewById(R.id.hideGoodsDetialText));
        tabTitles.add((TextView) rootView.findViewById(R.id.hideSpecificationText));
        tabTitles.add((TextView) rootView.findViewById(R.id.hideEvaluateText));
        tabTitles.add((TextView) rootView.findViewById(R.id.hideShareOrderText));
        // The last tab shows a count, which reads 0 until TabHandler receives the real total.
        tabTitles.get(3).setText(getString(R.string.evaluate2, "0"));
        // Both pages receive the outer pager, this fragment and the shared handler, which they
        // post messages to.
        goodsDetailPage = new IntroduceView(getActivity(), null, ((GoodsDetialActivity) getActivity()).viewPager, this, tabHandler, goodsKey);
        specificationPage = new QuestionView(getActivity(), null);
        evaluatePage = new ServerPromiseView(getActivity(), null);
        shareOrderPage = new ShareOrderView(getActivity(), null, ((GoodsDetialActivity) getActivity()).viewPager, this, tabHandler, goodsKey);
        // Pages are added in tab order; the adapter and showPage rely on these indices.
        pages = new ArrayList<View>();
        pages.add(goodsDetailPage);
        pages.add(specificationPage);
        pages.add(evaluatePage);
        pages.add(shareOrderPage);

        pagerAdapter = new ViewListPagerAdapter(pages);
        viewPager.setPagerAdapter(pagerAdapter);
        hasLoaded = false;

        if (goodsDetailPage != null)
            goodsDetailPage.setScrollEnabled(false);
        if (goodsDetailPage != null)
            goodsDetailPage.loadMedia();

        // Restores the tab shown before the rebuild (0 the first time) and scrolls both long pages
        // back to the top.
        showPage(currentTab);
        resetPages();

    }


    public void selectTab(int index) {
        showPage(index);
    }

    public void loadShareOrder() {
        if (shareOrderPage != null)
            shareOrderPage.loadIfNeeded();
    }


    /**
     * Binds the given list to the page at index 1.
     */
    public void updateReviewImages(ArrayList<String> details) {
        if (specificationPage != null)
            specificationPage.bindSpecs(details);
    }


    /**
     * Message codes: 1 carries an Integer total that retitles tab 3 and is passed to the activity
     * as text, so obj 12 gives a title formatted with "12" and showSkuDetail("12"); 2 switches to
     * tab 3 and loads it.
     */
    class TabHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Skips messages that arrive after the fragment is detached or while paused, since
            // both branches use the activity.
            if (getActivity() == null || paused)
                return;

            switch (msg.what) {
                case 1:
                    if (msg.obj != null) {
                        int rows = (Integer) msg.obj;
                        tabTitles.get(3).setText(
                                getString(R.string.evaluate2, rows + ""));
                        ((GoodsDetialActivity) getActivity()).showSkuDetail(
                                String.valueOf(rows));
                    }
                    break;
                case 2:
                    showPage(3);
                    shareOrderPage.loadIfNeeded();
                    break;
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
    }

    /**
     * Scrolls the detail page and the share-order page to the top and hides the quick-top button.
     */
    public void resetPages() {
        if (goodsDetailPage != null) {
            goodsDetailPage.scrollToTop();
        }
        if (shareOrderPage != null) {
            shareOrderPage.scrollToTop();
        }
        quickTopView.setVisibility(View.GONE);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.quickTop:
                // Records the tap as an analytics event before scrolling back to the top.
                MobclickAgent.onEvent(getActivity(), "detailQuickTop");
                resetPages();
                break;

            case R.id.hideEvaluate:
                // Lazily appends the page if absent; it lands at index 2 only when the two earlier
                // pages exist, which showPage(2) relies on.
                if (evaluatePage == null) {
                    evaluatePage = new ServerPromiseView(getActivity(), null);
                    pages.add(evaluatePage);
                    pagerAdapter.setPages(pages);
                }
                showPage(2);
                break;

            case R.id.hideShareOrder:
                if (shareOrderPage == null) {
                    // Fills index 2 first so that the share-order page is appended at index 3.
                    if (evaluatePage == null) {
                        evaluatePage = new ServerPromiseView(getActivity(), null);
                        pages.add(evaluatePage);
                        pagerAdapter.setPages(pages);
                    }
                    shareOrderPage = new ShareOrderView(getActivity(), null, ((GoodsDetialActivity) getActivity()).viewPager, this, tabHandler, goodsKey);
                    pages.add(shareOrderPage);
                    pagerAdapter.setPages(pages);
                }
                showPage(3);
                break;
            case R.id.hideGoodsDetial:
                showPage(0);
                break;
            case R.id.hideSpecification:
                showPage(1);
                break;
        }
    }

    /**
     * Highlights only the title at position, with white text and the selected background, and
     * resets the others to black with no background; a position outside 0..3 leaves every title
     * plain.
     */
    public void updateTabs(int position) {
        for (int i = 0; i < tabTitles.size(); i++) {
            if (i == position) {
                tabTitles.get(i).setTextColor(getResources().getColor(R.color.white));
                tabTitles.get(i).setBackgroundResource(R.drawable.goods_introduce_bg);
            } else {
                tabTitles.get(i).setTextColor(getResources().getColor(R.color.black));
                tabTitles.get(i).setBackgroundDrawable(null);

            }
        }
    }

    /**
     * 根据索引展示相关的页面
     *
     * @param i
     */
    private void showPage(int i) {
        // Does nothing before setGoodsKey has found the pager, so currentTab keeps its earlier
        // value in that case.
        if (viewPager != null) {
            viewPager.setCurrentPage(i);
            updateTabs(i);
            currentTab = i;
        }
    }

    @Override
    public void showQuickTop() {
        quickTopView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideQuickTop() {
        quickTopView.setVisibility(View.GONE);
    }


}
