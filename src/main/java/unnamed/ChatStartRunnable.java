/*
 * Runnable that, when run, passes the BaseChatActivity captured by create to the static
 * BaseChatActivity.ChatStarter.start.
 */
package unnamed;

import com.quanofen.main.activity.chat.BaseChatActivity;

public final class ChatStartRunnable implements Runnable {
    private final BaseChatActivity activity;

    private ChatStartRunnable(final BaseChatActivity activity) {
        this.activity = activity;
    }

    /**
     * Factory method to create a {@link Runnable}.
     * @param activity       'this' reference.
     */
    public static Runnable create(final BaseChatActivity activity) {
        return new ChatStartRunnable(activity);
    }

    private static Runnable createPrivate(final BaseChatActivity activity) {
        return new ChatStartRunnable(activity);
    }

    @Override public void run() {

        // Nothing is cached between runs, so running the same instance twice calls start twice
        // with the same activity.
        BaseChatActivity.ChatStarter.start(activity);
    }
}
