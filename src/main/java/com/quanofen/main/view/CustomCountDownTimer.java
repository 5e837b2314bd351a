/*
 * Drives a countdown TextView through CountDownTimer. Each tick disables the view and shows the
 * remaining seconds; when the time runs out, the view is enabled again with its original text. The
 * caller must call start().
 */
package com.quanofen.main.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 倒计时按钮: 计时中不可点, 文字为 countTextId 格式化的剩余秒数; 结束后恢复为 textId.
 */
public class CustomCountDownTimer extends CountDownTimer {

    private final Context context;
    private final TextView button;
    private final int textId;
    private final int countTextId;

    public CustomCountDownTimer(Context context, TextView button, int textId, int countTextId,
                                long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.context = context;
        this.button = button;
        this.textId = textId;
        this.countTextId = countTextId;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setEnabled(false);
        // countTextId must be a format string that takes one number; the remaining time is
        // truncated to whole seconds, so 59999 ms shows as 59.
        button.setText(context.getString(countTextId, millisUntilFinished / 1000));
    }

    @Override
    public void onFinish() {
        button.setEnabled(true);
        button.setText(textId);
    }
}
