// Stand-in for the Easemob chat SDK's EMNotifier: alerts the user to a new message by vibrating,
// as the chat options allow.
package com.easemob.chat;

import android.content.Context;
import android.os.Vibrator;

public class EMNotifier {
    private static EMNotifier instance;
    private final Context context;

    private EMNotifier(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized EMNotifier getInstance(Context context) {
        if (instance == null) {
            instance = new EMNotifier(context);
        }
        return instance;
    }

    /**
     * Only vibrates; the Easemob SDK's notifier also rings when the sound option allows.
     */
    public void notifyOnNewMsg() {
        EMChatOptions options = EMChatManager.getInstance().getChatOptions();
        if (options.notificationEnable && options.noticedByVibrate) {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(200);
            }
        }
    }
}
