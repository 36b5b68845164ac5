/*
 * Drives a once-per-second countdown on SettlePaySuccessDialogActivity. Each message 1 shows the
 * activity's seconds and reposts itself one second later while seconds is above zero. At zero it
 * opens Settle_finish with the order info and finishes the dialog.
 */
package com.landanex.shop.ui.usercentre;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler
{
    final SettlePaySuccessDialogActivity activity;

    CountdownHandler(SettlePaySuccessDialogActivity settlepaysuccessdialogactivity)
    {
        activity = settlepaysuccessdialogactivity;
    }

    public void handleMessage(Message message)
    {
        switch (message.what)
        {
        default:
            break;

        case 1:
            activity.countdownText.setText((new StringBuilder()).append(activity.seconds).toString());
            if (activity.seconds > 0)
            {
                Message msg = activity.handler.obtainMessage(1);
                activity.handler.sendMessageDelayed(msg, 1000L);
            } else {
            	Intent intent = new Intent(activity, Settle_finish.class);
                intent.putExtra("", activity.orderInfo);
                activity.startActivity(intent);
                activity.finish();
            }
            // The decrement runs after the display and the check. Starting at 3, the screen shows
            // 3, 2, 1 and 0, and the finish happens on the message that shows 0.
            SettlePaySuccessDialogActivity settlepaysuccessdialogactivity = activity;
            settlepaysuccessdialogactivity.seconds--;
            break;
        }
        super.handleMessage(message);
    }
}
