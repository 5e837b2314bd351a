/*
 * Keeps a static list of the activities registered with add so they can be finished together,
 * either all of them or all but MainActivity instances.
 */
package com.quanofen.main.util;

import android.app.Activity;

import com.quanofen.main.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class ActivityStackManager {

    private static final List<Activity> activities = new ArrayList<>();

    public static void add(Activity activity) {
        activities.add(activity);
    }

    public static void remove(Activity activity) {
        activities.remove(activity);
    }

    public static void finish() {
        // Loops over a copy so that remove calls made meanwhile do not break the iteration.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }

    public static void finishExceptMain() {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!(activity instanceof MainActivity)) {
                activity.finish();
                activities.remove(activity);
            }
        }
    }
}
