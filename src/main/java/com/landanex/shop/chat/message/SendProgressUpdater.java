/*
 * Redraws one message row's send progress on the UI thread for each tick of SendProgressTask. It
 * stops the timer once the message has either succeeded or failed.
 */
package com.landanex.shop.chat.message;

import android.view.View;
import android.widget.Toast;

import com.easemob.chat.EMMessage;
import com.landanex.shop.R;

import java.util.Timer;

class SendProgressUpdater implements Runnable {

    private final EMMessage message;
    private final MessageAdapter.ViewHolder holder;
    private final Timer timer;
    final SendProgressTask owner;

    SendProgressUpdater(SendProgressTask sendProgressTask, MessageAdapter.ViewHolder holder, EMMessage message, Timer timer) {

        this.owner = sendProgressTask;
        this.holder = holder;
        this.message = message;
        this.timer = timer;
    }

    @Override
    public void run() {
        // 设置进度
        holder.progressBar.setVisibility(View.VISIBLE);
        holder.progressText.setVisibility(View.VISIBLE);
        // Shows the SDK's progress value as a percent, e.g. 45 becomes "45%"; with any status
        // other than success or failure, neither branch runs and the timer keeps ticking.
        holder.progressText.setText(message.progress + "%");
        // 如果状态是发送成功
        if (message.status == EMMessage.Status.SUCCESS) {
            // 隐藏进度
            holder.progressBar.setVisibility(View.GONE);
            // Once sent, the percent text goes away with the bar and the timer is cancelled so no
            // further ticks run.
            holder.progressText.setVisibility(View.GONE);
            // 停止进度计时器
            timer.cancel();
        } else if (message.status == EMMessage.Status.FAIL) {
            // On failure the bar and text are hidden, the error icon is shown, and a toast joins
            // the send-fail and connection-failure texts.
            holder.progressBar.setVisibility(View.GONE);
            holder.progressText.setVisibility(View.GONE);
            holder.errorIcon.setVisibility(View.VISIBLE);
            Toast.makeText(
                    owner.owner.activity,
                    owner.owner.activity.getString(R.string.send_fail) + owner.owner.activity.getString(R.string.connect_failuer_toast),
                    Toast.LENGTH_SHORT).show();
            // 停止进度计时器
            timer.cancel();
        }
    }
}
