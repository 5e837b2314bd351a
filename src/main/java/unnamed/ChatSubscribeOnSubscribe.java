/*
 * RxJava Observable.OnSubscribe whose call runs once for each subscription to an Observable built
 * from it. Each time, it hands that subscriber and the captured ChatActivity to the static
 * ChatActivity.collectMembers.
 */
package unnamed;

import com.quanofen.main.activity.chat.ChatActivity;

import rx.Observable;
import rx.Subscriber;

public final class ChatSubscribeOnSubscribe implements Observable.OnSubscribe {
    private final ChatActivity activity;

    private ChatSubscribeOnSubscribe(final ChatActivity activity) {
        this.activity = activity;
    }

    /**
     * Factory method to create a {@link Observable.OnSubscribe}.
     * @param activity       'this' reference.
     */
    public static Observable.OnSubscribe create(final ChatActivity activity) {
        return new ChatSubscribeOnSubscribe(activity);
    }

    private static Observable.OnSubscribe createPrivate(final ChatActivity activity) {
        return new ChatSubscribeOnSubscribe(activity);
    }

    @Override public void call(final Object subscriber) {

        // This method emits nothing itself; it only casts the raw argument to Subscriber and
        // passes it on.
        ChatActivity.collectMembers(activity, (Subscriber) subscriber);
    }
}
