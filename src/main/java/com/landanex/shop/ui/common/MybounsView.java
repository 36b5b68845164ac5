/*
 * A scratch-card view. When the size changes it builds an offscreen bitmap holding a grey rounded
 * mask with a drawable scaled over it. Touch moves add to a path, and each draw erases that path
 * from the mask with DST_OUT before drawing the mask over the view. Once the "YES" broadcast sets
 * revealed, the mask is no longer drawn. A finger lift starts receiveTask on a new thread, and
 * receivePrize posts to the receive endpoint, with this view supplying the parameters and handling
 * the result toasts.
 */
package com.landanex.shop.ui.common;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.landanex.shop.R;
import com.landanex.shop.bean.home.TicketViewAPI;
import com.landanex.shop.network.volley.IRequest;
import com.landanex.shop.network.volley.IResponse;
import com.landanex.shop.network.volley.VolleyService;
import com.landanex.shop.util.SharedPrefs;
import com.landanex.shop.util.StringUtils;

import java.util.HashMap;

/**
 * 刮奖自定义view
 */
public class MybounsView extends View implements IRequest, IResponse<Object> {

	/** 宿主Activity */
	Activity activity;

	/** 遮盖用的bitmap */
	Bitmap maskBitmap;
	/** 用在maskBitmap的canvas */
	private Canvas bitmapCanvas;
	/** 作真正画布用的canvas */
	Canvas drawCanvas;
	/** 路径 */
	private Path scratchPath = new Path();

	/**
	 * The constructor casts this context to Activity, so inflating the view with any other context
	 * throws ClassCastException.
	 */
	Context context;

	/** 笔画相关 */
	private int lastX, lastY;

	/** 笔画的画笔 */
	private Paint maskPaint = new Paint();

	/** 文字的Baseline */
	float textBaseline;

	/** 文字的画笔 */
	private Paint textPaint = new Paint();
	private Rect textBounds = new Rect();

	/** 显示的文字 */
	private String text = "";

	/** 是否已经揭开 */
	boolean revealed;

	/** 接收揭开结果的广播 */
	ResultReceiver resultReceiver;

	/** 广播是否已注册 */
	private boolean receiverRegistered;

	public MybounsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.activity = (Activity) context;
		init();
	}

	private void init() {

		resultReceiver = new ResultReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("YES");
		// Setting the flag right after registering lets onAttachedToWindow skip a second
		// registration, and onDetachedFromWindow uses it to unregister exactly once.
		context.registerReceiver(resultReceiver, filter);
		receiverRegistered = true;

		scratchPath = new Path();
		/** 初始化用于刮开的画笔 **/
		initMaskPaint();
		initTextPaint();
	}

	/**
	 * 领取 抽奖结果
	 */
	public void receivePrize() {
		// 领取奖品
		VolleyService.newInstance("https://api.shop.example/api/ec/site/v1/tickets/receive.htm")
				.setTypeClass(TicketViewAPI.class).setResponse(this).setRequest(this).doPost();
	}

	private void initTextPaint() {
		textPaint.setStyle(Paint.Style.FILL);
		textPaint.setTextScaleX(2);
		textPaint.setColor(Color.BLACK);
		textPaint.setTextSize(17);
		textPaint.setTextAlign(Paint.Align.CENTER);
		// text is still the empty string here, so textBounds measures a zero-length string.
		textPaint.getTextBounds(text, 0, text.length(), textBounds);
	}

	@Override
	protected void onDraw(Canvas canvas) {

		this.drawCanvas = canvas;

		Paint.FontMetrics metrics = textPaint.getFontMetrics();
		float textSize = metrics.bottom - metrics.top;
		// This centres the font box vertically; for example, height 100 with top -16 and bottom 4
		// gives a box of 20, so the baseline is 100 - 40 - 4 = 56.
		textBaseline = getHeight() - (getHeight() - textSize) / 2f
				- metrics.bottom;

		// 读取保存的文字
		text = SharedPrefs.getInstance(context).getString2("mText");
		StringUtils.isNotEmpty(text);

		if (!revealed) {
			// 继续画盖住的图
			eraseScratch();
			canvas.drawBitmap(maskBitmap, 0, 0, null);
		}

	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		// 创建遮盖用的bitmap
		maskBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		bitmapCanvas = new Canvas(maskBitmap);

		// 画一个挡住内容的填充色
		maskPaint.setStyle(Paint.Style.FILL);
		// The fill uses maskPaint switched to FILL; eraseScratch sets it back to STROKE before
		// each erase.
		bitmapCanvas.drawRoundRect(new RectF(0, 0, w, h), 30, 30, maskPaint);
		Bitmap resource = BitmapFactory.decodeResource(getResources(),
				R.drawable.skg_gu);
		// A null source rect draws the whole drawable, stretched to cover the full view.
		bitmapCanvas.drawBitmap(resource, null, new RectF(0, 0, w, h), null);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}


	/**
	 * 初始化擦除的画笔
	 */
	private void initMaskPaint() {
		maskPaint.setColor(Color.parseColor("#c0c0c0"));
		maskPaint.setAntiAlias(true);
		maskPaint.setDither(true);
		maskPaint.setStyle(Paint.Style.STROKE);
		maskPaint.setStrokeJoin(Paint.Join.ROUND);
		maskPaint.setStrokeCap(Paint.Cap.ROUND);
		maskPaint.setStrokeWidth(30);
	}

	/**
	 * This runnable is started on a fresh thread after each finger lift.
	 */
	private Runnable receiveTask = new ClearAreaChecker(this);

	private void eraseScratch() {
		maskPaint.setStyle(Paint.Style.STROKE);
		// With DST_OUT, stroked pixels clear the mask's alpha, which exposes whatever lies beneath
		// the mask bitmap.
		maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
		bitmapCanvas.drawPath(scratchPath, maskPaint);
	}

	/**
	 * 手指接触, 滑动时候的回调
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int ea = event.getAction();
		int x = (int) event.getX();
		int y = (int) event.getY();
		switch (ea) {
		case MotionEvent.ACTION_DOWN:
			lastX = x;
			lastY = y;
			// moveTo starts a new subpath, so separate strokes are not joined by a line from the
			// previous lift point.
			scratchPath.moveTo(lastX, lastY);
			break;
		case MotionEvent.ACTION_MOVE:
			scratchTo(x, y);
			break;
		case MotionEvent.ACTION_UP:
			// Each ACTION_UP creates and starts another thread running the same runnable.
			new Thread(receiveTask).start();
			break;
		}
		invalidate();
		// Returning true claims the gesture, so the later MOVE and UP events keep arriving here.
		return true;
	}

	/**
	 * 画当前轨迹
	 */
	public void scratchTo(int x, int y) {
		int dx = Math.abs(x - lastX);
		int dy = Math.abs(y - lastY);

		// Moves of three pixels or less on both axes add no segment, but the last point still
		// advances; for example, (10,10) to (12,13) draws nothing and stores (12,13).
		if (dx > 3 || dy > 3) {
			scratchPath.lineTo(x, y);
		}
		lastX = x;
		lastY = y;
	}

	@Override
	public void onSuccess(String url, String code, Object info) {
		// The callbacks are matched by URL, because this view answers for any request that names
		// it as its response.
		if (url.equals("https://api.shop.example/api/ec/site/v1/tickets/receive.htm")) {
			Toast.makeText(context, "刮奖成功", Toast.LENGTH_LONG).show();

		}
	}

	@Override
	public void onFailure(String url, int errorNo, String strMsg) {
		if (url.equals("https://api.shop.example/api/ec/site/v1/tickets/receive.htm")) {
			Toast.makeText(context, "奖品领取失败，请稍候再试", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public HashMap<String, String> getParams(String url) {
		// Every listed endpoint gets the same sid and an empty callType, and any other URL returns
		// null.
		String sid = SharedPrefs.getInstance(context).getString2("sid");
		if (url.equals("https://api.shop.example/api/ec/site/v1/tickets/lottery.htm")) {
			// 参数sid
			HashMap<String, String> info = new HashMap<String, String>();
			info.put("sid", sid);
			info.put("callType", "");
			return info;
		} else if (url.equals("https://api.shop.example/api/ec/site/v1/tickets/receive.htm")) {
			// 参数sid
			HashMap<String, String> info = new HashMap<String, String>();
			info.put("sid", sid);
			info.put("callType", "");
			return info;
		} else if (url.equals("https://api.shop.example/api/ec/site/v1/tickets/today.htm")) {
			// 参数sid
			HashMap<String, String> info = new HashMap<String, String>();
			info.put("sid", sid);
			info.put("callType", "");
			return info;
		} else {
			return null;
		}

	}

	/**
	 * 接收"YES"广播, 之后不再绘制遮盖层
	 */
	public class ResultReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("YES")) {
				revealed = true;
				// postInvalidate schedules a redraw, and onDraw then skips the mask because
				// revealed is true.
				postInvalidate();
			}
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// This registers again only after onDetachedFromWindow has unregistered the receiver, for
		// example when the view is reattached.
		if (!receiverRegistered) {
			context.registerReceiver(resultReceiver, new IntentFilter("YES"));
			receiverRegistered = true;
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (receiverRegistered) {
			context.unregisterReceiver(resultReceiver);
			receiverRegistered = false;
		}
	}
}
