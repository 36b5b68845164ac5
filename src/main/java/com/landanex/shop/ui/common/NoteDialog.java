/*
 * Shows a message with a single confirm button. Pressing it calls the optional listener with this
 * dialog and then dismisses the dialog.
 */
package com.landanex.shop.ui.common;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.landanex.shop.R;
import com.landanex.shop.util.StringUtils;

/**
 *@类描述：温馨小贴士
 */

public class NoteDialog extends Dialog implements android.view.View.OnClickListener{
	UpdateDialog.SingleButtonClickListener listener;

	public NoteDialog(Context context,String content,UpdateDialog.SingleButtonClickListener listener) {
		super(context, R.style.custom_dialog);
		this.setContentView(R.layout.custom_note_dialog);
		
		// With a null listener the field stays null, and confirming only dismisses.
		if (listener != null)
			this.listener = listener;
		
		// Null or empty content keeps the layout's default text.
		if (StringUtils.isNotEmpty(content))
			setContent(content);
		
		this.findViewById(R.id.note_confirm).setOnClickListener(this);
	}

	public void setContent(CharSequence content) {
		TextView contentView = (TextView) findViewById(R.id.content);
		contentView.setText(content);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.note_confirm:
			// The listener runs before dismiss, so it still sees the dialog showing.
			if (listener != null)
            	listener.onClick(this);
			dismiss();
			break;

		default:
			break;
		}
	}

}
