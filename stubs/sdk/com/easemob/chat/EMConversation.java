// Stand-in for the Easemob chat SDK's EMConversation (com.easemob.chat), which no registry serves:
// the messages exchanged with one user, kept in memory in the order they were added.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {

	private final String username;

	private final List<EMMessage> messages = new ArrayList<EMMessage>();

	EMConversation(String username) {
		this.username = username;
	}

	public String getUserName() {
		return username;
	}

	public synchronized int getMsgCount() {
		return messages.size();
	}

	public synchronized EMMessage getMessage(int position) {
		return messages.get(position);
	}

	/** Adds the message at the end; a message already held is not added twice. */
	public synchronized void addMessage(EMMessage message) {
		for (EMMessage held : messages) {
			if (held.getMsgId().equals(message.getMsgId())) {
				return;
			}
		}
		messages.add(message);
	}

	public synchronized void removeMessage(String msgId) {
		for (int i = 0; i < messages.size(); i++) {
			if (messages.get(i).getMsgId().equals(msgId)) {
				messages.remove(i);
				return;
			}
		}
	}
}
