/*
 * Shows one recommended product as a row built from the home_goods_explain layout, with an image,
 * name, current price, struck-through list price, a sales line and a strip of origin flags. The
 * constructor looks the views up once and binds the first product. bind can then be called again
 * with another product so that list rows are reused. One ImageLoadTracker per item carries the
 * size listener. The click and size listeners both read briefView, so they act on the product
 * bound last.
 */
package com.landanex.shop.ui.homepage;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landanex.shop.R;
import com.landanex.shop.bean.home.SaleEntityBriefView;
import com.landanex.shop.bean.home.SkuTag;
import com.landanex.shop.util.DisplayUtil;
import com.landanex.shop.util.image.ImageLoadTracker;

public class SaleEntityItemView extends LinearLayout {
    Activity activity;
    View contentView;
    TextView priceView;
    TextView commentCountView;
    TextView descView;
    TextView originalPriceView;
    TextView commentView;
    ImageView imageView;
    LinearLayout tagLayout;
    /**
     * Holds the product currently shown, is replaced by each bind call, and is read by the click
     * and image-size listeners.
     */
    SaleEntityBriefView briefView;
    /**
     * There is one tracker per item, so the callback set in initViews stays in place across
     * rebinds.
     */
    ImageLoadTracker imageLoader = new ImageLoadTracker();

    public SaleEntityItemView(Context context, AttributeSet attrs, SaleEntityBriefView entityBriefView) {
        super(context, attrs);

        // The context must be an Activity, and any other context throws ClassCastException.
        this.activity = (Activity) context;
        this.briefView = entityBriefView;

        setOrientation(LinearLayout.VERTICAL);
        // Inflating with this as the root attaches the layout's views directly under this
        // LinearLayout.
        this.contentView = LayoutInflater.from(context).inflate(R.layout.home_goods_explain, this);
        initViews();
        // initViews must run before bind, because bind writes to the views it looks up.
        bind(entityBriefView, context);
    }

    private void initViews() {
        LinearLayout layout = (LinearLayout) this.contentView.findViewById(R.id.ll_home_goods);

        this.imageView = (ImageView) this.contentView.findViewById(R.id.image_hold);
        // The height before the image loads is 270/596 of the screen width, so on a 1080px screen
        // it is 270*1080/596 = 489px.
        int height = 270 * DisplayUtil.getScreenWidth(this.activity) / 596;
        this.imageView.getLayoutParams().height = height;

        this.descView = (TextView) this.contentView.findViewById(R.id.desc);
        this.priceView = (TextView) this.contentView.findViewById(R.id.price);
        this.commentCountView = (TextView) this.contentView.findViewById(R.id.tv_comment_num);
        this.originalPriceView = (TextView) this.contentView.findViewById(R.id.price_gon);
        this.commentView = (TextView) this.contentView.findViewById(R.id.text_comment);
        this.tagLayout = (LinearLayout) this.contentView.findViewById(R.id.ll_contriy);

        // Set once, so every later load through this tracker reports to the same listener.
        this.imageLoader.setCallback(new ItemImageSizeListener(this));

        // Only the ll_home_goods area opens the product on tap.
        layout.setOnClickListener(new ItemClickListener2(this));
    }

    public void bind(SaleEntityBriefView entityBriefView, Context context) {
        this.briefView = entityBriefView;

        // Prices pass through a string resource, with the number turned into text by
        // concatenation.
        this.originalPriceView.setText(this.activity.getString(R.string.price, new Object[]{entityBriefView.getListPrice() + ""}));
        // Paint.setFlags replaces every flag on this paint with strike-through, so any other flags
        // it had are dropped.
        this.originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        this.commentView.setText(this.activity.getString(R.string.goods_product, new Object[]{entityBriefView.getSaleQty() + ""}));
        this.descView.setText(entityBriefView.getName());
        this.priceView.setText(this.activity.getString(R.string.price, new Object[]{entityBriefView.getPrice() + ""}));
        // The goods placeholder drawable shows first, and ItemImageSizeListener adjusts the size
        // once the image loads.
        this.imageLoader.displayWithPlaceholder(this.imageView, entityBriefView.getMainCloudPath(), R.drawable.waterfall_deflaut_goods);
        // Old flags are cleared first so that rebinding a row does not stack the previous
        // product's icons.
        tagLayout.removeAllViews();
        // One flag icon per known origin-country tag
        for(int i = 0;i<entityBriefView.getSkuTags().size();i++) {
            // Each tag gets its own wrap-content ImageView with a 5dp left margin, but it is added
            // only when its label matches a case.
            String label=((SkuTag) entityBriefView.getSkuTags().get(i)).getLabel();
            ImageView imview = new ImageView(context);
            LinearLayout.LayoutParams layoutParams= new LinearLayout.LayoutParams((LinearLayout.LayoutParams.WRAP_CONTENT), (LinearLayout.LayoutParams.WRAP_CONTENT));
            layoutParams.leftMargin= DisplayUtil.dip2px(context,5);
            imview.setLayoutParams(layoutParams);
            // Switching on a String throws NullPointerException for a null label. A label with no
            // case adds no icon, so unknown origins are skipped silently.
            switch (label){
                // Each case maps one label to its flag drawable and appends the icon, so flags
                // follow tag order, and two known labels followed by an unknown one give two
                // icons.
                case "日本":
                    imview.setBackgroundResource(R.drawable.skg_rb);
                    tagLayout.addView(imview);
                    break;
                case "澳大利亚":
                    imview.setBackgroundResource(R.drawable.skg_odly);
                    tagLayout.addView(imview);
                    break;
                case "加拿大":
                    imview.setBackgroundResource(R.drawable.skg_jnd);
                    tagLayout.addView(imview);
                    break;
                case "意大利":
                    imview.setBackgroundResource(R.drawable.skg_ydl);
                    tagLayout.addView(imview);
                    break;
                case "法国":
                    imview.setBackgroundResource(R.drawable.skg_fg);
                    tagLayout.addView(imview);
                    break;
                case "丹麦":
                    imview.setBackgroundResource(R.drawable.skg_dm);
                    tagLayout.addView(imview);
                    break;
                case "德国":
                    imview.setBackgroundResource(R.drawable.skg_dg);
                    tagLayout.addView(imview);
                    break;
                case "美国":
                    imview.setBackgroundResource(R.drawable.skg_mg);
                    tagLayout.addView(imview);
                    break;
                case "韩国":
                    imview.setBackgroundResource(R.drawable.skg_hg);
                    tagLayout.addView(imview);
                    break;
                case "香港":
                    imview.setBackgroundResource(R.drawable.skg_xg);
                    tagLayout.addView(imview);
                    break;
                case "英国":
                    imview.setBackgroundResource(R.drawable.skg_yg);
                    tagLayout.addView(imview);
                    break;
                case "爱尔兰":
                    imview.setBackgroundResource(R.drawable.skg_arl);
                    tagLayout.addView(imview);
                    break;
                case "奥地利":
                    imview.setBackgroundResource(R.drawable.skg_odl);
                    tagLayout.addView(imview);
                    break;
                case "瑞士":
                    imview.setBackgroundResource(R.drawable.skg_rs);
                    tagLayout.addView(imview);
                    break;
                case "荷兰":
                    imview.setBackgroundResource(R.drawable.skg_hl);
                    tagLayout.addView(imview);
                    break;
                case "新加坡":
                    imview.setBackgroundResource(R.drawable.skg_xjp);
                    tagLayout.addView(imview);
                    break;
                case "梵蒂冈":
                    imview.setBackgroundResource(R.drawable.skg_fdg);
                    tagLayout.addView(imview);
                    break;
                case "俄罗斯":
                    imview.setBackgroundResource(R.drawable.skg_els);
                    tagLayout.addView(imview);
                    break;
                case "西班牙":
                    imview.setBackgroundResource(R.drawable.skg_xby);
                    tagLayout.addView(imview);
                    break;
                case "马来西亚":
                    imview.setBackgroundResource(R.drawable.skg_mlxy);
                    tagLayout.addView(imview);
                    break;
            }

        }
    }
}
