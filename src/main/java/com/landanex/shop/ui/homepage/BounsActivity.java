/*
 * Shows the daily lottery screen. onCreate lays out the views and posts the lottery request, and
 * the response either fills in the prize name or closes the screen. The activity serves
 * VolleyService as both the parameter source and the response handler, branching on the request
 * endpoint. A receiver registered in initViews and removed in onDestroy listens for the GONE
 * action to mark the chance as used. When the prize has already been taken, the activity
 * broadcasts YES itself.
 */
package com.landanex.shop.ui.homepage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.landanex.shop.R;
import com.landanex.shop.bean.home.TicketViewAPI;
import com.landanex.shop.network.JsonUtil;
import com.landanex.shop.network.volley.IRequest;
import com.landanex.shop.network.volley.IResponse;
import com.landanex.shop.network.volley.VolleyService;
import com.landanex.shop.ui.base.BaseActivity;
import com.landanex.shop.ui.common.MybounsView;
import com.landanex.shop.util.SharedPrefs;
import com.landanex.shop.util.StringUtils;

import java.util.HashMap;

public class BounsActivity extends BaseActivity implements
		IRequest, IResponse<Object> {
	TextView chanceText;//摇奖次数
	RelativeLayout bounsLayout;//摇奖页面
	RelativeLayout chanceLayout;
	RelativeLayout explainLayout;//说明页面
	TextView titleView;
	LinearLayout topBackLayout;//返回按钮
	TextView groundText;//摇到的奖品
	MybounsView bounsView;//摇一摇
	int textWidth,textHeight;
	String reward;
	/**广播*/
	GoneReceiver receiver;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bouns);

		initViews();
		//网络请求
		requestTickets();
		
	}


	/**
	 *网络请求
	 */
	public void requestTickets() {
		showProgressDialog("正在加载...");
		// This activity supplies both the POST parameters, through getParams, and the callbacks,
		// through onSuccess and onFailure.
		VolleyService.newInstance("https://api.shop.example/api/ec/site/v1/tickets/lottery.htm").setDataParse(false).setResponse(BounsActivity.this).setRequest(BounsActivity.this).doPost();
	}

	private void initViews() {
		// Registered here and unregistered in onDestroy. The two calls must stay paired, because
		// unregistering a receiver that was never registered throws.
		receiver = new GoneReceiver();
		IntentFilter filter = new IntentFilter();  
		filter.addAction("GONE");  
		registerReceiver(receiver, filter);
		
		chanceText = (TextView)findViewById(R.id.text_chance);
		topBackLayout = (LinearLayout)findViewById(R.id.topBackButtonLayout);
		topBackLayout.setOnClickListener(this);
		titleView = (TextView)findViewById(R.id.title);
		titleView.setText("免费抽奖");
	
		groundText = (TextView)findViewById(R.id.text_groud);
		bounsLayout = (RelativeLayout)findViewById(R.id.re_bouns);
		chanceLayout = (RelativeLayout)findViewById(R.id.re_chance);
		explainLayout = (RelativeLayout)findViewById(R.id.re_explain);
		
		// UNSPECIFIED specs measure the prize text at its natural size before any layout pass. The
		// shake view is then sized 10 px smaller than the text in each direction.
		int w = View.MeasureSpec.makeMeasureSpec(0,  
		        View.MeasureSpec.UNSPECIFIED);  
		int h = View.MeasureSpec.makeMeasureSpec(0,  
		        View.MeasureSpec.UNSPECIFIED);  
		groundText.measure(w, h); 
		textHeight = groundText.getMeasuredHeight();
		textWidth = groundText.getMeasuredWidth();
		
		DisplayMetrics dm = new DisplayMetrics(); 
		bounsView = (MybounsView)findViewById(R.id.text_bouns);
		RelativeLayout.LayoutParams bounsParams = (RelativeLayout.LayoutParams)bounsView.getLayoutParams();
		bounsParams.width = textWidth-10;
		bounsParams.height = textHeight-10;
		
		getWindowManager().getDefaultDisplay().getMetrics(dm);  
		//按720*1280的设计稿比例计算边距，可用高度去掉标题栏和状态栏
		int height = dm.heightPixels-dpToPx(this,50)-getStatusBarHeight() ;
		int width = dm.widthPixels;
		LinearLayout.LayoutParams re = (LinearLayout.LayoutParams)bounsLayout.getLayoutParams();
		// For example, a 1280 px tall screen at density 2 with a 50 px frame top leaves
		// 1280-100-50 = 1130, so this top margin is 150*1130/1280 = 132. The explain panel below
		// uses 1136 rather than 1280 as its base.
		re.topMargin = 150*height/1280;
		
		RelativeLayout.LayoutParams chanceparams = (RelativeLayout.LayoutParams)chanceLayout.getLayoutParams();
		chanceparams.topMargin = height*180/1280;
		chanceparams.leftMargin = width*66/720;
		
		RelativeLayout.LayoutParams explainparams = (RelativeLayout.LayoutParams)explainLayout.getLayoutParams();
		explainparams.leftMargin =width*90/720;
		explainparams.topMargin = 570*height/1136;
		
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.topBackButtonLayout://返回
			this.finish();
			break;

		

		default:
			break;
		}

	}
	
	public int dpToPx(Context context,float value){  
	    float ratio = (float) (context.getResources().getDisplayMetrics().density);  
	    // Adds 0.5 before truncating to round to the nearest pixel. For example, 50 at density 1.5
	    // gives 75.5, which becomes 75.
	    return (int)(value*ratio + 0.5f);  
	}  
	
	public int getStatusBarHeight() {
		Rect frame = new Rect();
		this.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		// Uses the top of the window's visible display frame as the status bar height.
		return frame.top;
	}
	@Override
	public void onSuccess(String method, String result, Object obj) {
		if (method.equals("https://api.shop.example/api/ec/site/v1/tickets/lottery.htm")) {
			hideProgressDialog();
			// An empty body, a null parse result or an empty reward name all fall through to the
			// failure toast and finish below.
			if (StringUtils.isNotEmpty(result)) {
				TicketViewAPI viewAPI = JsonUtil.fromJson(result,
						TicketViewAPI.class);
				if (StringUtils.isNotEmpty(viewAPI)) {
					reward = viewAPI.getTicketView().getTicketRewardName();
					bounsView.setVisibility(View.VISIBLE);
					if(StringUtils.isNotEmpty(reward)){
						StringBuffer buffer = new StringBuffer(reward);
						groundText.setText(Html.fromHtml(buffer.toString()));
						// The reward name is saved in shared preferences under mText.
						SharedPrefs.getInstance(this).setString("mText", reward);
						//根据是否领奖来显示界面
						if(viewAPI.getTicketView().getIsReceive().equals("Y")){
							// When the prize was already received, this shows a toast, sets the
							// chance count to 0, hides the shake view and broadcasts YES.
							Toast.makeText(this,"今天已经领过奖了", Toast.LENGTH_LONG).show();
							chanceText.setText("0");
							bounsView.setVisibility(View.GONE);
							sendAction("YES");
						}
						// Any non-empty reward returns here, so the screen stays open whether or
						// not the prize was claimed.
						return;
					}
				} 
			} 
			Toast.makeText(this,"获取奖品失败", Toast.LENGTH_LONG).show();
			finish();
		}
	}

	@Override
	public void onFailure(String method, int error, String allError) {
		hideProgressDialog();
		Toast.makeText(this,"获取奖品失败", Toast.LENGTH_LONG).show();
		finish();
	}

	@Override
	public HashMap<String, String> getParams(String method) {
		// The lottery and receive requests send the same stored sid and a callType field; any
		// other endpoint gets null.
		String cookie = SharedPrefs.getInstance(this).getString2("sid");
		if(method.equals("https://api.shop.example/api/ec/site/v1/tickets/lottery.htm")){
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("sid", cookie);
			params.put("callType", "");
			return params;
		}else if (method.equals("https://api.shop.example/api/ec/site/v1/tickets/receive.htm")) {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("sid", cookie);
			params.put("callType", "");
			return params;
		}
		return null;
		
	}

	public class GoneReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			// Marks the chance as used and, if the response has already set reward, shows the
			// prize text again.
			if(intent.getAction().equals("GONE")){
				chanceText.setText("0");
				bounsView.setVisibility(View.GONE);
				if(StringUtils.isNotEmpty(reward)){
					groundText.setText(Html.fromHtml(reward));
				}
				
			}
		}
		
		
	};
	public void sendAction(String action){
		Intent intent1 = new Intent();  
		intent1.setAction(action);
		sendBroadcast(intent1);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
		
		
	}
	
}
