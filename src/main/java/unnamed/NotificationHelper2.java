package unnamed;

import android.app.Notification;
import android.app.NotificationManager;

/**
 * Thin static wrappers; a notification is matched by both tag and id, so cancel must use the same
 * pair.
 */
public class NotificationHelper2 {
  NotificationHelper2() {
  }

  public static void cancelNotification(NotificationManager manager, String tag, int id) {
    manager.cancel(tag, id);
  }

  public static void postNotification(NotificationManager manager, String tag, int id, Notification notification) {
    manager.notify(tag, id, notification);
  }
}
