/*
 * Counts down the promotion's remaining time on the detail page. Each tick writes a formatted
 * value to timerView, and free_get_act_over is shown when the count ends.
 */
package com.landanex.shop.ui.homepage.freegive;

import android.os.CountDownTimer;

import com.landanex.shop.R;
import com.landanex.shop.util.datepicker.DateUtil;

/**
 * 详情页展示计时
 */
class GiftDetailCountDownTimer extends CountDownTimer {

    final FreeGiveDetailActivity activity;

    GiftDetailCountDownTimer(FreeGiveDetailActivity activity, long millisecond, long millisecond1) {
        // The first argument is the total duration and the second is the tick interval, both in
        // milliseconds, as CountDownTimer takes them.
        super(millisecond, millisecond1);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisecond) {
        activity.timerView.setText(DateUtil.formatRemaining(millisecond));
    }

    @Override
    public void onFinish() {
        activity.timerView.setText(R.string.free_get_act_over);
    }
}
