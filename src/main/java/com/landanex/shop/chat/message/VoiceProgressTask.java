/*
 * Timer tick for a voice message send. Each run happens on the Timer's own thread, so it only
 * posts a VoiceProgressUpdater to the UI thread. It passes the timer along so the updater can stop
 * it once the send has ended.
 */
package com.landanex.shop.chat.message;

import com.easemob.chat.EMMessage;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 消息发送进度计时任务
 *
 */
class VoiceProgressTask extends TimerTask {

    private final EMMessage message;
    private final MessageAdapter.ViewHolder holder;
    private final Timer timer;
    final MessageAdapter owner;

    VoiceProgressTask(MessageAdapter messageAdapter, MessageAdapter.ViewHolder holder, EMMessage message, Timer timer) {

        this.owner = messageAdapter;
        this.holder = holder;
        this.message = message;
        this.timer = timer;
    }

    @Override
    public void run() {
        this.owner.activity.runOnUiThread(new VoiceProgressUpdater(this, holder, message, timer));
    }
}
