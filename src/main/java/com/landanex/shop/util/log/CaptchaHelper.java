/*
 * Makes a local picture captcha. Each bitmap request draws a fresh random four-character code and
 * replaces the stored code, so the code to compare against always belongs to the latest bitmap.
 * Pixel sizes scale with the screen density, which is read once in the constructor.
 */
package com.landanex.shop.util.log;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * 本地图片验证码：每次 {@link #getCaptchaBitmap()} 生成新的验证码并画出图片，
 * {@link #getCaptchaCode()} 返回最近一次生成的验证码（由调用方在本地比较）。
 */
public class CaptchaHelper {

	private static final char[] CHARS = "23456789abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ".toCharArray();
	private static final int CODE_LENGTH = 4;

	private final float density;
	private final Random random = new Random();
	private String code = "";

	public CaptchaHelper(Activity activity) {
		this.density = activity.getResources().getDisplayMetrics().density;
	}

	public Bitmap getCaptchaBitmap() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < CODE_LENGTH; i++) {
			sb.append(CHARS[random.nextInt(CHARS.length)]);
		}
		// The code is stored before drawing, so getCaptchaCode matches this bitmap until the next
		// call replaces it.
		code = sb.toString();

		int width = (int) (80 * density);
		int height = (int) (32 * density);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(22 * density);
		paint.setFakeBoldText(true);
		// The width is split into CODE_LENGTH + 1 steps, and character i is drawn at x = step * (i
		// + 0.5). At density 2 the bitmap is 160 px wide, step is 32, and x runs 16, 48, 80, 112.
		float step = width / (float) (CODE_LENGTH + 1);
		for (int i = 0; i < CODE_LENGTH; i++) {
			paint.setColor(Color.rgb(random.nextInt(160), random.nextInt(160), random.nextInt(160)));
			// The baseline sits at 70% of the height, shifted at random by -4 to +4 dp. Text
			// colour channels stay below 160, so each character is darker than the white ground.
			float y = height * 0.7f + (random.nextInt(9) - 4) * density;
			canvas.drawText(String.valueOf(code.charAt(i)), step * (i + 0.5f), y, paint);
		}
		// 干扰线
		paint.setStrokeWidth(density);
		// Three lines with random ends and fully random colours are drawn over the text.
		for (int i = 0; i < 3; i++) {
			paint.setColor(Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256)));
			canvas.drawLine(random.nextInt(width), random.nextInt(height), random.nextInt(width), random.nextInt(height), paint);
		}
		return bitmap;
	}

	public String getCaptchaCode() {
		return code;
	}
}
