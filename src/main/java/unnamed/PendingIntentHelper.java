/*
 * Passes its arguments straight to PendingIntent.getActivities, which starts the given intents as
 * one back stack.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

class PendingIntentHelper {
    public static PendingIntent createPendingActivities(Context context, int requestCode, Intent[] intents, int flag) {
        return PendingIntent.getActivities(context, requestCode, intents, flag);
    }
}
