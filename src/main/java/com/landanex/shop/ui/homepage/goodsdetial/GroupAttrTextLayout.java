/*
 * Builds one row for a product's attribute group: a label ending in a full-width colon, followed
 * by text buttons, one per option, placed four to a row. Each button is tagged with its index,
 * option id and group id and sent to the click listener passed in. The list of buttons is stored
 * in the shared map under the group id. A group with exactly one option is handed to the callback
 * at once, as if it were clicked.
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
import com.landanex.shop.util.DisplayUtil;
import com.landanex.shop.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GroupAttrTextLayout extends LinearLayout {
    public static final String TAG = com.landanex.shop.ui.homepage.goodsdetial.GroupAttrTextLayout.class
            .getName();
    Activity activity;
    /**
     * Number of option buttons added; after construction it equals the number of options.
     */
    int count;
    /**
     * Starts at -1; no code in this class changes it.
     */
    int selectedIndex;

    public GroupAttrTextLayout(Context context, AttributeSet attributeset,
                               android.view.View.OnClickListener onclicklistener, GroupAttrView groupattrview,
                               Map<String, ArrayList<View>> map,
                               com.landanex.shop.ui.homepage.goodsdetial.SkuSelectDialog.OnClickCallback onclickcallback) {
        super(context, attributeset);
        count = 0;
        selectedIndex = -1;
        activity = (Activity) context;
        android.widget.LinearLayout.LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams(
                android.widget.LinearLayout.LayoutParams.MATCH_PARENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
        // Vertically centred (gravity 16), full width, with a top margin; the inner column reuses
        // these params.
        layoutparams.gravity = 16;
        layoutparams.topMargin = DisplayUtil.dip2px(activity, 3.0F);
        setLayoutParams(layoutparams);
        setOrientation(0);
        // Unit from dip2px(5) used for the label's top margin, the row margins, and the button
        // padding and margins.
        int i = DisplayUtil.dip2px(activity, 5F);
        LinearLayout linearlayout = new LinearLayout(activity);
        linearlayout.setLayoutParams(layoutparams);
        linearlayout.setOrientation(1);
        TextView textview = (TextView) View.inflate(context, R.layout.layout_goods_addshopcurt_text,
                null);
        // Label width is dip2px(50), matching the 50 subtracted from the screen width when sizing
        // the buttons.
        android.widget.LinearLayout.LayoutParams layoutparams1 = new android.widget.LinearLayout.LayoutParams(
                DisplayUtil.dip2px(activity, 50F), android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutparams1.topMargin = i;
        textview.setBackgroundDrawable(null);
        // A null group name gives a label that is just the colon.
        textview.setText(
                (new StringBuilder(String.valueOf(StringUtils.nullToEmpty(groupattrview.getName()))))
                        .append("：").toString());
        textview.setLayoutParams(layoutparams1);
        addView(textview);
        addView(linearlayout);
        List<AttrOptionView> list = groupattrview.getOpViews();
        ArrayList<View> arraylist = new ArrayList<View>();
        int j = list.size();
        int k = j / 4 + 1;
        // Width subtracted from each button; buttons take their height from their content.
        int l = DisplayUtil.dip2px(activity, 20F);
        // Five or more options go into rows of four; four or fewer share one row.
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
                // With 9 options k is 3, and the rows take 4, 4 and 1 (9-12 <= 0, so 9-8).
                int j1 = j - 4 * (i1 + 1) <= 0 ? j - i1 * 4 : 4;
                for (int k1 = 0; k1 < j1; k1++) {
                    TextView textview1 = (TextView) View.inflate(context,
                            R.layout.layout_goods_addshopcurt_item_text, null);
                    // Width is a quarter of the screen width minus dip2px(50), less l. If these
                    // give 1080, 150 and 60, each button is (1080-150)/4-60 = 172 pixels wide,
                    // since integer division drops the .5.
                    android.widget.LinearLayout.LayoutParams layoutparams2 = new android.widget.LinearLayout.LayoutParams(
                            (DisplayUtil.getScreenWidth(activity) - DisplayUtil.dip2px(activity, 50F)) / 4 - l,
                            android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutparams2.leftMargin = i;
                    layoutparams2.rightMargin = i;
                    layoutparams.gravity = 17;
                    AttrOptionView attroptionview = list.get(i1 * 4 + k1);
                    textview1.setText(StringUtils.nullToEmpty(attroptionview.getName()));
                    // setTextSize(float) takes scaled pixels.
                    textview1.setTextSize(14F);
                    textview1.setLayoutParams(layoutparams2);
                    // The keyed tags let the shared click listener read the option's index and id,
                    // and its group, from the tapped button.
                    textview1.setTag(R.id.position, Integer.valueOf(i1 * 4 + k1));
                    textview1.setTag(R.id.id, attroptionview.getId());
                    textview1.setTag(R.id.groupId, groupattrview.getId());
                    textview1.setOnClickListener(onclicklistener);
                    textview1.setPadding(i, i, i, i);
                    linearlayout1.addView(textview1);
                    count = 1 + count;
                    arraylist.add(textview1);
                }

                linearlayout.addView(linearlayout1);
            }
        } else {
            LinearLayout linearlayout2 = new LinearLayout(activity);
            linearlayout2.setOrientation(0);
            android.widget.LinearLayout.LayoutParams rowparams = new android.widget.LinearLayout.LayoutParams(
                    android.widget.LinearLayout.LayoutParams.MATCH_PARENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
            // The single row is centred vertically (16), and its buttons, unlike the multi-row
            // ones, also get a bottom margin.
            rowparams.gravity = 16;
            linearlayout2.setLayoutParams(rowparams);
            for (k = 0; k < j; k++) {
                AttrOptionView attroptionview1 = list.get(k);
                TextView textview2 = (TextView) View.inflate(context,
                        R.layout.layout_goods_addshopcurt_item_text, null);
                android.widget.LinearLayout.LayoutParams layoutparams3 = new android.widget.LinearLayout.LayoutParams(
                        (DisplayUtil.getScreenWidth(activity) - DisplayUtil.dip2px(activity, 50F)) / 4 - l,
                        android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutparams3.leftMargin = i;
                layoutparams3.rightMargin = i;
                layoutparams3.bottomMargin = i;
                layoutparams.gravity = 17;
                textview2.setText(StringUtils.nullToEmpty(attroptionview1.getName()));
                textview2.setTextSize(14F);
                textview2.setLayoutParams(layoutparams3);
                textview2.setPadding(i, i, i, i);
                textview2.setTag(R.id.position, Integer.valueOf(k));
                textview2.setTag(R.id.id, attroptionview1.getId());
                textview2.setTag(R.id.groupId, groupattrview.getId());
                textview2.setOnClickListener(onclicklistener);
                linearlayout2.addView(textview2);
                count = 1 + count;
                arraylist.add(textview2);
            }

            linearlayout.addView(linearlayout2);
        }
        // Keys both the layout and the map entry by group id; Map.put replaces any list already
        // stored under that id.
        setTag(groupattrview.getId());
        map.put(groupattrview.getId(), arraylist);
        // a single option is selected automatically
        if (list.size() == 1 && arraylist.size() == 1) {
            onclickcallback.onClick(arraylist.get(0));
        }
    }

}
