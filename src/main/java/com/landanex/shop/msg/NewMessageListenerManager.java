/*
 * Keeps every MessageListener in one static list shared by the whole process.
 */
package com.landanex.shop.msg;

import com.landanex.shop.listener.MessageListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 新消息提示的监听者：消息已读时逐个清除提示
 */
public class NewMessageListenerManager {

	private static final List<MessageListener> listeners = new ArrayList<MessageListener>();

	public static void registerMessageListener(MessageListener listener) {
		// Duplicates are allowed, so a listener registered twice must be removed twice.
		listeners.add(listener);
	}

	public static void removeMessageListener(MessageListener listener) {
		listeners.remove(listener);
	}

	public static List<MessageListener> getListeners() {
		// Returns the list itself, not a copy.
		return listeners;
	}
}
