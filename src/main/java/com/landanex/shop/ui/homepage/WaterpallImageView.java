package com.landanex.shop.ui.homepage;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.landanex.shop.R;

public class WaterpallImageView extends ImageView implements com.d.a.b.f.a_2 {

    String TAG = "WaterpallImageView";

    Context context;
    com.d.a.b.c_2 imageOptions;
    private String imageUrl;

    public WaterpallImageView(Context context) {
        super(context);
        this.context = context;
        initOptions();
    }

    public WaterpallImageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.context = context;
        initOptions();
    }

    public void initOptions() {
        com.d.a.b.c_2.a_2 options = new com.d.a.b.c_2.a_2();
        options.b(R.drawable.default_pic_bg);
        options.c(R.drawable.default_pic_bg);
        options.a(true);
        options.a(Bitmap.Config.RGB_565);
        options.b(true);
        options.c(false);

        imageOptions = options.a();
    }

    public void loadImage(String url, int type) {
        imageOptions.a(type);
        imageOptions.b(type);
        setImageResource(type);
        this.imageUrl = url;
        com.d.a.b.d_2.a().a(imageUrl, this, imageOptions, this);
    }

    public void loadImage(String url) {
        this.imageUrl = url;
        com.d.a.b.d_2.a().a(imageUrl, this, imageOptions, this);
    }

    public void loadWithDefault(String url) {
        loadImage(url, R.drawable.default_pic_bg);
    }

    @Override
    public void a(String s, View view) {

    }

    @Override
    public void a(String s, View view, com.d.a.b.a.b_2 failReason) {

    }

    @Override
    public void a(String s, View view, Bitmap bitmap) {

    }

    @Override
    public void b(String s, View view) {

    }
}
