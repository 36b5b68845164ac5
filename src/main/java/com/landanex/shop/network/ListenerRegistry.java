/*
 * Static, process-wide list of network change listeners. register skips a listener already present
 * by equals, so registering twice adds one entry. getListeners returns the list itself, so callers
 * iterate and can change the live registry.
 */
package com.landanex.shop.network;

import com.landanex.shop.listener.NetworkChangeListener;

import java.util.ArrayList;

/**
 * 网络状态监听
 */
public class ListenerRegistry {
    private static ArrayList<NetworkChangeListener> listeners = new ArrayList<NetworkChangeListener>();

    public static void register(NetworkChangeListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static ArrayList<NetworkChangeListener> getListeners(){
    	return listeners;
    }
}
