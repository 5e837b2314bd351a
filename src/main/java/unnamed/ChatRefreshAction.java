/*
 * RxJava Action0 that, each time it is invoked, calls the static ChatActivity.checkBlackListFor
 * with the ChatActivity captured by create.
 */
package unnamed;

import com.quanofen.main.activity.chat.ChatActivity;

import rx.functions.Action0;

public final class ChatRefreshAction implements Action0 {
    private final ChatActivity activity;

    private ChatRefreshAction(final ChatActivity activity) {
        this.activity = activity;
    }

    /**
     * Factory method to create a {@link Action0}.
     * @param activity       'this' reference.
     */
    public static Action0 create(final ChatActivity activity) {
        return new ChatRefreshAction(activity);
    }

    private static Action0 createPrivate(final ChatActivity activity) {
        return new ChatRefreshAction(activity);
    }

    @Override public void call() {

        // It takes no input, so every invocation repeats the same call for the same activity.
        ChatActivity.checkBlackListFor(activity);
    }
}
