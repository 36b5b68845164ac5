package com.landanex.shop.ui.homepage.customer;

import android.content.ClipboardManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.landanex.shop.R;
import com.landanex.shop.bean.goodsdetial.SaleSkuView;
import com.landanex.shop.chat.message.MessageAdapter;
import com.landanex.shop.ui.base.BaseActivity;
import com.landanex.shop.ui.common.WebImageView;

/**
 * 客服聊天：从商品详情打开时（extra "sku"）上方显示该商品
 */
public class ChatActivity extends BaseActivity {

	public static final int REQUEST_CODE_CONTEXT_MENU = 3;

	public static final int RESULT_CODE_COPY = 1;

	public static final int RESULT_CODE_DELETE = 2;

	/** 客服的聊天账号 */
	public static final String CUSTOMER_SERVICE = "customer_service";

	ListView listView;

	EditText editText;

	MessageAdapter adapter;

	EMConversation conversation;

	ChatMessageReceiver receiver;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		initTitle();
		titleHelper.setTitle(getString(R.string.chat_title));
		listView = (ListView) findViewById(R.id.list);
		editText = (EditText) findViewById(R.id.et_sendmessage);
		findViewById(R.id.btn_send).setOnClickListener(this);

		SaleSkuView sku = (SaleSkuView) getIntent().getSerializableExtra("sku");
		if (sku != null) {
			findViewById(R.id.chat_goods_layout).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.chat_goods_name)).setText(sku.getSkuName());
			((TextView) findViewById(R.id.chat_goods_price)).setText("￥" + sku.getSalesPrice());
			if (sku.getMainMediaView() != null && sku.getMainMediaView().getUrls() != null) {
				((WebImageView) findViewById(R.id.chat_goods_image)).loadImage(sku.getMainMediaView().getUrls().get("big"));
			}
		}

		conversation = EMChatManager.getInstance().getConversation(CUSTOMER_SERVICE);
		adapter = new MessageAdapter(this, CUSTOMER_SERVICE);
		listView.setAdapter(adapter);
		listView.setSelection(listView.getCount() - 1);

		// 新消息广播，优先级高于主页面的
		receiver = new ChatMessageReceiver(this);
		IntentFilter filter = new IntentFilter(EMChatManager.getInstance().getNewMessageBroadcastAction());
		filter.setPriority(5);
		registerReceiver(receiver, filter);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_send) {
			sendText(editText.getText().toString());
		} else {
			super.onClick(v);
		}
	}

	/** 发送文本消息，空的不发 */
	private void sendText(String content) {
		if (content.length() > 0) {
			EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
			message.addBody(new TextMessageBody(content));
			message.setReceipt(CUSTOMER_SERVICE);
			conversation.addMessage(message);
			refreshToLast();
			editText.setText("");
		}
	}

	/** 刷新消息列表并滚到最后一条 */
	void refreshToLast() {
		adapter.refresh();
		listView.setSelection(listView.getCount() - 1);
	}

	/** 客服发来的消息显示在列表里，返回 true；其它人的消息只发通知 */
	boolean showNewMessage(String from, EMMessage message) {
		if (!CUSTOMER_SERVICE.equals(from)) {
			notifyNewMessage(message);
			return false;
		}
		refreshToLast();
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != REQUEST_CODE_CONTEXT_MENU || data == null) {
			return;
		}
		EMMessage message = adapter.getItem(data.getIntExtra("position", -1));
		switch (resultCode) {
		case RESULT_CODE_COPY: // 复制消息
			ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
			clipboard.setText(((TextMessageBody) message.getBody()).getMessage());
			break;
		case RESULT_CODE_DELETE: // 删除消息
			conversation.removeMessage(message.getMsgId());
			adapter.refresh();
			break;
		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}
}
