/*
 * Static entry points for event and page-lifecycle analytics; every body is empty, so any
 * arguments, null included, are ignored and nothing is kept between calls.
 */
package unnamed;

import android.content.Context;

/**
 * Analytics calls of the screens; like the analytics SDK stand-in, it records nothing.
 */
public final class Analytics {
    private Analytics() {
    }

    public static void onEvent(Context context, EventCategory category, String action, Object[] params) {
    }

    public static void logEvent(Context context, EventCategory category, String action, Object[] params) {
    }

    public static void onResume(Context context, Class<?> page) {
    }

    public static void onPause(Context context, Class<?> page) {
    }
}
