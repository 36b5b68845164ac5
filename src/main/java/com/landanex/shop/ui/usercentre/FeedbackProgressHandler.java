/*
 * Applies progress messages to a FeedbackImageView: the message code is the percentage shown, e.g.
 * 40 shows 40%, and the image is dimmed.
 */
package com.landanex.shop.ui.usercentre;

import android.os.Handler;
import android.os.Message;

class FeedbackProgressHandler extends Handler {
	final FeedbackImageView owner;
	FeedbackProgressHandler(FeedbackImageView view){
		owner = view;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		owner.imageView.setAlpha(200);
		owner.processText.setText(msg.what + "%");
	}
}
