/*
 * Shows upload progress on a thumbnail. Each message dims the image to alpha 200 and writes
 * message.what as a percentage, so a message with what 45 shows "45%".
 */
package com.landanex.shop.ui.usercentre;

import android.os.Handler;
import android.os.Message;

class ImageProgressHandler extends Handler {
    final EvaluateImageView imageView;

    ImageProgressHandler(EvaluateImageView evaluateImageView) {
        imageView = evaluateImageView;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        imageView.imageView.setAlpha(200);
        imageView.progressText.setText(message.what + "%");
    }
}
