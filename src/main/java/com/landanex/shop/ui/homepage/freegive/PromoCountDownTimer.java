/*
 * Runs the countdown for one promotion row in the home list. Each tick writes the adapter's
 * formatted remaining time to the given TextView, and free_get_act_over is shown when time runs
 * out.
 */
package com.landanex.shop.ui.homepage.freegive;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.landanex.shop.R;

/**
 * 促销详情倒计时
 */
class PromoCountDownTimer extends CountDownTimer {

    final FreeGiveHomeActivity.ActAdapter holder;
    private final TextView timerText;

    PromoCountDownTimer(FreeGiveHomeActivity.ActAdapter holder, long millisecond,
                        long millisecond1, TextView timerText) {
        // Total duration and tick interval, both in milliseconds.
        super(millisecond, millisecond1);
        this.holder = holder;
        this.timerText = timerText;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        timerText.setText(holder.formatRemainTime(millisUntilFinished));
    }

    @Override
    public void onFinish() {
        timerText.setText(R.string.free_get_act_over);
    }
}
