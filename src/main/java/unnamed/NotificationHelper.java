/*
 * Static helpers that fill in, post and cancel Android notifications, where a tag and id pair
 * names each posted notification.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;

public class NotificationHelper {
    NotificationHelper() {
    }

    /**
     * Sets the content through the deprecated setLatestEventInfo, then sets fullScreenIntent, and
     * returns the same object that was passed in.
     */
    @SuppressWarnings({"deprecation"})
    public static Notification applyNotification(Notification notification, Context context, CharSequence contentTitle, CharSequence contentText, PendingIntent contentIntent, PendingIntent fullScreenIntent) {
        notification.setLatestEventInfo(context, contentTitle, contentText, contentIntent);
        notification.fullScreenIntent = fullScreenIntent;
        return notification;
    }

    /**
     * Cancels only the notification that was posted with this exact tag and id.
     */
    public static void cancelNotification(NotificationManager manager, String tag, int id) {
        manager.cancel(tag, id);
    }

    public static void postNotification(NotificationManager manager, String tag, int id, Notification notification) {
        manager.notify(tag, id, notification);
    }
}
