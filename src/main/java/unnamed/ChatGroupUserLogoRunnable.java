package unnamed;

import com.quanofen.main.activity.chat.BaseChatActivity;
import com.quanofen.main.activity.chat.ChatActivity;
import com.quanofen.model.entity.event.ChatGroupUserLogoEvent;

/**
 * Runnable that holds a chat activity and a group-user logo event, and hands the event to the
 * activity's logo refresh when run, so the work can be posted to another thread or queue.
 */
public final class ChatGroupUserLogoRunnable implements Runnable {
    private final BaseChatActivity activity;
    private final ChatGroupUserLogoEvent event;

    private ChatGroupUserLogoRunnable(final BaseChatActivity activity, final ChatGroupUserLogoEvent event) {
        this.activity = activity;
        this.event = event;
    }

    /**
     * Factory method to create a {@link Runnable}.
     * @param activity       'this' reference.
     * @param event       Captured argument.
     */
    public static Runnable create(final BaseChatActivity activity, final ChatGroupUserLogoEvent event) {
        return new ChatGroupUserLogoRunnable(activity, event);
    }

    /**
     * Builds the same object as create; it is private, so only this class can call it.
     */
    private static Runnable createPrivate(final BaseChatActivity activity, final ChatGroupUserLogoEvent event) {
        return new ChatGroupUserLogoRunnable(activity, event);
    }

    @Override public void run() {

        // Both fields are final and are never checked for null, so whatever was captured at
        // creation is passed through unchanged.
        ((ChatActivity) activity).refreshUserLogo(event);
    }
}
