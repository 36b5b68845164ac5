// Stand-in for the Easemob chat SDK's EMChatManager (com.easemob.chat), which no registry serves.
// There is no chat server here, so nothing is pushed to the app and there are no notifications
// to reset when an activity comes to the front.
package com.easemob.chat;

public class EMChatManager {

	private static final EMChatManager instance = new EMChatManager();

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
}
