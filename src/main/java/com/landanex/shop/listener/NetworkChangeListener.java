package com.landanex.shop.listener;

/**
 * 网络变化监听（只在 ListenerRegistry 中登记）
 */
public interface NetworkChangeListener {
}
