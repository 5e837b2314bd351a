/*
 * Wraps one platform Toast created from the application context. A duration in milliseconds is
 * mapped onto the two platform lengths. Every Toast that is shown is recorded in a static list, so
 * cancelAllSuperToasts can cancel all of them.
 */
package com.quanofen.main.view;

import android.content.Context;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * Toast 的简单封装: 毫秒时长, 可一次取消全部.
 */
public class SuperToast {

    /**
     * Shared by all instances. It grows on every show, repeats included, until
     * cancelAllSuperToasts clears it.
     */
    private static final List<Toast> shown = new ArrayList<>();

    private final Toast toast;

    public SuperToast(Context context) {
        // Built from the application context, so the toast holds no reference to an Activity.
        toast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_SHORT);
    }

    public void setGravity(int gravity, int xOffset, int yOffset) {
        toast.setGravity(gravity, xOffset, yOffset);
    }

    public void setText(CharSequence text) {
        toast.setText(text);
    }

    public void setDuration(int milliseconds) {
        // For example, 1500 ms gives short, 2000 ms also gives short, and 2500 ms gives long.
        toast.setDuration(milliseconds > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }

    public void show() {
        shown.add(toast);
        toast.show();
    }

    public static void cancelAllSuperToasts() {
        for (Toast toast : shown) {
            toast.cancel();
        }
        shown.clear();
    }
}
