/*
 * RxJava Action0 that takes no argument and, each time it is invoked, calls the static
 * ChatActivity.refreshViewFor with the ChatActivity captured by create.
 */
package unnamed;

import com.quanofen.main.activity.chat.ChatActivity;

import rx.functions.Action0;

public final class ChatDismissAction implements Action0 {
    private final ChatActivity activity;

    private ChatDismissAction(final ChatActivity activity) {
        this.activity = activity;
    }

    /**
     * Factory method to create a {@link Action0}.
     * @param activity       'this' reference.
     */
    public static Action0 create(final ChatActivity activity) {
        return new ChatDismissAction(activity);
    }

    private static Action0 createPrivate(final ChatActivity activity) {
        return new ChatDismissAction(activity);
    }

    @Override public void call() {

        // This runs on whichever thread invokes the action, because this class does no scheduling
        // of its own.
        ChatActivity.refreshViewFor(activity);
    }
}
