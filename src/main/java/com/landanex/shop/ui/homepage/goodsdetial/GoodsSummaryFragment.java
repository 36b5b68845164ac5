/*
 * Shows the summary page of a goods detail screen: an image slider, the name and prices, one
 * option row per attribute group, a quantity picker and a points hint. onStart calls
 * loadSaleEntity on every start. Once saleEntityView holds the loaded entity, applySaleEntity
 * rebuilds the images, option rows and spec text, then requests videos. Each option tap goes
 * through selectOption, which updates selectedAttrs. refreshOptionStates then dims options that no
 * sku can combine with, and refreshSku resolves the chosen sku into price, name, image and
 * maxTotal. addToCart posts the resolved sku once every group has a choice.
 */
package com.landanex.shop.ui.homepage.goodsdetial;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.landanex.shop.R;
import com.landanex.shop.adapter.GoodsImagePagerAdapter;
import com.landanex.shop.bean.UserFileInfo;
import com.landanex.shop.bean.cart.CartBean;
import com.landanex.shop.bean.goodsdetial.AttrOptionView;
import com.landanex.shop.bean.goodsdetial.EavAttributeView;
import com.landanex.shop.bean.goodsdetial.GroupAttrView;
import com.landanex.shop.bean.goodsdetial.GroupSkuView;
import com.landanex.shop.bean.goodsdetial.SaleEntityView;
import com.landanex.shop.bean.goodsdetial.SaleSkuView;
import com.landanex.shop.bean.me.MeEntityView;
import com.landanex.shop.network.JsonUtil;
import com.landanex.shop.network.VolleyDataCache;
import com.landanex.shop.network.volley.VolleyService;
import com.landanex.shop.ui.common.GoodsImageView;
import com.landanex.shop.ui.common.VerticalScrollView;
import com.landanex.shop.ui.homepage.WaterpallImageView;
import com.landanex.shop.util.DisplayUtil;
import com.landanex.shop.util.GlobalConfig;
import com.landanex.shop.util.SharedPrefs;
import com.landanex.shop.util.StringUtils;
import com.landanex.shop.util.image.ImageLoadTracker;
import com.landanex.shop.util.log.Logger;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Also acts as the click listener for the quantity, share, navigation and video rows registered in
 * bindViews.
 */
public class GoodsSummaryFragment extends Fragment implements View.OnClickListener {

    /**
     * Used only as the tag of the video url log line in onClick.
     */
    final String TAG = getClass().getSimpleName();

    View rootView;

    boolean viewCreated;
    boolean pendingRefresh;

    /**
     * The loaded entity, read by applySaleEntity, refreshGroupOptions, refreshSku and
     * getCurrentSku. It is null until a load fills it, and only applySaleEntity and getCurrentSku
     * check for that.
     */
    SaleEntityView saleEntityView;

    /**
     * Comes from the constructor or the arguments. It forms the request url when productType is
     * not 3, and loadVideos sends it as the skuId parameter.
     */
    private String saleId;

    public String skuName; // 销售名称
    public String mainImageUrl;// 主图
    /**
     * applySaleEntity replaces this with the entity's sale id. The comment list and the later
     * video request then use that value.
     */
    public String productId;// 商品Id
    /**
     * Read only by the video row click, which opens it when it is non-empty and videoCount is
     * above zero.
     */
    public String videoUrl;// 视频
    /**
     * Set by addToCart just before the cart request is posted.
     */
    public String lastBuyType;
    UserFileInfo userFileInfo;
    int videoCount;
    /**
     * Upper bound for the add button. It is taken from the matching sale sku by the single-sku
     * path of refreshGroupOptions and by refreshSku; until then it keeps its default of 0.
     */
    int maxTotal;// 最大购买数

    TextView quantityText;
    TextView specText; // 规格
    TextView scoreText;// 积分
    TextView evaluateText; // 评论

    RelativeLayout scoreLayout;
    RelativeLayout colorLayout;
    RelativeLayout videoLayout;

    /**
     * Both lists are taken from the entity in applySaleEntity. refreshGroupOptions,
     * refreshOptionStates and refreshSku use them without null checks, so they may only run after
     * that assignment.
     */
    private List<GroupAttrView> groupAttrs; // 属性组
    private List<GroupSkuView> groupSkus; // 属性明细

    /**
     * Maps a group id to its option views. The map is handed to each option layout built in
     * refreshGroupOptions, then read to restyle and enable options; applySaleEntity clears it
     * before rebuilding.
     */
    Map<String, ArrayList<View>> viewsByGroup = new HashMap<String, ArrayList<View>>();

    /**
     * Filled together by loadSkuImages in sale sku order. imageUrls feeds the pager adapter and
     * gives refreshSku the index of a sku's main image.
     */
    ArrayList<View> imageViews = new ArrayList<View>();
    ArrayList<String> imageUrls = new ArrayList<String>();

    TextView summaryText;
    TextView videoIntroText;
    MyViewPager imageViewPager;
    LinearLayout dotLayout;

    LinearLayout contentLayout;
    /** contentLayout's own rows; the option rows of a load go above them and a reload removes them first. */
    int layoutRows;

    /**
     * One dot per image, rebuilt by setupImageSlider. PageChangeListener indexes it modulo its
     * length.
     */
    ImageView[] dotImages;

    GoodsImagePagerAdapter imageAdapter;

    /**
     * Kept between 1 and maxTotal by the reduce and add clicks; refreshSku resets it to 1.
     */
    int quantity = 1;
    /**
     * Maps a group id to the option id chosen in that group. selectOption removes a group's entry
     * before putting the new one, so each group holds at most one choice.
     */
    Map<String, String> selectedAttrs = new HashMap<String, String>();

    // 选中的销售sku Id
    String selectedSkuId = "";

    boolean loading = false;

    /**
     * 产品类型，为3时按产品Id加载
     */
    int productType;

    /**
     * Kept in a field so the cache built in loadSaleEntity is keyed by the same url that is
     * requested.
     */
    String requestUrl = "";

    /**
     * The one the system uses when it re-creates the screen; onCreate then takes the arguments
     * back.
     */
    public GoodsSummaryFragment() {
    }

    /**
     * Stores the values both in fields and in the arguments bundle, so onCreate can restore them
     * after the system re-creates the fragment through the empty constructor.
     */
    public GoodsSummaryFragment(String saleId, String productId, int productType) {
        super();
        this.saleId = saleId;
        this.productId = productId;
        this.productType = productType;
        Bundle args = new Bundle();
        args.putString("saleId", saleId);
        args.putString("productId", productId);
        args.putInt("productType", productType);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null only when the empty constructor is used without setArguments; the
        // fields then keep their defaults.
        if (getArguments() != null) {
            saleId = getArguments().getString("saleId");
            productId = getArguments().getString("productId");
            productType = getArguments().getInt("productType");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the container is not used and the layout root's own layout
        // params are not applied.
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_goods_summary, null);
        viewCreated = true;

        // Every view field used by the load and refresh methods is assigned here, so those methods
        // need onCreateView to have run first.
        bindViews(rootView);

        return rootView;

    }

    @Override
    public void onStart() {
        super.onStart();

        // onStart runs on every return to the foreground, so the entity is fetched again each
        // time; applySaleEntity removes the old option rows before adding new ones.
        loadSaleEntity();

        // Member points are fetched only when a stored session id "sid" exists, so a logged-out
        // user never sees the points row.
        if (!StringUtils.isEmpty(SharedPrefs.getInstance(getActivity()).getString("sid"))) {
            loadMemberAttr();
        }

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

    /**
     * Looks up and wires every view the other methods use, registers this fragment for the
     * clickable rows, and shows the initial quantity.
     */
    @SuppressLint({"NewApi", "ClickableViewAccessibility"})
    public void bindViews(View view) {
        ParentLinearLayout parentLinearLayout = (ParentLinearLayout) view.findViewById(R.id.parentLinearLayout);
        VerticalScrollView scrollView = (VerticalScrollView) view.findViewById(R.id.scrollView);
        // The scroll view gets a reference to the enclosing layout, which it reads from its own
        // field.
        scrollView.parentLayout = parentLinearLayout;

        imageViewPager = (MyViewPager) view.findViewById(R.id.viewPager);
        // Width and height both come from the same DisplayUtil.getScreenSize value, so the pager
        // is square.
        imageViewPager.setLayoutParams(new RelativeLayout.LayoutParams(DisplayUtil.getScreenSize(getActivity()),
                        DisplayUtil.getScreenSize(getActivity())));

        dotLayout = (LinearLayout) view.findViewById(R.id.viewGroup);

        contentLayout = (LinearLayout) view.findViewById(R.id.contentLayout);
        // Counted before any option rows exist, so applySaleEntity can strip only the inserted
        // rows. For example, with 3 layout rows and two groups added (one row plus one divider
        // each, 7 children), it removes 7 - 3 = 4 views from index 0.
        layoutRows = contentLayout.getChildCount();

        view.findViewById(R.id.reduce).setOnClickListener(this);
        view.findViewById(R.id.add).setOnClickListener(this);
        quantityText = (TextView) view.findViewById(R.id.num);

        view.findViewById(R.id.share_text).setOnClickListener(this);
        // Stays hidden until applySaleEntity has built the option rows.
        view.findViewById(R.id.rightLayout).setVisibility(View.GONE);
        view.findViewById(R.id.evaluation_layout).setOnClickListener(this);
        view.findViewById(R.id.promise_layout).setOnClickListener(this);
        view.findViewById(R.id.specifices_layout).setOnClickListener(this);

        summaryText = (TextView) view.findViewById(R.id.prod_summary);
        videoIntroText = (TextView) view.findViewById(R.id.video_introduce_text);
        specText = (TextView) view.findViewById(R.id.specifices_text);

        evaluateText = (TextView) view.findViewById(R.id.member_evaluate);
        // Shows a count of "0" until setEvaluateCount supplies the real number.
        evaluateText.setText(String.format(getString(R.string.member_evaluations), "0"));

        scoreText = (TextView) view.findViewById(R.id.score);

        scoreLayout = (RelativeLayout) view.findViewById(R.id.score_layout); // 赠送积分
        colorLayout = (RelativeLayout) view.findViewById(R.id.color_layout); // 颜色
        videoLayout = (RelativeLayout) view.findViewById(R.id.video_introduce_layout);

        videoLayout.setOnClickListener(this);
        refreshQuantity();

    }

    void refreshQuantity() {
        this.quantityText.setText(quantity + "");
    }

    public void setEvaluateCount(String count) {
        // evaluateText only exists after bindViews, so a call before onCreateView would fail even
        // when the fragment is not detached.
        if (!isDetached()) {
            evaluateText.setText(String.format(getString(R.string.member_evaluations), count));
        }
    }

    /**
     * 刷新属性组选项
     */
    public void refreshGroupOptions() {
        // Takes a shortcut when there is one group and one sku, that sku's attribute map has a
        // single entry, and the group either has options or has an empty id. The sku is then
        // selected directly: selectedSkuId, maxTotal and the activity's sale status come from the
        // matching sale sku, and no option rows are built.
        if (groupAttrs.size() == 1 && groupSkus.size() == 1) {
            // 如果只有一个属性组，则判断是否直接选中唯一的sku
            GroupAttrView groupAttr = groupAttrs.get(0);
            if ((groupAttr.getOpViews() != null || StringUtils.isEmpty(groupAttr.getId()))
                            && groupSkus.get(0).getGroupAttr().size() == 1) {
                GroupSkuView groupSku = groupSkus.get(0);
                if (StringUtils.isNotEmpty(groupSku.getSkuId())) {
                    this.selectedSkuId = groupSku.getSkuId();
                    for (SaleSkuView saleSku : saleEntityView.getSaleSkuViews()) {
                        if (saleSku.getId().equals(this.selectedSkuId)) {
                            if (StringUtils.isNotEmpty(saleSku.getStatus()) && getActivity() != null) {
                                this.maxTotal = saleSku.getMaxTotal();
                                ((GoodsDetialActivity) getActivity()).updateSaleStatus(saleSku.getStatus());
                            }
                        }
                    }

                    return;
                }
            }

            // Reached for one group and one sku when the shortcut does not apply; the colour row
            // is hidden but option rows are still built below.
            colorLayout.setVisibility(View.GONE);

        } else {
            colorLayout.setVisibility(View.VISIBLE);
        }

        // Walks the groups backwards and inserts each row at index 0 with its divider at index 1.
        // The final order therefore follows groupAttrs: for groups A and B, B gives [B, divB],
        // then A gives [A, divA, B, divB].
        for (int i = groupAttrs.size(); i > 0; i--) {
            // 循环属性组
            GroupAttrView groupAttr = groupAttrs.get(i - 1);
            List<AttrOptionView> attrOptions = groupAttr.getOpViews();
            if (attrOptions != null && !attrOptions.isEmpty()) {
                // options has value
                boolean imgMode = false;
                // The mode is chosen from the first option only. A non-empty imgUrl that does not
                // start with "#" selects image options for the whole group; any other value keeps
                // text options.
                if (!StringUtils.isEmpty(attrOptions.get(0).getImgUrl())
                                && !attrOptions.get(0).getImgUrl().startsWith("#")) {
                    // first option has an image url, show image options
                    imgMode = true;
                }

                if (!imgMode) {
                    // Each text row gets its own OptionClickListener, so a tap reaches
                    // selectOption, plus a forwarder that receives this fragment.
                    GroupAttrTextLayout textLayout =
                                    new GroupAttrTextLayout(getActivity(), null, new OptionClickListener(), groupAttr,
                                                    viewsByGroup, new ButtonClickForwarder(this));
                    contentLayout.addView(textLayout, 0);

                    View divider = new View(getActivity(), null);
                    LinearLayout.LayoutParams params =
                                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                                    DisplayUtil.dip2px(getActivity(), 1.0F));
                    params.leftMargin = DisplayUtil.dip2px(getActivity(), 3.0F);
                    params.rightMargin = DisplayUtil.dip2px(getActivity(), 3.0F);
                    params.topMargin = DisplayUtil.dip2px(getActivity(), 2.0F);
                    divider.setLayoutParams(params);
                    divider.setBackgroundColor(getResources().getColor(R.color.line_d6));
                    contentLayout.addView(divider, 1);

                } else {
                    // Image rows get the same option listener but a ProductDetailClickListener as
                    // their extra listener. Their divider below sets no top margin and no
                    // background colour.
                    GroupAttrImageLayout imageLayout =
                                    new GroupAttrImageLayout(getActivity(), null, new OptionClickListener(), groupAttr,
                                                    viewsByGroup, new ProductDetailClickListener(this));
                    contentLayout.addView(imageLayout, 0);

                    View divider = new View(getActivity(), null);
                    LinearLayout.LayoutParams params =
                                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                                    DisplayUtil.dip2px(getActivity(), 1.0F));
                    params.leftMargin = DisplayUtil.dip2px(getActivity(), 3.0F);
                    params.rightMargin = DisplayUtil.dip2px(getActivity(), 3.0F);
                    divider.setLayoutParams(params);
                    contentLayout.addView(divider, 1);

                }
            }
        }

        // Seeds selectedAttrs from the sku the entity marks as current, then highlights those
        // options through selectOption. A single-option group's layout has already selected its
        // option (and cleared selectedSkuId); those options are not clicked again.
        Map<String, String> autoSelected = new HashMap<String, String>(selectedAttrs);
        for (GroupSkuView skuView : groupSkus) {
            // set default selection
            if (skuView.getSkuId().equals(saleEntityView.getCurSkuId())) {
                // find selected sku
                Map<String, String> attrValues = skuView.getGroupAttr();
                for (String attrId : attrValues.keySet()) {
                    selectedAttrs.put(attrId, attrValues.get(attrId));
                }
                break;
            }

        }
        // find view by sku
        for (String gid : viewsByGroup.keySet()) {
            for (View view : viewsByGroup.get(gid)) {
                // Views lacking either the group or the id tag are never auto-selected.
                if (view.getTag(R.id.groupId) != null && view.getTag(R.id.id) != null) {
                    // A view is highlighted when its group id is selected and its id equals any
                    // selected value. The value is not checked against that group's own selection.
                    // selectOption toggles, so a view already selected is skipped.
                    if (selectedAttrs.containsKey((String) view.getTag(R.id.groupId))
                                    && selectedAttrs.containsValue((String) view.getTag(R.id.id))
                                    && !view.getTag(R.id.id).equals(autoSelected.get((String) view.getTag(R.id.groupId)))) {
                        // selected this view
                        selectOption(view);
                    }
                }

            }
        }

    }

    /**
     * Forwards every option tap to selectOption, which toggles the option and refreshes
     * availability and the sku.
     */
    class OptionClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            selectOption(view);
        }

    }

    // 刷新选中效果
    void selectOption(View view) {
        // The tapped option sits three levels below its group layout: option, single row, the rows
        // container (child 1 of the group layout), then the group layout. Its position tag maps to
        // row i and column j as i * 4 + j, so position 6 is row 1, column 2; this only matches
        // rows of four options.
        int position = (Integer) view.getTag(R.id.position);
        if (view.getParent().getParent().getParent() instanceof GroupAttrTextLayout) {
            GroupAttrTextLayout groupAttr = (GroupAttrTextLayout) view.getParent().getParent().getParent();
            LinearLayout rowLayout = (LinearLayout) groupAttr.getChildAt(1);
            for (int i = 0; i < rowLayout.getChildCount(); i++) {
                LinearLayout singleRow = (LinearLayout) rowLayout.getChildAt(i);
                for (int j = 0; j < singleRow.getChildCount(); j++) {
                    TextView optionText = (TextView) singleRow.getChildAt(j);
                    if (position == i * 4 + j) {

                        // Tapping the option that is already selected clears the group's choice:
                        // selectedIndex goes to -1 and the group leaves selectedAttrs.
                        if (groupAttr.selectedIndex == position) {
                            groupAttr.selectedIndex = -1;
                            // not selected
                            optionText.setBackgroundResource(R.drawable.goods_params_normal);
                            optionText.setTextColor(getResources().getColor(R.color.black));
                            selectedAttrs.remove((String) groupAttr.getTag());

                        } else {
                            // The group id comes from the group layout's tag and the value from
                            // the option's id tag, which keeps a single entry per group.
                            selectedAttrs.remove((String) groupAttr.getTag());
                            // selected
                            selectedAttrs.put((String) groupAttr.getTag(), (String) optionText.getTag(R.id.id));
                            groupAttr.selectedIndex = position;

                            optionText.setBackgroundResource(R.drawable.goods_params_press);
                            optionText.setTextColor(getResources().getColor(R.color.white));
                        }
                    } else {
                        // All other options in the group are reset, so at most one option in the
                        // group is highlighted.
                        optionText.setBackgroundResource(R.drawable.goods_params_normal);
                        optionText.setTextColor(getResources().getColor(R.color.black));
                    }
                }
            }
        }

        // Image groups follow the same toggle rule, but only the frame background changes here;
        // the image alpha is set later by refreshOptionStates.
        if (view.getParent().getParent().getParent() instanceof GroupAttrImageLayout) {
            GroupAttrImageLayout groupAttr = (GroupAttrImageLayout) view.getParent().getParent().getParent();
            LinearLayout rowLayout = (LinearLayout) groupAttr.getChildAt(1);
            for (int i = 0; i < rowLayout.getChildCount(); i++) {
                LinearLayout singleRow = (LinearLayout) rowLayout.getChildAt(i);
                for (int j = 0; j < singleRow.getChildCount(); j++) {
                    View imageFrame = singleRow.getChildAt(j);
                    if (position == i * 4 + j) {
                        if (groupAttr.selectedIndex == position) {
                            groupAttr.selectedIndex = -1;
                            // not selected
                            imageFrame.setBackgroundResource(R.drawable.goods_params_image_normal);

                            selectedAttrs.remove((String) groupAttr.getTag());

                        } else {
                            selectedAttrs.remove((String) groupAttr.getTag());
                            // selected
                            selectedAttrs.put((String) groupAttr.getTag(), (String) imageFrame.getTag(R.id.id));
                            groupAttr.selectedIndex = position;

                            imageFrame.setBackgroundResource(R.drawable.goods_params_image_press);
                        }
                    } else {
                        imageFrame.setBackgroundResource(R.drawable.goods_params_image_normal);
                    }
                }
            }
        }

        // Availability is computed from the new selection before refreshSku resolves it, and
        // refreshSku also resets the quantity to 1.
        refreshOptionStates();
        refreshSku();
    }

    /**
     * 刷新属性组选项可用性
     */
    @SuppressLint("NewApi")
    private void refreshOptionStates() {
        // Collects the option ids that can still combine with the current selection, then restyles
        // every option view by whether its id is available or selected.
        for (String gid : viewsByGroup.keySet()) {
            for (View view : viewsByGroup.get(gid)) {
                view.setClickable(true);
            }
        }

        // 获取所有可用id
        ArrayList<String> availableIds = new ArrayList<String>();
        // With nothing selected, every value of every sku is available. Otherwise, for each
        // selected group, a sku holding the selected value makes its other, unselected values
        // available. A value in the selected group itself is available when that group is the only
        // one chosen, or when the sku holds another group's selected value. For example, with skus
        // {color:red, size:S} and {color:blue, size:M}, selecting red leaves S and blue available
        // but not M.
        for (int i = 0; i < groupSkus.size(); i++) {
            Map<String, String> attrValues = groupSkus.get(i).getGroupAttr();
            for (String attrId : attrValues.keySet()) {
                if (selectedAttrs.isEmpty()) {
                    if (!availableIds.contains(attrValues.get(attrId))) {
                        // add all ids if none is selected
                        availableIds.add(attrValues.get(attrId));
                    }

                } else {
                    // some are selected
                    if (!availableIds.contains(attrValues.get(attrId))) {
                        for (String selectedGid : selectedAttrs.keySet()) {

                            // containsValue searches every group of the sku, so the match is by
                            // option id alone and not tied to the group it was chosen in.
                            if (attrValues.containsValue(selectedAttrs.get(selectedGid))) {
                                // 该sku包含已选中值，将其属性值置为可用(排除已选中ID)
                                if (!selectedAttrs.containsValue(attrValues.get(attrId))) {
                                    // add other values of this sku, except
                                    // selected ones
                                    availableIds.add(attrValues.get(attrId));
                                }

                            } else if (attrId.equals(selectedGid)) {
                                // 当前属性属于已选分组
                                if (selectedAttrs.size() == 1 && selectedAttrs.containsKey(selectedGid)) {
                                    // 现在只选中当前项->>此组可用
                                    availableIds.add(attrValues.get(attrId));
                                } else {

                                    // 遍历其他已选分组
                                    for (String id : selectedAttrs.keySet()) {
                                        if (!id.equals(selectedGid)) {
                                            // 与其他属性ID匹配
                                            if (attrValues.containsValue(selectedAttrs.get(id))) {
                                                availableIds.add(attrValues.get(attrId));
                                            }
                                        }

                                    }

                                }

                            }
                        }

                    }

                }
            }
        }

        // Every option starts disabled and is re-enabled only if it is available or selected;
        // views that are neither a TextView nor a WaterpallImageView stay unclickable.
        for (String gid : viewsByGroup.keySet()) {
            for (View view : viewsByGroup.get(gid)) {
                view.setClickable(false);
                if (view instanceof TextView) {
                    TextView tv = (TextView) view;
                    // Disabled text options get background alpha 100 and translucent black text.
                    // The selected check runs after the available check, so a selected option ends
                    // with white text on a full-alpha background.
                    view.getBackground().setAlpha(100);
                    tv.setTextColor(0x44000000);
                    if (availableIds.contains(tv.getTag(R.id.id))) {
                        view.setClickable(true);
                        tv.setTextColor(Color.BLACK);
                        view.getBackground().setAlpha(255);
                    }
                    if (selectedAttrs.containsValue(tv.getTag(R.id.id))) {
                        view.setClickable(true);
                        tv.setTextColor(Color.WHITE);
                        view.getBackground().setAlpha(255);
                    }


                } else if (view instanceof WaterpallImageView) {
                    ImageView imgView = (WaterpallImageView) view;
                    // Dims unavailable images to alpha 88 out of 255; available and selected
                    // images go back to 255.
                    imgView.setAlpha(88);
                    if (availableIds.contains(imgView.getTag(R.id.id))) {
                        view.setClickable(true);
                        imgView.setAlpha(255);
                    }
                    if (selectedAttrs.containsValue(imgView.getTag(R.id.id))) {
                        imgView.setClickable(true);
                        imgView.setAlpha(255);
                    }
                }
            }
        }

    }

    /**
     * Resolves a full selection into a sku and updates the status, name, prices, maxTotal and main
     * image from its sale sku. A partial selection clears the sku id. Either way the quantity goes
     * back to 1.
     */
    public void refreshSku() {
        // A sku is looked up only when every group has a choice, since a partial choice cannot
        // identify a single sku.
        if (selectedAttrs.size() == groupAttrs.size()) {
            // 选中全部属性，则加载对应sku

            // 刷新sku
            GroupSkuView selectedSku = null;

            // Compares each selected group with the sku's value and stops at the first mismatch or
            // missing group; the first sku with no mismatch wins. With zero groups and nothing
            // selected, the first sku matches.
            for (GroupSkuView skuView : groupSkus) {
                boolean foundDiffAttr = false;
                for (String attr : selectedAttrs.keySet()) {
                    if (!skuView.getGroupAttr().containsKey(attr)) {
                        foundDiffAttr = true;
                    } else {
                        if (!skuView.getGroupAttr().get(attr).equals(selectedAttrs.get(attr))) {
                            foundDiffAttr = true;
                        } else {
                            foundDiffAttr = false;
                        }
                    }
                    if (foundDiffAttr) {
                        break;
                    }
                }
                if (!foundDiffAttr) {
                    selectedSku = skuView;
                    break;
                }

            }

            // When no sku matches, selectedSkuId keeps its previous value.
            if (selectedSku != null) {
                selectedSkuId = selectedSku.getSkuId();
            }

            // Only the first sale sku with the resolved id is applied, because of the break below.
            for (SaleSkuView saleSku : saleEntityView.getSaleSkuViews()) {
                if (saleSku.getId().equals(selectedSkuId)) {
                    if (StringUtils.isNotEmpty(saleSku.getStatus()) && getActivity() != null) {
                        ((GoodsDetialActivity) getActivity()).updateSaleStatus(saleSku.getStatus());
                    }

                    skuName = StringUtils.nullToEmpty(saleSku.getSkuName());

                    ((TextView) rootView.findViewById(R.id.skuName)).setText(skuName);
                    ((TextView) rootView.findViewById(R.id.prePrice)).setText(StringUtils.nullToEmpty(getActivity()
                                    .getString(R.string.price, String.valueOf(saleSku.getListPrice()))));
                    ((TextView) rootView.findViewById(R.id.price)).setText(StringUtils.nullToEmpty(getActivity()
                                    .getString(R.string.price, String.valueOf(saleSku.getSalesPrice()))));

                    this.maxTotal = saleSku.getMaxTotal();
                    if (saleSku.getMainMediaView() != null && saleSku.getMainMediaView().getUrls() != null
                                    && saleSku.getMainMediaView().getUrls().containsKey("big")) {
                        // The pager moves only forward to the page showing this sku's main image.
                        mainImageUrl = saleSku.getMainMediaView().getUrls().get("big");
                        // change image

                        int imageIdx = imageViewPager.getCurrentItem();
                        int lienarIdx = imageUrls.indexOf(mainImageUrl);
                        // adjust position
                        if (imageIdx > imageUrls.size() - 1) {
                            int smIdx = imageIdx % imageUrls.size();
                            if (smIdx < lienarIdx) {
                                imageViewPager.setCurrentItem(imageIdx + (lienarIdx - smIdx));

                            } else if (smIdx > lienarIdx) {
                                imageViewPager.setCurrentItem(imageIdx + (imageUrls.size() - smIdx + lienarIdx));
                            }

                        } else {
                            // Within the first lap, the pager jumps straight to a later target, or
                            // to target plus the image count for an earlier one. With 4 images,
                            // page 3 and target 1 go to 5.
                            if (imageIdx < lienarIdx) {
                                imageViewPager.setCurrentItem(lienarIdx);
                            } else if (imageIdx > lienarIdx) {
                                imageViewPager.setCurrentItem(lienarIdx + imageUrls.size());
                            }
                        }

                    }

                    break;

                }
            }

        } else {
            // Clearing the id makes addToCart ask for the groups that are still missing.
            selectedSkuId = "";
        }
        quantity = 1;
        quantityText.setText(quantity + "");
    }

    /**
     * Builds the entity url from productId when productType is 3 and from saleId otherwise, then
     * sends a GET with callType "app".
     */
    public void loadSaleEntity() {
        loading = true;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("callType", "app");

        if (productType == 3) {
            // 按产品Id加载
            requestUrl = "https://api.mall.example/api/ec/sale/v1/saleEntitys/prod/{id}.htm".replace("{id}", productId);
        } else {
            // 按销售Id加载
            requestUrl = "https://api.mall.example/api/ec/sale/v1/saleEntitys/{id}.htm".replace("{id}", saleId);
        }

        // The request is set up with the json key "saleEntityView" and a VolleyDataCache keyed by
        // the same url and params; the request and response helpers are given this fragment.
        VolleyService.newInstance(requestUrl)
                        .setDataParse(false)
                        .setJsonKey("saleEntityView")
                        .setRequest(new SaleEntityParamsRequest(GoodsSummaryFragment.this, params))
                        .setResponse(new SaleEntityResponse(GoodsSummaryFragment.this))
                        .setCache(new VolleyDataCache(requestUrl, params))
                        .doGet();

    }

    /**
     * Requests the video list only when productId is non-empty, substituting productId into the
     * url and sending saleId as the skuId parameter.
     */
    public void loadVideos() {
        if (!StringUtils.isEmpty(productId)) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("skuId", saleId);
            VolleyService.newInstance("https://api.mall.example/api/ec/product/v1/productMedia/{id}/videos.htm"
                                            .replace("{id}", productId))
                            .setRequest(new GoodsParamsRequestAlt(GoodsSummaryFragment.this, params))
                            .setJsonKey("productMediaVideoViews")
                            .setTypeToken(new VideoListTypeToken(this))
                            .setResponse(new VideoListResponse(GoodsSummaryFragment.this))
                            .doGet();
        }

    }

    /**
     * Rebuilds the page from saleEntityView: it sets the summary and sub-name, refreshes images
     * for the current sku, rebuilds the option rows and spec text, hands the parameter list to the
     * activity, and loads videos.
     */
    final void applySaleEntity() {

        // Does nothing without an activity, an entity, or a current sku id, so the previous
        // content stays on screen.
        if (getActivity() == null || saleEntityView == null || !StringUtils.isNotEmpty(saleEntityView.getCurSkuId())) {
            // 如果找不到当前选中SKU，则不加载
            return;
        }

        // The entity's sale id replaces productId before the activity shows comments for it and
        // before loadVideos uses it.
        productId = saleEntityView.getSaleId();

        if (getActivity() != null) {
            ((GoodsDetialActivity) getActivity()).showCommentsFor(productId);
        }

        String summary = saleEntityView.getSummary();

        if (StringUtils.isEmpty(summary)) {
            summaryText.setVisibility(View.GONE);
        } else {
            summaryText.setText(summary);
        }

        if (StringUtils.isNotEmpty(saleEntityView.getSubName())) {
            rootView.findViewById(R.id.subName).setVisibility(View.VISIBLE);
            ((TextView) rootView.findViewById(R.id.subName)).setText(StringUtils.nullToEmpty(saleEntityView
                            .getSubName()));

        }


        // Holds every sale sku; loadSkuImages makes one page from each one that has an image url
        // map.
        List<SaleSkuView> images = saleEntityView.getSaleSkuViews();
        selectedSkuId = saleEntityView.getCurSkuId();

        groupAttrs = saleEntityView.getGroupAttrs();
        groupSkus = saleEntityView.getGroupSkus();


        if (StringUtils.isNotEmpty(selectedSkuId)) {
            imageViews.clear();

            loadSkuImages(images, selectedSkuId);
            setupImageSlider();

        }


        // Every start loads the entity again: its option rows, selection and spec text are rebuilt.
        contentLayout.removeViews(0, contentLayout.getChildCount() - layoutRows);
        viewsByGroup.clear();
        selectedAttrs.clear();
        specText.setText("");

        // Without both lists no option rows are built, rightLayout stays hidden and no videos are
        // requested.
        if (groupAttrs != null && groupSkus != null) {
            refreshGroupOptions();

            // Called again here because, on the shortcut path or when nothing was auto-selected,
            // selectOption never ran and option styling would not reflect the selection.
            refreshOptionStates();

            // skuName and mainImageUrl are taken from the current sku, so later sharing or cart
            // steps can read them.
            for (SaleSkuView skuView : saleEntityView.getSaleSkuViews()) {

                if (skuView.getId().equals(selectedSkuId)) {
                    skuName = StringUtils.nullToEmpty(skuView.getSkuName());
                    if (skuView.getMainMediaView() != null && skuView.getMainMediaView().getUrls() != null) {
                        mainImageUrl = skuView.getMainMediaView().getUrls().get("big");
                    }

                }
            }

            ArrayList<String> saleDetialsList = new ArrayList<String>();
            // Starts from the text cleared above, so it begins empty. Each attribute with a
            // non-empty name adds name plus value, with "、" after every attribute except the last
            // by index. Attributes Color/Red and Size/M give "ColorRed、SizeM" and the list entries
            // "Color：Red" and "Size：M".
            String specText = this.specText.getText().toString();
            List<EavAttributeView> eavAttributes = saleEntityView.getAttrs();
            for (int i = 0; i < eavAttributes.size(); i++) {

                String attrValue = eavAttributes.get(i).getValue();
                String label = eavAttributes.get(i).getName();

                if (!StringUtils.isEmpty(label)) {
                    if (i == eavAttributes.size() - 1) {
                        specText +=
                                        label + StringUtils.nullToEmpty(attrValue);
                    } else {
                        specText +=
                                        label + StringUtils.nullToEmpty(attrValue) + "、";
                    }

                    saleDetialsList.add(label + "：" + StringUtils.nullToEmpty(attrValue));

                }
            }

            this.specText.setText(specText);

            ((GoodsDetialActivity) getActivity()).setDetailImages(saleDetialsList, selectedSkuId);
            rootView.findViewById(R.id.rightLayout).setVisibility(View.VISIBLE);
            loadVideos();
        }


    }

    /**
     * Rebuilds both image lists in sale sku order, adding a page only for skus whose url map is
     * non-empty. For the sku matching skuId it also sets the name and the list and sale prices.
     * Nothing is touched when the fragment has no activity.
     */
    private void loadSkuImages(List<SaleSkuView> images, String skuId) {
        if (getActivity() == null) {
            return;
        }
        imageUrls.clear();
        imageViews.clear();
        for (SaleSkuView skuView : images) {
            if (skuId.equals(skuView.getId())) {
                // set selected imgs first
                GoodsImageView image = new GoodsImageView(getActivity());
                image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                image.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.getScreenSize(getActivity()),
                                DisplayUtil.getScreenSize(getActivity())));

                if (skuView.getMainMediaView() != null && skuView.getMainMediaView().getUrls() != null
                                && !skuView.getMainMediaView().getUrls().isEmpty()) {

                    String imgUrl = skuView.getMainMediaView().getUrls().get("big");

                    image.setTag(R.string.image_url, imgUrl);
                    image.loadImage(imgUrl);
                    imageViews.add(image);
                    imageUrls.add(imgUrl);

                }

                ((TextView) rootView.findViewById(R.id.skuName)).setText(StringUtils.nullToEmpty(skuView.getSkuName()));
                ((TextView) rootView.findViewById(R.id.prePrice)).setText(StringUtils.nullToEmpty(getActivity()
                                .getString(R.string.price, String.valueOf(skuView.getListPrice()))));
                ((TextView) rootView.findViewById(R.id.price)).setText(StringUtils.nullToEmpty(getActivity().getString(
                                R.string.price, String.valueOf(skuView.getSalesPrice()))));

            } else {
                GoodsImageView image = new GoodsImageView(getActivity());
                image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                image.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.getScreenSize(getActivity()),
                                DisplayUtil.getScreenSize(getActivity())));

                if (skuView.getMainMediaView() != null && skuView.getMainMediaView().getUrls() != null
                                && !skuView.getMainMediaView().getUrls().isEmpty()) {

                    String imgUrl = skuView.getMainMediaView().getUrls().get("big");
                    imageUrls.add(imgUrl);
                    image.setTag(R.string.image_url, imgUrl);

                    image.loadImage(imgUrl);
                    imageViews.add(image);
                }
            }
        }

    }

    /**
     * Does nothing when there are no image urls. A single image is shown in a static ImageView
     * with a placeholder and the pager hidden, though the adapter is still attached. Two or more
     * images get dots, a looping adapter and the page listener.
     */
    private void setupImageSlider() {
        if (!imageUrls.isEmpty()) {
            if (imageUrls.size() == 1) {
                // 只有一张图片时直接显示
                ImageView view = (ImageView) rootView.findViewById(R.id.image);
                view.setLayoutParams(new RelativeLayout.LayoutParams(DisplayUtil.getScreenSize(getActivity()),
                                DisplayUtil.getScreenSize(getActivity())));

                view.setVisibility(View.VISIBLE);
                imageViewPager.setVisibility(View.GONE);
                new ImageLoadTracker().displayWithPlaceholder(view, imageUrls.get(0), R.drawable.waterfall_deflaut_goods);

            }

            dotImages = new ImageView[imageUrls.size()];
            final int POINT_WIDTH = DisplayUtil.dip2px(getActivity(), 8.0F);
            int margin = DisplayUtil.dip2px(getActivity(), 3.0F);
            imageAdapter = new GoodsImagePagerAdapter(getActivity(), imageUrls);

            dotLayout.removeAllViews();
            if (imageUrls.size() > 1) {
                for (int i = 0; i < imageUrls.size(); i++) {
                    ImageView imageView = new ImageView(getActivity());
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(POINT_WIDTH, POINT_WIDTH);
                    // 设置每个小圆点左右的间距
                    lp.leftMargin = margin;
                    lp.rightMargin = margin;
                    imageView.setLayoutParams(lp); // 设置每个小圆点自己的宽、高
                    imageView.setPadding(2, 2, 2, 2); // 设置每个小圆点的内边距

                    dotImages[i] = imageView;
                    // The first dot uses circle_off, the same drawable PageChangeListener gives
                    // the current page, because the pager is reset to item 0 below.
                    if (i == 0) {
                        dotImages[i].setBackgroundResource(R.drawable.circle_off);
                    } else {
                        dotImages[i].setBackgroundResource(R.drawable.circle);
                    }
                    dotLayout.addView(dotImages[i]);

                }
                imageAdapter.setLooping(true);
                imageViewPager.setOnPageChangeListener(new PageChangeListener());
            }

            // The adapter is replaced and the pager reset to the first page on every reload, which
            // drops any earlier page position.
            imageViewPager.setAdapter(imageAdapter);
            imageAdapter.notifyDataSetChanged();
            imageViewPager.setCurrentItem(0);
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

        pendingRefresh = false;
    }

    /**
     * Checks the selection only when no sku id is set. With nothing selected it shows a
     * load-failure toast if the groups never loaded, otherwise it asks for the first group. With a
     * partial selection it asks for the first group that has no choice. After that it shows a
     * progress dialog, records buyType, and posts the cart request.
     */
    public void addToCart(String buyType) {
        if (StringUtils.isEmpty(selectedSkuId)) {

            if (selectedAttrs.isEmpty()) {
                if (groupAttrs == null) {
                    Toast.makeText(getActivity(), "商品获取失败", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // The prompt is skipped when the fragment is not added, since getString needs
                    // attached resources; the method still returns.
                    if (isAdded()) {
                        Toast.makeText(getActivity(), getString(R.string.selectPlease, groupAttrs.get(0).getName()),
                                        Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
            } else {
                for (GroupAttrView attr : groupAttrs) {
                    if (!selectedAttrs.containsKey(attr.getId())) {
                        if (isAdded()) {
                            Toast.makeText(getActivity(), getString(R.string.selectPlease, attr.getName()),
                                            Toast.LENGTH_SHORT).show();
                        }
                        return;
                    }
                }

            }
        }

        // The cart id from CartUtils and the buy type go to the request helper; the response
        // helper also gets the buy type.
        String cartId = CartUtils.getCartId(getActivity());
        ((GoodsDetialActivity) getActivity()).showProgressDialog(getActivity().getString(R.string.loading), true);
        lastBuyType = buyType;

        VolleyService.newInstance("https://api.mall.example/api/ec/cart/v1/cartEntitys.htm")
                        .setTypeClass(CartBean.class)
                        .setRequest(new AddCartParamsRequest(GoodsSummaryFragment.this, buyType, cartId))
                        .setResponse(new CartAddResponse(GoodsSummaryFragment.this, buyType))
                        .doPost();

    }

    /**
     * Requests member attributes with a GET, using this fragment for both the request and the
     * response helpers.
     */
    public void loadMemberAttr() {
        VolleyService.newInstance("https://api.mall.example/api/biz/ou/v1/members/action/getAttr.htm")
                        .setRequest(new GoodsParamsRequest(GoodsSummaryFragment.this))
                        .setResponse(new ProductDetailResponse(GoodsSummaryFragment.this))
                        .doGet();

    }

    /**
     * Parses member data and shows the points row only when the status code is "200", usable
     * points are above zero, the global config is loaded and the exchange rate is positive. The
     * value is points times rate formatted as "##0.00": 250 points at 0.01 give "2.50". If the
     * rate is zero or negative the method returns and leaves the row's visibility as it was.
     */
    final void showPointExchange(String data) {
        userFileInfo = JsonUtil.fromJson(data, UserFileInfo.class);
        if (null != userFileInfo && StringUtils.isNotEmpty(userFileInfo.getStatusCode())
                        && userFileInfo.getStatusCode().equals("200")) {
            MeEntityView attr = userFileInfo.getMemberView().getMeEntityView();
            if (attr != null) {
                int pointUsable = attr.getPointUsable();

                if (pointUsable > 0) {
                    if (GlobalConfig.getInstance().isLoaded()) {

                        float rate = GlobalConfig.getInstance().getFloat("point_exchange_percent");
                        if (rate <= 0) {
                            return;
                        }
                        DecimalFormat decimalFormat = new DecimalFormat("##0.00");

                        String yuan = decimalFormat.format(pointUsable * rate);
                        if (TextUtils.isEmpty(yuan)) {
                            yuan = "--";
                        }
                        String fullMsg = String.format(getString(R.string.point_to_monkey), String.valueOf(pointUsable),
                                        yuan);
                        SpannableString span = new SpannableString(fullMsg);
                        // Colours the text red from the last occurrence of the formatted amount to
                        // the end, so the amount stays red even if the same digits appear earlier
                        // in the message.
                        span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)),
                                        fullMsg.lastIndexOf(yuan), fullMsg.length(),
                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        scoreLayout.setVisibility(View.VISIBLE);
                        scoreText.setText(span);

                    } else {
                        scoreLayout.setVisibility(View.GONE);
                    }

                } else {
                    scoreLayout.setVisibility(View.GONE);
                }

            }
        }

    }

    /**
     * A RESULT_OK result for request code 1 starts an immediate "buy_now" add to cart.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                addToCart("buy_now");

            }
        }

    }

    /**
     * Each case first records an analytics event and then acts. The cast assumes the host activity
     * is GoodsDetialActivity.
     */
    @Override
    public void onClick(View v) {
        GoodsDetialActivity activity = (GoodsDetialActivity) getActivity();
        Intent intent = null;
        switch (v.getId()) {
            case R.id.share_text:
                MobclickAgent.onEvent(getActivity(), "Goodsdetial_share");
                activity.shareProduct();
                break;

            case R.id.reduce:

                MobclickAgent.onEvent(getActivity(), "Goodsdetial_Reduce");
                // The quantity never drops below 1; a tap at 1 only shows a toast.
                if (quantity <= 1) {
                    Toast.makeText(getActivity(), getString(R.string.buyOneAtLest), Toast.LENGTH_SHORT).show();
                    break;
                } else {
                    quantity--;
                    refreshQuantity();
                }
                break;

            case R.id.add:
                MobclickAgent.onEvent(getActivity(), "Goodsdetial_Increase");

                // The quantity never rises above maxTotal; while maxTotal is still 0 every add tap
                // shows the limit toast.
                if (quantity >= maxTotal) {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.buySkuLimit), Toast.LENGTH_SHORT)
                                    .show();
                    break;
                } else {
                    quantity++;
                    refreshQuantity();
                }

                break;

            // The three navigation rows call scrollToPage with 1 and a different second index: 3
            // for comments, 2 for the service promise, 1 for parameters.
            case R.id.evaluation_layout:
                MobclickAgent.onEvent(getActivity(), "Goodsdetial_Comment");//评论
                activity.scrollToPage(1, 3);
                break;

            case R.id.promise_layout:
                MobclickAgent.onEvent(getActivity(), "Goodsdetial_ServicePromise");//服务承诺
                activity.scrollToPage(1, 2);
                break;

            case R.id.specifices_layout:
                MobclickAgent.onEvent(getActivity(), "Goodsdetial_Parameter");//产品参数
                activity.scrollToPage(1, 1);
                break;

            case R.id.video_introduce_layout:
                MobclickAgent.onEvent(getActivity(), "Goodsdetial_Video");//产品视频

                Logger.info(TAG, "video_list_url " + videoUrl);

                // The video opens only when a url is set and at least one video was counted. If
                // the url lacks the expected site host, any literal "null" in it is replaced by
                // the site's base url, and the field keeps that change.
                if (StringUtils.isNotEmpty(videoUrl) && videoCount > 0) {

                    if (!videoUrl.contains("m.mall.example")) {
                        videoUrl = videoUrl.replace("null", "https://m.mall.example/");
                    }

                    // The url is handed to an ACTION_VIEW intent, so any app that handles it may
                    // open it.
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(videoUrl));
                    activity.startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), "暂无视频展示", Toast.LENGTH_SHORT).show();

                }
                break;

            default:
                break;
        }

    }

    /**
     * Returns the sale sku whose id equals selectedSkuId, or null when no entity is loaded or no
     * id matches, as after a partial selection clears the id to "".
     */
    public SaleSkuView getCurrentSku() {
        if (saleEntityView != null) {
            for (SaleSkuView saleSku : saleEntityView.getSaleSkuViews()) {
                if (saleSku.getId().equals(selectedSkuId)) {
                    return saleSku;
                }
            }

        }
        return null;

    }

    /**
     * The looping adapter reports positions beyond the dot count, so each position is taken modulo
     * that count: with 3 dots, page 7 lights dot 1. The current dot gets circle_off and every
     * other dot gets circle.
     */
    private final class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {

        // 更新当前页对应的圆点
        @Override
        public void onPageSelected(int position) {
            position = position % dotImages.length;
            for (int i = 0; i < dotImages.length; i++) {
                dotImages[position].setBackgroundResource(R.drawable.circle_off);
                if (position != i) {
                    dotImages[i].setBackgroundResource(R.drawable.circle);
                }

            }

        }

    }

}
