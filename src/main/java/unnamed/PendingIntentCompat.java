/*
 * Static pass-through to PendingIntent.getActivities that forwards the context, request code,
 * intent array, flags and options bundle unchanged and returns its result.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Helper for accessing features in {@link PendingIntent}.
 */
class PendingIntentCompat {
    public static PendingIntent getActivities(Context context, int requestCode, Intent[] intents,
                                              int flags, Bundle bundle) {
        return PendingIntent.getActivities(context, requestCode, intents, flags, bundle);
    }
}
