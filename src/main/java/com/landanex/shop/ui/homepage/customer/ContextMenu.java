/*
 * Long-press menu activity for a chat message. It takes the message's list position and type from
 * the starting intent and offers copy only for text messages. The chosen action goes back to
 * ChatActivity as a result code with the same position.
 */
package com.landanex.shop.ui.homepage.customer;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.easemob.chat.EMMessage;
import com.landanex.shop.R;
import com.landanex.shop.ui.base.BaseActivity;

/**
 * 长按聊天消息的菜单：文本可复制，各类消息可删除；结果带回消息的位置
 */
public class ContextMenu extends BaseActivity {

	private int position;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.context_menu);
		// The position is -1 when the caller passes none, and it is echoed back unchanged in
		// either result.
		position = getIntent().getIntExtra("position", -1);
		int type = getIntent().getIntExtra("type", -1);
		View copy = findViewById(R.id.menu_copy);
		// The type arrives as the enum's ordinal, so only TXT messages keep the copy entry; every
		// other type hides it.
		if (type == EMMessage.Type.TXT.ordinal()) {
			copy.setOnClickListener(this);
		} else {
			copy.setVisibility(View.GONE);
		}
		findViewById(R.id.menu_delete).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.menu_copy) {
			setResult(ChatActivity.RESULT_CODE_COPY, new Intent().putExtra("position", position));
			finish();
		} else if (v.getId() == R.id.menu_delete) {
			setResult(ChatActivity.RESULT_CODE_DELETE, new Intent().putExtra("position", position));
			finish();
		} else {
			super.onClick(v);
		}
	}

	/**
	 * Any touch that reaches the activity itself, outside its buttons, closes the menu without
	 * setting a result.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}
}
