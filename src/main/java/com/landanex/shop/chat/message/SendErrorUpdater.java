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
        // As on success: the rebind then shows the row's failed status with its error icon.
        holder.progressBar.setVisibility(View.INVISIBLE);
        owner.owner.notifyDataSetChanged();
    }
}
