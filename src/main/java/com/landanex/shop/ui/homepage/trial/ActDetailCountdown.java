/*
 * Drives the countdown on ActDetailActivity: each tick writes the remaining time into its
 * countdownText, and when time runs out control passes back through onCountdownEnd.
 */
package com.landanex.shop.ui.homepage.trial;

import android.os.CountDownTimer;

import com.landanex.shop.util.datepicker.DateUtil;

class ActDetailCountdown extends CountDownTimer {
    final ActDetailActivity activity;

    ActDetailCountdown(ActDetailActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The label is reformatted from scratch on every tick, so it always shows the time left at
        // that moment.
        activity.countdownText.setText(DateUtil.formatRemaining(millisUntilFinished));
    }

    @Override
    public void onFinish() {
        activity.onCountdownEnd();
    }
}
