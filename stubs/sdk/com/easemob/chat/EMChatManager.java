// Stand-in for the Easemob chat SDK's EMChatManager (com.easemob.chat), which no registry serves.
// There is no chat server here: conversations are kept in memory, a sent message is delivered to
// the conversation with its receiver and its send state reported through the callback, and nothing
// replies on its own. Messages from other users come only from receiveTextMessage, which stands in
// for the server pushing one (a test calls it; the app never does). There are no notifications to
// reset when an activity comes to the front.
package com.easemob.chat;

import android.content.Context;
import android.content.Intent;

import com.easemob.EMCallBack;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EMChatManager {

	private static final EMChatManager instance = new EMChatManager();

	/** Error code reported for a message without a receiver. */
	public static final int ERROR_NO_RECEIVER = 1;

	private final Map<String, EMConversation> conversations = new HashMap<String, EMConversation>();

	private final Map<String, EMMessage> messages = new HashMap<String, EMMessage>();

	/** Sends happen on this thread, as the SDK's do off the caller's thread. */
	private final ExecutorService sender = Executors.newSingleThreadExecutor(runnable -> {
		Thread thread = new Thread(runnable, "chat-sender");
		thread.setDaemon(true);
		return thread;
	});

	public static EMChatManager getInstance() {
		return instance;
	}

	/** The SDK resets its new-message notification state here; this stand-in keeps none. */
	public void activityResumed() {
	}

	/** Ends the chat login; the callback, when given, hears that it is done. */
	public void logout(com.easemob.EMCallBack callback) {
		if (callback != null) {
			callback.onSuccess();
		}
	}

	/** The conversation with a user, created empty on first use. */
	public synchronized EMConversation getConversation(String username) {
		EMConversation conversation = conversations.get(username);
		if (conversation == null) {
			conversation = new EMConversation(username);
			conversations.put(username, conversation);
		}
		return conversation;
	}

	public synchronized EMMessage getMessage(String msgId) {
		return messages.get(msgId);
	}

	/**
	 * Sends in the background: the message goes into the conversation with its receiver, then its
	 * status becomes SUCCESS (progress 100) and the callback hears onSuccess; a message without a
	 * receiver becomes FAIL and the callback hears onError.
	 */
	public void sendMessage(final EMMessage message, final EMCallBack callback) {
		message.status = EMMessage.Status.INPROGRESS;
		sender.execute(() -> {
			if (message.getTo() == null || message.getTo().length() == 0) {
				message.status = EMMessage.Status.FAIL;
				if (callback != null) {
					callback.onError(ERROR_NO_RECEIVER, "no receiver");
				}
				return;
			}
			synchronized (EMChatManager.this) {
				messages.put(message.getMsgId(), message);
				getConversation(message.getTo()).addMessage(message);
			}
			message.progress = 100;
			message.status = EMMessage.Status.SUCCESS;
			if (callback != null) {
				callback.onSuccess();
			}
		});
	}

	/** Action of the ordered broadcast announcing a new message (extras "msgid", "from", "type"). */
	public String getNewMessageBroadcastAction() {
		return "easemob.newmsg.chat";
	}

	/**
	 * Stands in for the chat server pushing a text message from another user: stores it in the
	 * conversation with that user and sends the new-message broadcast to the app.
	 */
	public EMMessage receiveTextMessage(Context context, String from, String text) {
		EMMessage message = new EMMessage(EMMessage.Type.TXT, EMMessage.Direct.RECEIVE);
		message.from = from;
		message.addBody(new TextMessageBody(text));
		message.status = EMMessage.Status.SUCCESS;
		synchronized (this) {
			messages.put(message.getMsgId(), message);
			getConversation(from).addMessage(message);
		}
		Intent intent = new Intent(getNewMessageBroadcastAction());
		intent.setPackage(context.getPackageName());
		intent.putExtra("msgid", message.getMsgId());
		intent.putExtra("from", from);
		intent.putExtra("type", message.getType().ordinal());
		context.sendOrderedBroadcast(intent, null);
		return message;
	}
}
