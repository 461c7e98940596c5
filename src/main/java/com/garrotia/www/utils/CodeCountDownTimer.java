/*
 * Drives a verification-code button: each tick blocks clicks and shows the remaining seconds, and
 * finishing restores the prompt text and clickability.
 */
package com.garrotia.www.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

public class CodeCountDownTimer extends CountDownTimer {
    private TextView codeButton;

    public CodeCountDownTimer(TextView codeButton, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.codeButton = codeButton;
    }

    @Override
    public void onFinish() {
        codeButton.setText("获取验证码");
        codeButton.setClickable(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        codeButton.setClickable(false);
        // Integer division truncates, so 59,400 ms left shows 59.
        long time = millisUntilFinished / 1000;//s
        codeButton.setText("验证时间" + time);
    }

}
