/*
 * Caches the display density in a static field so that code can read it without a Context.
 */
package unnamed;

import android.content.Context;

/**
 * Screen facts read once at start; density stays 0 until init runs.
 */
public final class DeviceInfo {
    public static float density;

    private DeviceInfo() {
    }

    public static void init(Context context) {
        // Any Context works; a later call overwrites the stored value.
        density = context.getResources().getDisplayMetrics().density;
    }
}
