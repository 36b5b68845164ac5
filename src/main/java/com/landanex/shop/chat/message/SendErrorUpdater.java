package com.landanex.shop.chat.message;

import android.view.View;

class SendErrorUpdater implements Runnable {

    private final MessageAdapter.ViewHolder holder;
    final MessageSendCallback owner;

    SendErrorUpdater(MessageSendCallback messageSendCallback, MessageAdapter.ViewHolder holder) {

        this.owner = messageSendCallback;
        this.holder = holder;
    }

    @Override
    public void run() {
        // Only hides the spinner; no rebind happens here, so the row keeps its current status.
        holder.progressBar.setVisibility(View.INVISIBLE);
    }
}
