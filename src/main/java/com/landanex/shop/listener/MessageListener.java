/*
 * Implementers are kept in NewMessageListenerManager's static list and told to clear.
 */
package com.landanex.shop.listener;

/**
 * 新消息提示监听：消息已读时清除提示
 */
public interface MessageListener {
	void clearNewMessage();
}
