/*
 * Shows one chat conversation as a list. Rows come straight from the chat SDK's conversation for
 * the given user, and sent and received messages use separate layouts. Each bind sets the text
 * digest and a long-press menu, and for sent messages also the send state. Messages not yet sent
 * are sent from here while bound. Each voice or video message in progress gets one polling timer,
 * kept in timers, so rebinding the same row does not start a second one.
 */
package com.landanex.shop.chat.message;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.landanex.shop.R;
import com.landanex.shop.msg.im.CommonUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

/**
 * 聊天消息列表：发出的消息显示发送进度、失败图标；长按消息打开上下文菜单
 */
public class MessageAdapter extends BaseAdapter {

	private static final int MESSAGE_TYPE_SENT = 0;
	private static final int MESSAGE_TYPE_RECV = 1;

	/**
	 * Package-visible so the long-click listeners can start the menu activity from it.
	 */
	Activity activity;

	private final LayoutInflater inflater;

	/**
	 * Looked up once in the constructor. getCount and getItem read it live, so
	 * notifyDataSetChanged alone is enough to show new messages.
	 */
	private final EMConversation conversation;

	/** 语音、视频发送进度的计时器，按消息 id */
	private final Map<String, Timer> timers = new HashMap<String, Timer>();

	public MessageAdapter(Activity activity, String username) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
		this.conversation = EMChatManager.getInstance().getConversation(username);
	}

	/** 刷新页面 */
	public void refresh() {
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return conversation.getMsgCount();
	}

	@Override
	public EMMessage getItem(int position) {
		return conversation.getMessage(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id; ids are not stable, since hasStableIds keeps
		// BaseAdapter's false.
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Two types, so the list only hands back a recycled row of the same direction. getView
		// relies on this when it reuses convertView without checking its layout.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return getItem(position).direct == EMMessage.Direct.SEND ? MESSAGE_TYPE_SENT : MESSAGE_TYPE_RECV;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EMMessage message = getItem(position);
		ViewHolder holder;
		// Views are found once per inflated row and cached in the tag, so a reused row keeps its
		// holder.
		if (convertView == null) {
			convertView = inflater.inflate(message.direct == EMMessage.Direct.SEND ? R.layout.row_sent_message
					: R.layout.row_received_message, parent, false);
			holder = new ViewHolder();
			holder.contentText = (TextView) convertView.findViewById(R.id.tv_chatcontent);
			holder.progressBar = (ProgressBar) convertView.findViewById(R.id.pb_sending);
			holder.progressText = (TextView) convertView.findViewById(R.id.percentage);
			holder.errorIcon = (ImageView) convertView.findViewById(R.id.msg_status);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.contentText.setText(CommonUtils.getMessageDigest(message, activity));
		switch (message.getType()) {
		case VOICE:
			// Listeners are set on every bind because a recycled row may now stand at another
			// position.
			holder.contentText.setOnLongClickListener(new VoiceLongClickListener(this, position));
			if (message.direct == EMMessage.Direct.SEND) {
				showFileSendState(message, holder, true);
			}
			break;
		case VIDEO:
			holder.contentText.setOnLongClickListener(new VideoLongClickListener(this, position));
			if (message.direct == EMMessage.Direct.SEND) {
				showFileSendState(message, holder, false);
			}
			break;
		default:
			holder.contentText.setOnLongClickListener(new TextLongClickListener(this, position));
			if (message.direct == EMMessage.Direct.SEND) {
				showTextSendState(message, holder);
			}
			break;
		}
		return convertView;
	}

	/** 文本消息的发送状态 */
	private void showTextSendState(EMMessage message, ViewHolder holder) {
		// Text has no percentage, so the progress text is always hidden here.
		holder.progressText.setVisibility(View.GONE);
		switch (message.status) {
		case SUCCESS:
			holder.progressBar.setVisibility(View.GONE);
			holder.errorIcon.setVisibility(View.GONE);
			break;
		case FAIL:
			holder.progressBar.setVisibility(View.GONE);
			holder.errorIcon.setVisibility(View.VISIBLE);
			break;
		case INPROGRESS:
			holder.progressBar.setVisibility(View.VISIBLE);
			holder.errorIcon.setVisibility(View.GONE);
			break;
		default:
			// Any other status means the message has not been sent yet, so binding it starts the
			// send.
			sendMsgInBackground(message, holder);
		}
	}

	/** 语音、视频消息的发送状态；发送中时用计时器刷新进度 */
	private void showFileSendState(EMMessage message, ViewHolder holder, boolean voice) {
		switch (message.status) {
		case SUCCESS:
			holder.progressBar.setVisibility(View.GONE);
			holder.progressText.setVisibility(View.GONE);
			holder.errorIcon.setVisibility(View.GONE);
			break;
		case FAIL:
			holder.progressBar.setVisibility(View.GONE);
			holder.progressText.setVisibility(View.GONE);
			holder.errorIcon.setVisibility(View.VISIBLE);
			break;
		case INPROGRESS:
			// A timer for this message is already running, so the views are left as they are;
			// without this check every rebind would add another timer.
			if (timers.containsKey(message.getMsgId())) {
				return;
			}
			Timer timer = new Timer();
			timers.put(message.getMsgId(), timer);
			// Runs at once and then every 500 ms, with a different task class for voice and for
			// video.
			timer.schedule(voice ? new VoiceProgressTask(this, holder, message, timer)
					: new SendProgressTask(this, holder, message, timer), 0, 500);
			break;
		default:
			sendMsgInBackground(message, holder);
		}
	}

	/** 发送消息，结果回到界面线程 */
	public void sendMsgInBackground(EMMessage message, ViewHolder holder) {
		// The progress is shown and the error icon hidden before the asynchronous send, so a
		// message sent again after a failure no longer shows as failed.
		holder.errorIcon.setVisibility(View.GONE);
		holder.progressBar.setVisibility(View.VISIBLE);
		EMChatManager.getInstance().sendMessage(message, new MessageSendCallback(this, holder));
	}

	/**
	 * Holds the four views of a row; it is static, so it keeps no reference to the adapter.
	 */
	public static class ViewHolder {
		TextView contentText;
		ProgressBar progressBar;
		TextView progressText;
		ImageView errorIcon;
	}
}
