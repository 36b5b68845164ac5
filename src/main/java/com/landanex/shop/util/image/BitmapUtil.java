/*
 * Static bitmap helpers for rounding corners, graying, sampled decoding, scaling, EXIF-based
 * rotation and writing recompressed images to disk. The file paths decode a source, sometimes at a
 * reduced sample size from calculateInSampleSize and computeSampleSize, then read the orientation
 * with readExifRotation, rotate with rotateBitmap when needed and write with Bitmap.compress.
 * Decode failures, including OutOfMemoryError, are logged and become a null bitmap instead of
 * propagating. The class has no state, so the methods share nothing but their arguments.
 */
package com.landanex.shop.util.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;

import com.landanex.shop.util.StringUtils;
import com.landanex.shop.util.log.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {
    /**
     * Fills a rounded rectangle with an opaque color, then draws the source with SRC_IN, so the
     * source shows only inside that shape. The output is always ARGB_8888, so the cut corners stay
     * transparent, and the fill color matters only through its alpha.
     */
    public static Bitmap roundCorners(Bitmap source, float pixels)
    {
        Bitmap output = Bitmap.createBitmap(source.getWidth(),
                source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, source.getWidth(), source.getHeight());
        final RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        // Clears the new canvas to full transparency before the mask is drawn.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawRoundRect(rectF, pixels, pixels, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, rect, rect, paint);

        return output;
    }

    /**
     * Returns null unchanged for null input. The copy is RGB_565, so any transparency in the
     * source is dropped.
     */
    public static Bitmap toGrayscale(Bitmap bmpOriginal) {
        if(bmpOriginal == null) {
            return bmpOriginal;
        }

        int width, height;
        height = bmpOriginal.getHeight();
        width = bmpOriginal.getWidth();

        Bitmap bmpGrayscale = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas c = new Canvas(bmpGrayscale);
        Paint paint = new Paint();
        ColorMatrix cm = new ColorMatrix();
        // 饱和度为0时图像为灰色
        cm.setSaturation(0);
        ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
        paint.setColorFilter(f);
        c.drawBitmap(bmpOriginal, 0, 0, paint);
        return bmpGrayscale;
    }

    /**
     * 首先通过对图片进行压缩，获得适当的尺寸，再进行压缩。
     * 如果想使得调用者进行线程控制，可以将其改为非静态的
     * @param pathName: 原文件路径
     * @param targetPath: 目标文件路径
     * @param compressFormat: 压缩格式
     * @param expectWidth: 指定目标文件的期望宽
     * @param expectHeight: 指定目标文件的期望高
     */
    public static void compressToFile(String pathName, String targetPath,
                                      Bitmap.CompressFormat compressFormat,
                                      int expectWidth, int expectHeight){
        // The first pass only decodes bounds, which fills outWidth and outHeight without
        // allocating pixels. The bitmap it returns is null.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        Bitmap bitmap = null;

        //获取图片边界
        try{
            bitmap = BitmapFactory.decodeFile(pathName, options);
        }
        catch (OutOfMemoryError err) {
            Logger.verbose("ImageUtil", StringUtils.stackTraceToString(err));
        }
        catch (Exception ex) {
            Logger.verbose("ImageUtil", StringUtils.stackTraceToString(ex));
        }

        //计算压缩尺寸比例
        options.inSampleSize =
                calculateInSampleSize(options, -1, expectWidth * expectHeight);
        // The sample size keeps at most expectWidth*expectHeight pixels, and -1 turns off the side
        // limit. Example: a 4000x3000 source with a 1024x1024 target gives
        // ceil(sqrt(12e6/1048576)) = 4, which is already a power of two, so the real decode below
        // yields 1000x750.
        options.inJustDecodeBounds = false;

        try{
            bitmap = BitmapFactory.decodeFile(pathName, options);
        }
        catch (OutOfMemoryError err) {
            Logger.verbose("ImageUtil", StringUtils.stackTraceToString(err));
        }
        catch (Exception ex) {
            Logger.verbose("ImageUtil", StringUtils.stackTraceToString(ex));
        }

        if(null != bitmap){
            File targetFile = new File(targetPath);
            try{
                FileOutputStream stream = new FileOutputStream(targetFile);
                // A nonzero angle means the stored pixels are turned, so a rotated copy is written
                // and the saved file comes out upright. Quality 90 affects only lossy formats.
                int rotate = readExifRotation(pathName);
                //修改相册图片可能出现角度变化
                if(rotate == 0){
                    if(bitmap.compress(compressFormat, 90, stream)){
                        stream.flush();
                        stream.close();
                    }
                }
                else{
                    Bitmap rotatedBitmap = rotateBitmap(bitmap, rotate);
                    if(rotatedBitmap.compress(compressFormat, 90, stream)){
                        stream.flush();
                        stream.close();
                    }
                }
            }
            catch(FileNotFoundException ex){
                Logger.verbose("ImageUtil", StringUtils.stackTraceToString(ex));
            }
            catch(IOException ex){
                Logger.verbose("ImageUtil", StringUtils.stackTraceToString(ex));
            }
        }
    }

    /**
     * @param expectWidth  width scale 到 expectWidth ,height等比例缩放
     */
    public static Bitmap compressAndSave(String pathName, String targetPath,
                        Bitmap.CompressFormat compressFormat, int expectWidth){
        // Returns the bitmap that was written, or null when decoding, opening the target file or
        // compressing fails.
        Bitmap bitmap = null;

        bitmap  = decodeFile(pathName);

        if(null != bitmap && !bitmap.isRecycled()){
            File targetFile = new File(targetPath);
            try{
                FileOutputStream stream = new FileOutputStream(targetFile);
                int rotate = readExifRotation(pathName);
                //修改相册图片可能出现角度变化
                if(rotate == 0){
                    // scaleToWidth recycles the decoded bitmap, so only rt may be used after this
                    // line.
                    Bitmap rt = scaleToWidth(bitmap, expectWidth);

                    if(null != rt && !rt.isRecycled() && rt.compress(compressFormat, 80, stream)){
                        stream.flush();
                        stream.close();
                        return rt;
                    }
                }
                else{
                    // For a 90 or 270 degree photo, the stored height becomes the shown width.
                    // Scaling the height to expectWidth before rotating therefore makes the
                    // upright result expectWidth wide. rotateBitmap then recycles the scaled
                    // intermediate.
                    Bitmap rt =
                            rotateBitmap(
                                    scaleBitmap(bitmap, expectWidth, true),
                                    rotate
                            );
                    if(rt.compress(compressFormat, 80, stream)){
                        stream.flush();
                        stream.close();
                        return rt;
                    }
                }
            }
            catch(FileNotFoundException ex){
                Logger.verbose("ImageUtil", StringUtils.stackTraceToString(ex));
            }
            catch(IOException ex){
                Logger.verbose("ImageUtil", StringUtils.stackTraceToString(ex));
            }
        }
        return null;
    }

    public static void compressToFileBySize(
            String pathName, String targetPath,
            Bitmap.CompressFormat compressFormat, int sizeFactor)
    {
        // The pixel budget grows with the square of sizeFactor. Example: a factor of 4 gives
        // 512x512 = 262,144 pixels.
        compressToFile(pathName,
                targetPath,
                compressFormat,
                sizeFactor * 128,
                sizeFactor * 128);
    }
    
    /**
     * Full-size decode with no sampling. Returns null when the file can't be decoded or decoding
     * throws, including OutOfMemoryError.
     */
    public static Bitmap decodeFile(String pathName){
        Bitmap bitmap = null;

        try{
            bitmap = BitmapFactory.decodeFile(pathName);
        }
        catch (OutOfMemoryError err) {
            Logger.verbose("ImageUtil", StringUtils.stackTraceToString(err));
        }
        catch (Exception ex) {
            Logger.verbose("ImageUtil", StringUtils.stackTraceToString(ex));
        }
        return bitmap;
        
    }
    
    /**
     * Unlike compressToFile, this method returns early if the bounds pass throws. The sample size
     * honors both a pixel budget of reqWidth*reqHeight and a minimum side equal to the smaller
     * requested dimension.
     */
    public static Bitmap decodeSampled(String pathName, int reqWidth, int reqHeight) {
        Bitmap bitmap = null;
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        try{
            bitmap = BitmapFactory.decodeFile(pathName, options);
        }
        catch (OutOfMemoryError err) {
            Logger.verbose("ImageUtil", StringUtils.stackTraceToString(err));
            return bitmap;
        }
        catch (Exception ex) {
            Logger.verbose("ImageUtil", StringUtils.stackTraceToString(ex));
            return bitmap;
        }

        // Example: a 2000x1500 image with a 200x100 request gives lowerBound ceil(sqrt(3e6/20000))
        // = 13 and upperBound min(20, 15) = 15. The upper bound is returned as 15, which is then
        // rounded up to 16.
        options.inSampleSize = calculateInSampleSize(options, Math.min(reqWidth, reqHeight), reqWidth * reqHeight);
        options.inJustDecodeBounds = false;

        try{
            bitmap = BitmapFactory.decodeFile(pathName, options);
        }
        catch (OutOfMemoryError err) {
            Logger.verbose("ImageUtil", StringUtils.stackTraceToString(err));
        }
        catch (Exception ex) {
            Logger.verbose("ImageUtil", StringUtils.stackTraceToString(ex));
        }

        return bitmap;
    }

    /**
     * 图片载入时的缩放尺寸
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int minSideLength, int maxNumOfPixels) {
        int initialSize = computeSampleSize(options, minSideLength,
                maxNumOfPixels);

        int roundedSize;
        // Values up to 8 are rounded up to the next power of two, so 3 gives 4 and 5 gives 8.
        // Larger values are rounded up to a multiple of 8, so 9 gives 16 and 17 gives 24.
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }

        return roundedSize;
    }

    /**
     * 初始化时的缩放尺寸
     */
    public static int computeSampleSize(BitmapFactory.Options options,
                                         int minSideLength, int maxNumOfPixels) {
        // Depends on outWidth and outHeight having been filled by a bounds-only decode.
        double w = options.outWidth;
        double h = options.outHeight;

        // lowerBound is the smallest factor that keeps the decoded area within maxNumOfPixels.
        // upperBound is the largest factor that keeps both sides at least minSideLength. A value
        // of -1 turns off either limit, and 128 caps the factor when the side limit is off.
        int lowerBound = (maxNumOfPixels == -1) ? 1 :
                (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
        int upperBound = (minSideLength == -1) ? 128 :
                (int) Math.min(Math.floor(w / minSideLength),
                        Math.floor(h / minSideLength));

        if (upperBound < lowerBound) {
            // return the larger one when there is no overlapping zone.
            return lowerBound;
        }

        // With only the pixel limit, the smallest allowed factor is used. With a side limit, the
        // largest allowed factor is used.
        if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
            return 1;
        } else if (minSideLength == -1) {
            return lowerBound;
        } else {
            return upperBound;
        }
    }

    /**
     * @param bitmap:        原bitmap文件
     * @param targetSizeInPx:  目标文件的长/宽度
     * @param refByHeight:    是否以高度为参照标准来拉伸
     * @return 返回目标文件
     */
    public static Bitmap scaleBitmap(Bitmap bitmap,
                                        int targetSizeInPx, boolean refByHeight){

        // The other axis is sized to whScale*target, truncated to int, then divided by the
        // original size. Example: 400x200 scaled by height to 100 gives scaleY 100/200 = 0.5 and
        // scaleX (int)(2.0*100)/400 = 0.5. The input bitmap is left as it is.
        int bmpWidth    = bitmap.getWidth();
        int bmpHeight   = bitmap.getHeight();
        float whScale = ((float)bmpWidth) / bmpHeight;

        float scaleY;
        float scaleX;

        if(refByHeight){
            scaleY = ((float)targetSizeInPx) / bmpHeight;
            scaleX = (float) ((int)(whScale * targetSizeInPx)) / bmpWidth;
        }
        else{
            scaleX = ((float)targetSizeInPx) / bmpWidth;
            scaleY = (float) ((int)(whScale * targetSizeInPx)) / bmpHeight;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scaleX, scaleY);
        return Bitmap.createBitmap(bitmap, 0, 0, bmpWidth, bmpHeight, matrix, true);
    }

    /**
     * 按宽度比例缩放 recycle old bitmap
     */
    public static Bitmap scaleToWidth(Bitmap bitmap, int targetWidth){
        // scaleY first holds height/width and is then reassigned to the horizontal factor
        // targetWidth/bmpWidth. scaleX holds the vertical factor, and postScale takes them in that
        // order. Example: 800x600 to width 400 gives horizontal 0.5 and vertical
        // (int)(0.75*400)/600 = 0.5.
        int bmpWidth    = bitmap.getWidth();
        int bmpHeight   = bitmap.getHeight();

        float scaleY = ((float)bmpHeight) / bmpWidth;
        float scaleX = (float) ((int)(scaleY * targetWidth)) / bmpHeight;
        scaleY = ((float)targetWidth) / bmpWidth;


        Matrix matrix = new Matrix();
        matrix.postScale(scaleY, scaleX);
        Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bmpWidth, bmpHeight, matrix, true);
        // The input is recycled, so callers must treat it as gone after this call.
        bitmap.recycle();
        return result;
    }

    /**
     * 根据图片 Exif 方向信息读取旋转角度
     * @param pathName：文件路径
     * @return 图片矫正后的旋转角的角度
     */
    public static int readExifRotation(String pathName){
        // Orientations other than the three plain rotations, including mirrored ones and a missing
        // tag, give 0. An unreadable file also gives 0 after its stack trace is printed.
        int exif = 0;
        try {

            ExifInterface exifInterface = new ExifInterface(pathName);

            int attrRotation = exifInterface.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);

            switch(attrRotation){
                case ExifInterface.ORIENTATION_ROTATE_270: exif = 270; break;
                case ExifInterface.ORIENTATION_ROTATE_180: exif = 180; break;
                case ExifInterface.ORIENTATION_ROTATE_90: exif = 90; break;
                default: break;
            }
        }
        catch (IOException e) {
            e.printStackTrace();
        }

        return exif;
    }

    /**
     * Returns a rotated copy and recycles the input. On OutOfMemoryError it returns the input,
     * unrotated and still usable.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int angle){
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        Bitmap rotate;
        try{
            rotate =
                    Bitmap.createBitmap(
                            bitmap,
                            0,
                            0,
                            bitmap.getWidth(),
                            bitmap.getHeight(),
                            matrix,
                            true
                    );
        }
        catch (OutOfMemoryError err){
            rotate = null;
        }
        // Falling back to the input means callers never get null. The recycle below is then
        // skipped, so the returned bitmap stays valid.
        if(null == rotate){
            rotate = bitmap;
        }
        if(bitmap != rotate){
            bitmap.recycle();
        }
        return rotate;
    }
}
