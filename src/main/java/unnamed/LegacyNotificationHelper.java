/*
 * Declares abstract value types for a notification action and a conversation, each with a nested
 * factory interface that builds instances from their parts, plus one static helper that writes
 * title, text and click intent into an existing Notification.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Bundle;

public class LegacyNotificationHelper {
    public abstract static class NotificationAction {
        public abstract int getIcon();
        public abstract CharSequence getTitle();
        public abstract PendingIntent getActionIntent();
        public abstract Bundle getExtras();
        public abstract RemoteInputSpecs.RemoteInputSpec[] getRemoteInputs();

        /**
         * Lets callers build actions without naming a concrete subclass. newArray(length) gives
         * back a typed array of that length, so code that collects actions can allocate storage
         * the same way.
         */
        public static abstract interface NotificationActionFactory{
            public abstract LegacyNotificationHelper.NotificationAction build(int icon, CharSequence title, PendingIntent pendingIntent, Bundle extras, RemoteInputSpecs.RemoteInputSpec[] remoteInputs);
            public abstract LegacyNotificationHelper.NotificationAction[] newArray(int length);
        }
    }
    
    public abstract static class ConversationInfo {
        public abstract String[] getParticipants();
        public abstract PendingIntent getReadPendingIntent();
        public abstract PendingIntent getReplyPendingIntent();
        public abstract String[] getRemoteInputs();
        public abstract String getConversationTitle();
        public abstract long getLatestTimestamp();
        public abstract RemoteInputSpecs.RemoteInputSpec getRemoteInput();

        /**
         * build receives participants, reply input spec, read and reply intents, input keys and
         * the latest timestamp in one call.
         */
        public static abstract interface ConversationInfoFactory{
            public abstract LegacyNotificationHelper.ConversationInfo build(String[] participants, RemoteInputSpecs.RemoteInputSpec remoteInputSpec, PendingIntent readPendingIntent, PendingIntent replyPendingIntent, String[] remoteInputs, long latestTimestamp);
        }
    }
    
    /**
     * Changes the given notification in place through the platform's setLatestEventInfo and
     * returns that same object rather than a new one, so the call can be chained. The name
     * contextText is only the content text passed through.
     */
    public static Notification applyLegacyEventInfo(Notification notification, Context context, CharSequence contentTitle, CharSequence contextText, PendingIntent contentIntent) {
        notification.setLatestEventInfo(context, contentTitle, contextText, contentIntent);
        return notification;
    }
}
