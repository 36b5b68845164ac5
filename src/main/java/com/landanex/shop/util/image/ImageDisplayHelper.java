/*
 * One shared helper that shows remote images in ImageViews through Universal Image Loader. It
 * picks one of six prebuilt option sets by shape type (1 rounded, 2 circle, any other value plain)
 * and by a waterfall flag that swaps the placeholder drawable. The factory methods write the type
 * and flag onto the single shared instance, so a display call uses whatever was set last; fetch
 * the helper and display right after. Every display goes through FadeInListener for the first-time
 * fade.
 */
package com.landanex.shop.util.image;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.landanex.shop.R;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ImageDisplayHelper {
    private static ImageDisplayHelper instance;
    /**
     * Shared with FadeInListener. It only grows here and holds each URI that has already faded in
     * once.
     */
    static final List<String> shownUrls = Collections.synchronizedList(new LinkedList<String>());
    /**
     * 0 is plain, 1 is rounded corners, 2 is a circle; any other value acts as plain in
     * pickOptions.
     */
    private int imageType;
    private DisplayImageOptions defaultOptions, roundedOptions, circleOptions;
    private DisplayImageOptions waterfallOptions, waterfallRoundedOptions, waterfallCircleOptions;
    private boolean waterfall;

    private SimpleImageLoadingListener displayListener;

    private ImageDisplayHelper() {
        this.imageType = 0;
        this.waterfall = false;
        this.displayListener = new FadeInListener(ImageDisplayHelper.this);

        // All six sets share memory and disk caching, EXIF-aware decoding, EXACTLY scaling and
        // RGB_565 pixels at 2 bytes each.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .showImageForEmptyUri(R.drawable.default_pic_bg)
                .showImageOnFail(R.drawable.default_pic_bg)
                .showImageOnLoading(R.drawable.default_pic_bg)
                .imageScaleType(ImageScaleType.EXACTLY)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565);
        // The builder is reused. Each build takes a snapshot of the current settings, so each set
        // gets the displayer chosen just before its own build.
        defaultOptions = builder.displayer(new SimpleBitmapDisplayer()).build();
        roundedOptions = builder.displayer(new RoundedBitmapDisplayer(10)).build();
        circleOptions = builder.displayer(new CircleDisplayer()).build();

        // Only the three placeholders change for the waterfall sets. Everything else carries over
        // from the builder settings above.
        builder.showImageForEmptyUri(R.drawable.waterfall_deflaut_goods)
                .showImageOnFail(R.drawable.waterfall_deflaut_goods)
                .showImageOnLoading(R.drawable.waterfall_deflaut_goods);

        waterfallOptions = builder.displayer(new SimpleBitmapDisplayer()).build();
        waterfallRoundedOptions = builder.displayer(new RoundedBitmapDisplayer(10)).build();
        waterfallCircleOptions = builder.displayer(new CircleDisplayer()).build();
    }

    /**
     * Resets waterfall to false, so a flag left by forTypeAndWaterfall doesn't carry into this
     * request.
     */
    public static ImageDisplayHelper forType(int imageType) {
        if (instance == null) {
            instance = new ImageDisplayHelper();
        }
        instance.imageType = imageType;
        instance.waterfall = false;
        return instance;
    }

    public static ImageDisplayHelper forTypeAndWaterfall(int imageType, boolean waterfall) {
        if (instance == null) {
            instance = new ImageDisplayHelper();
        }
        instance.imageType = imageType;
        instance.waterfall = waterfall;
        return instance;
    }

    public static ImageDisplayHelper getDefault() {
        return ImageDisplayHelper.forType(0);
    }

    /**
     * The argument becomes the waterfall flag, which selects the waterfall placeholder image.
     */
    public static ImageDisplayHelper getWaterfall(boolean load_more) {
        return ImageDisplayHelper.forTypeAndWaterfall(0, load_more);
    }

    /**
     * Uses the type and waterfall flag last written by a factory method, since pickOptions reads
     * the shared fields.
     */
    public void display(String url, ImageView view) {
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, view, pickOptions(), displayListener);
    }

    private DisplayImageOptions pickOptions() {
        DisplayImageOptions options;
        if(waterfall) {
            if (imageType == 1) options = waterfallRoundedOptions;
            else if (imageType == 2) options = waterfallCircleOptions;
            else options = waterfallOptions;
        }
        else {
            if (imageType == 1) options = roundedOptions;
            else if (imageType == 2) options = circleOptions;
            else options = defaultOptions;
        }
        return options;
    }

    /**
     * Wraps the loaded bitmap in a CircleDrawable and throws for targets that aren't ImageView
     * wrappers. The no-argument constructor, which is the one used here, leaves no margin.
     */
    private class CircleDisplayer implements BitmapDisplayer {
        protected final int margin;

        public CircleDisplayer() {
            this(0);
        }

        public CircleDisplayer(int margin) {
            this.margin = margin;
        }

        @Override
        public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
            if (!(imageAware instanceof ImageViewAware)) {
                throw new IllegalArgumentException("ImageAware should wrap ImageView. ImageViewAware is expected.");
            }

            imageAware.setImageDrawable(new CircleDrawable(bitmap, margin));
        }
    }

    /**
     * Paints the bitmap through a clamped shader into a circle centred in the bounds. Shader scale
     * and radius are recomputed on each bounds change, so draw only reads these cached values.
     */
    private class CircleDrawable extends Drawable {
        protected float radius;
        protected final int margin;
        protected Bitmap bitmap;
        protected final BitmapShader shader;
        protected final Paint paint;

        public CircleDrawable(Bitmap bitmap, int margin) {
            this.margin = margin;
            this.bitmap = bitmap;
            shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setShader(shader);
        }

        @Override
        protected void onBoundsChange(Rect bounds) {
            super.onBoundsChange(bounds);
            updateShaderMatrix();
            updateRadius();
        }

        @Override
        public void draw(Canvas canvas) {
            Rect bounds = getBounds();
            canvas.drawCircle(bounds.width() / 2.0F, bounds.height() / 2.0F, radius, paint);
        }

        @Override
        public int getOpacity() {
            // Translucent, because the area outside the circle is not painted.
            return PixelFormat.TRANSLUCENT;
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter cf) {
            paint.setColorFilter(cf);
        }

        /**
         * Uses the larger of the two factors, so the bitmap covers the whole bounds from the
         * top-left, since no translation is applied. Example: a 200x100 bitmap in 100x100 bounds
         * gives factors 0.5 and 1.0; 1.0 is used, and the right half falls outside the circle.
         */
        public void updateShaderMatrix() {
            // Get bounds of the drawing area (actually bounds of View which displays this drawable)
            Rect bounds = getBounds();
            if (bounds != null) {
                Matrix matrix = new Matrix();
                float scaleX = (float) bounds.width() / bitmap.getWidth();
                float scaleY = (float) bounds.height() / bitmap.getHeight();

                // Create matrix for scaling bitmap
                float scale = scaleX > scaleY ? scaleX : scaleY;
                matrix.postScale(scale, scale);
                shader.setLocalMatrix(matrix);
            }
        }

        /**
         * The radius is half the shorter side minus the margin. Example: 120x80 bounds with margin
         * 0 give a radius of 40.
         */
        public void updateRadius() {
            // Get bounds of the drawing area (actually bounds of View which displays this drawable)
            Rect bounds = getBounds();
            // Calculate new radius of the circle
            radius = bounds.width() < bounds.height() ? bounds.width() / 2.0f - margin : bounds.height() / 2.0f - margin;
        }
    }
}
