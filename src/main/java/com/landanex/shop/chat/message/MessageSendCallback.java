/*
 * Receives the chat SDK's result of sending a message and passes each outcome to the activity's UI
 * thread. There SendSuccessUpdater or SendErrorUpdater touches the row's views. Progress reports
 * are ignored.
 */
package com.landanex.shop.chat.message;

import com.easemob.EMCallBack;

class MessageSendCallback implements EMCallBack {

    private final MessageAdapter.ViewHolder holder;
    final MessageAdapter owner;

    MessageSendCallback(MessageAdapter messageAdapter, MessageAdapter.ViewHolder holder) {

        this.owner = messageAdapter;
        this.holder = holder;
    }

    @Override
    public void onSuccess() {
        owner.activity.runOnUiThread(new SendSuccessUpdater(this, holder));
    }

    @Override
    public void onError(int code, String message) {
        owner.activity.runOnUiThread(new SendErrorUpdater(this, holder));
    }

    @Override
    public void onProgress(int progress, String status) {}

}
