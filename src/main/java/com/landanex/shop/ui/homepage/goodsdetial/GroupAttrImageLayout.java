/*
 * Builds one row for a product's attribute group: a name label followed by a grid of square
 * images, one per option. The constructor does all the work. It lays the option views out four to
 * a row and tags each with its index, option id and group id. It wires each one to the click
 * listener passed in and records the list of views in the shared map under the group id. When the
 * group has exactly one option, that view is handed to the callback at once, as if it were
 * clicked.
 */
package com.landanex.shop.ui.homepage.goodsdetial;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landanex.shop.R;
import com.landanex.shop.bean.goodsdetial.AttrOptionView;
import com.landanex.shop.bean.goodsdetial.GroupAttrView;
import com.landanex.shop.ui.homepage.WaterpallImageView;
import com.landanex.shop.util.DisplayUtil;
import com.landanex.shop.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GroupAttrImageLayout extends LinearLayout implements View.OnClickListener {
    public static final String TAG = com.landanex.shop.ui.homepage.goodsdetial.GroupAttrImageLayout.class
            .getName();
    Activity activity;
    /**
     * Number of option views added; after construction it equals the number of options.
     */
    int count;
    /**
     * Starts at -1; no code in this class changes it.
     */
    int selectedIndex;

    public GroupAttrImageLayout(Context context, AttributeSet attributeset,
                                android.view.View.OnClickListener onclicklistener, GroupAttrView groupattrview,
                                Map<String, ArrayList<View>> map,
                                com.landanex.shop.ui.homepage.goodsdetial.SkuSelectDialog.OnClickCallback onclickcallback) {
        super(context, attributeset);
        count = 0;
        selectedIndex = -1;
        activity = (Activity) context;
        // Full width, wrapped height, horizontally centred (gravity 1), with a small top margin;
        // the inner column reuses these params.
        android.widget.LinearLayout.LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutparams.gravity = 1;
        layoutparams.topMargin = DisplayUtil.dip2px(activity, 3.0F);
        setLayoutParams(layoutparams);
        setOrientation(0);
        // The label has a fixed width from dip2px(40) and no background; a null group name shows
        // as empty text.
        TextView textview = (TextView) View.inflate(context, R.layout.layout_goods_addshopcurt_text, null);
        android.widget.LinearLayout.LayoutParams layoutparams1 = new android.widget.LinearLayout.LayoutParams(DisplayUtil.dip2px(activity, 40F), android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
        textview.setBackgroundDrawable(null);
        textview.setText(StringUtils.nullToEmpty(groupattrview.getName()));
        textview.setLayoutParams(layoutparams1);
        int i = DisplayUtil.dip2px(activity, 5F);
        // Vertical column to the right of the label that holds the rows of option images.
        LinearLayout linearlayout = new LinearLayout(activity);
        linearlayout.setLayoutParams(layoutparams);
        linearlayout.setOrientation(1);
        addView(textview);
        addView(linearlayout);
        List<AttrOptionView> list = groupattrview.getOpViews();
        ArrayList<View> arraylist = new ArrayList<View>();
        int j = list.size();
        // Row count for the multi-row branch, j / 4 + 1; for example, 6 options give 2 rows.
        int k = j / 4 + 1;
        // Gap subtracted from each image's side.
        int l = DisplayUtil.dip2px(activity, 10F);
        // Five or more options go into rows of four; four or fewer share a single row.
        if (j > 4) {
            // four options per row
            for (int i1 = 0; i1 < k; i1++) {
                LinearLayout linearlayout1 = new LinearLayout(activity);
                linearlayout1.setOrientation(0);
                android.widget.LinearLayout.LayoutParams rowparams = new android.widget.LinearLayout.LayoutParams(
                        android.widget.LinearLayout.LayoutParams.MATCH_PARENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
                rowparams.gravity = 1;
                rowparams.bottomMargin = i;
                rowparams.topMargin = i;
                linearlayout1.setLayoutParams(rowparams);
                // Options in this row: 4 while more than four remain after it, otherwise the
                // remainder. With 6 options, row 0 takes 4 (6-4=2 > 0) and row 1 takes 6-4=2.
                int j1 = j - 4 * (i1 + 1) <= 0 ? j - i1 * 4 : 4;
                for (int k1 = 0; k1 < j1; k1++) {
                    AttrOptionView attroptionview = list.get(i1 * 4 + k1);
                    WaterpallImageView waterpallimageview = new WaterpallImageView(activity);
                    waterpallimageview.setBackgroundResource(R.drawable.me_input_bg);
                    waterpallimageview.loadImage(attroptionview.getImgUrl());
                    // Each image is square: a quarter of the screen width minus dip2px(40), less
                    // the gap l. If getScreenWidth gives 1080 and dip2px gives 120 for 40 and 30
                    // for 10, the side is (1080-120)/4-30 = 210 pixels.
                    android.widget.LinearLayout.LayoutParams layoutparams2 = new android.widget.LinearLayout.LayoutParams((DisplayUtil.getScreenWidth(activity) - DisplayUtil.dip2px(activity, 40.0F)) / 4 - l, (DisplayUtil.getScreenWidth(activity) - DisplayUtil.dip2px(activity, 40.0F)) / 4 - l);
                    layoutparams2.leftMargin = i;
                    layoutparams2.rightMargin = i;
                    layoutparams.gravity = 17;
                    int padding = DisplayUtil.dip2px(activity, 1.0F);
                    waterpallimageview.setPadding(padding, padding, padding, padding);
                    // Only this branch also stores the index as the view's plain tag; both
                    // branches set the keyed tags.
                    waterpallimageview.setTag(Integer.valueOf(i1 * 4 + k1));
                    waterpallimageview.setLayoutParams(layoutparams2);
                    waterpallimageview.setOnClickListener(onclicklistener);
                    // The keyed tags let the shared click listener read the option's index and id,
                    // and the group it belongs to, from the tapped view.
                    waterpallimageview.setTag(R.id.position, Integer.valueOf(i1 * 4 + k1));
                    waterpallimageview.setTag(R.id.id, attroptionview.getId());
                    waterpallimageview.setTag(R.id.groupId, groupattrview.getId());
                    linearlayout1.addView(waterpallimageview);
                    count = 1 + count;
                    arraylist.add(waterpallimageview);
                }

                linearlayout.addView(linearlayout1);
            }
        } else {
            LinearLayout linearlayout2 = new LinearLayout(activity);
            linearlayout2.setOrientation(0);
            android.widget.LinearLayout.LayoutParams rowparams = new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
            rowparams.gravity = 1;
            linearlayout2.setLayoutParams(rowparams);
            for (k = 0; k < j; k++) {
                AttrOptionView attroptionview1 = list.get(k);
                WaterpallImageView waterpallimageview1 = new WaterpallImageView(activity);
                // Single-row images use a different background and pass default_pic_bg to
                // loadImage.
                waterpallimageview1.setBackgroundResource(R.drawable.goods_params_image_normal);
                android.widget.LinearLayout.LayoutParams layoutparams3 = new android.widget.LinearLayout.LayoutParams((DisplayUtil.getScreenWidth(activity) - DisplayUtil.dip2px(activity, 40.0F)) / 4 - l, (DisplayUtil.getScreenWidth(activity) - DisplayUtil.dip2px(activity, 40.0F)) / 4 - l);
                layoutparams3.leftMargin = i;
                layoutparams3.rightMargin = i;
                layoutparams.gravity = 17;
                int padding = DisplayUtil.dip2px(activity, 1.0F);
                waterpallimageview1.setPadding(padding, padding, padding, padding);
                waterpallimageview1.setTag(R.id.position, Integer.valueOf(k));
                waterpallimageview1.setTag(R.id.id, attroptionview1.getId());
                waterpallimageview1.setTag(R.id.groupId, groupattrview.getId());
                waterpallimageview1.setLayoutParams(layoutparams3);
                waterpallimageview1.loadImage(attroptionview1.getImgUrl(), R.drawable.default_pic_bg);
                waterpallimageview1.setOnClickListener(onclicklistener);
                linearlayout2.addView(waterpallimageview1);
                count = 1 + count;
                arraylist.add(waterpallimageview1);
            }

            linearlayout.addView(linearlayout2);
        }
        // Keys both the layout and the map entry by group id; Map.put replaces any list already
        // stored under the same id.
        setTag(groupattrview.getId());
        map.put(groupattrview.getId(), arraylist);
        // a single option is selected automatically
        if (list.size() == 1 && arraylist.size() == 1) {
            onclickcallback.onClick(arraylist.get(0));
        }
    }

    @Override
    public void onClick(View view) {

    }
}
