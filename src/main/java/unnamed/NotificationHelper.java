package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

public class NotificationHelper {
    NotificationHelper() {
    }

    /**
     * Sets the content through the deprecated setLatestEventInfo, then sets the full-screen
     * intent. It changes the given notification and returns that same object.
     */
    @SuppressWarnings({"deprecation"})
    public static Notification applyNotification(Notification notification, Context context, CharSequence charSequence, CharSequence charSequence2, PendingIntent pendingIntent, PendingIntent pendingIntent2) {
        notification.setLatestEventInfo(context, charSequence, charSequence2, pendingIntent);
        notification.fullScreenIntent = pendingIntent2;
        return notification;
    }
}
