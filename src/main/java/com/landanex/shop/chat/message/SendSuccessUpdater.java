/*
 * Runs on the UI thread after a send succeeds. It hides the row's progress bar and asks the list
 * to rebind, so rows redraw from each message's current status.
 */
package com.landanex.shop.chat.message;

import android.view.View;

class SendSuccessUpdater implements Runnable {

    private final MessageAdapter.ViewHolder holder;
    final MessageSendCallback owner;

    SendSuccessUpdater(MessageSendCallback messageSendCallback, MessageAdapter.ViewHolder holder) {

        this.owner = messageSendCallback;
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.progressBar.setVisibility(View.INVISIBLE);
        owner.owner.notifyDataSetChanged();
    }
}
