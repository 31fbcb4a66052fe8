/*
 * Drives a TextView as a countdown: on each tick the view is unclickable and shows the seconds
 * left, and on finish it is clickable again with a fixed retry label.
 */
package com.fenvirex.android.uncommon.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

public class CountDownUtils extends CountDownTimer {
    private TextView textView;


    public CountDownUtils(long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;

    }

    @Override
    public void onFinish() {
        textView.setClickable(true);
        textView.setText("重新获取");
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setClickable(false);
        // Integer division truncates, so 5999 ms left shows as "5s".
        textView.setText(millisUntilFinished / 1000 + "s");
    }
}
