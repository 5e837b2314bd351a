/*
 * RxJava Action1 that forwards each received throwable, cast to Throwable, together with the
 * ChatActivity captured by create, to the static ChatActivity.handleError.
 */
package unnamed;

import com.quanofen.main.activity.chat.ChatActivity;

import rx.functions.Action1;

public final class ChatErrorHandlerAction implements Action1 {
    private final ChatActivity activity;

    private ChatErrorHandlerAction(final ChatActivity activity) {
        this.activity = activity;
    }

    /**
     * Factory method to create a {@link Action1}.
     * @param activity       'this' reference.
     */
    public static Action1 create(final ChatActivity activity) {
        return new ChatErrorHandlerAction(activity);
    }

    private static Action1 createPrivate(final ChatActivity activity) {
        return new ChatErrorHandlerAction(activity);
    }

    @Override public void call(final Object throwable) {

        // Any emitted object that is neither a Throwable nor null fails the cast with
        // ClassCastException before handleError is reached.
        ChatActivity.handleError(activity, (Throwable) throwable);
    }
}
