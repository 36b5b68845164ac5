/*
 * Shows a styled dialog with a title, a scrollable message and either one or two buttons, chosen
 * by the type passed to the constructor. Button clicks come back to onClick. It forwards the
 * two-button clicks to ButtonClickListener, and forwards the single button to
 * SingleButtonClickListener before dismissing. Long messages are measured at the dialog's width,
 * and the scroll area is capped in height.
 */
package com.landanex.shop.ui.common;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.landanex.shop.R;
import com.landanex.shop.util.DisplayUtil;
import com.landanex.shop.util.StringUtils;

public class CustomDialog extends Dialog implements View.OnClickListener {
	ButtonClickListener listener;
	RelativeLayout root;
	SingleButtonClickListener singleListener;
	Context context;

	public interface SingleButtonClickListener{
		void onClick(Dialog dialog);
	}
	public interface ButtonClickListener{
		void onLeftClick(Dialog dialog);
		void onRightClick(Dialog dialog);
	}
	
	public CustomDialog(Context context,int type,String title,String content,ButtonClickListener listener,SingleButtonClickListener singleListener){
		super(context, R.style.custom_dialog);
		setContentView(R.layout.custom_dialog);
		this.context=context;
		// Type 1 shows the single button and type 2 shows the pair; any other value wires neither
		// and leaves the layout as inflated.
		if(type==1){
			showOneButton();
		}else if(type==2){
			showTwoButtons();
		}
		// Null arguments leave the listener fields unset.
		if(listener!=null){
			this.listener=listener;
		}
		if(singleListener!=null){
			this.singleListener = singleListener;
		}
		// Empty title or content keeps the layout's own text.
		if (StringUtils.isNotEmpty(title)) {
			setTitle(title);
		}
		if (StringUtils.isNotEmpty(content)) {
			setContentText(content);
		}
	}

	public void showTwoButtons(){
		findViewById(R.id.btnLayout).setVisibility(View.VISIBLE);
		findViewById(R.id.singleBtnLayout).setVisibility(View.GONE);
		findViewById(R.id.dialogLeftBtn).setOnClickListener(this);
		findViewById(R.id.dialogRightBtn).setOnClickListener(this);
	}
	public void showOneButton(){
		findViewById(R.id.btnLayout).setVisibility(View.GONE);
		findViewById(R.id.singleBtnLayout).setVisibility(View.VISIBLE);
		findViewById(R.id.singBtn).setOnClickListener(this);
	}

	@Override
	public void setTitle(CharSequence text) {
		((TextView)findViewById(R.id.dialogTitle)).setText(text);
	}
	public void setContentText(CharSequence text){
		((TextView)findViewById(R.id.dialogText)).setText(text);
		int maxHeight= DisplayUtil.dip2px(context, 150);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ((ScrollView)findViewById(R.id.dialogText1)).getLayoutParams();
		root = (RelativeLayout)findViewById(R.id.dialogRoot);

		// Measured at the width the text gets inside the dialog's root, so long lines wrap as they
		// will be shown.
		int ww = View.MeasureSpec.makeMeasureSpec(root.getLayoutParams().width - root.getPaddingLeft() - root.getPaddingRight(),
				View.MeasureSpec.EXACTLY);
		// An UNSPECIFIED height lets the text report its full height, however long it is.
		int hh = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		final TextView dialogText = (TextView)findViewById(R.id.dialogText);
		dialogText.measure(ww, hh);
		int measuredHeight = dialogText.getMeasuredHeight();
		// cap the scrollable text area at 150dp
		if (measuredHeight > maxHeight){
			params.height = maxHeight;
		}
	}
	public void setButtonTexts(CharSequence left,CharSequence right){
		((TextView)findViewById(R.id.dialogLeftBtn)).setText(left);
		((TextView)findViewById(R.id.dialogRightBtn)).setText(right);
	}

	@Override
	public void onClick(View v) {
		// The left and right buttons leave dismissing to the listener. The single button always
		// dismisses after its listener runs, even when no listener is set.
		switch (v.getId()) {
		case R.id.dialogLeftBtn:
			listener.onLeftClick(this);
			break;
		case R.id.dialogRightBtn:
			listener.onRightClick(this);
			break;
		case R.id.singBtn: 
			if(singleListener!=null){
				singleListener.onClick(CustomDialog.this);
			}
			dismiss();
			break;
		default:
			break;
		}
	}
}
