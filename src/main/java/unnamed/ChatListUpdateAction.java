/*
 * RxJava Action1 that passes each received value, cast to a raw List, together with the
 * ChatActivity captured by create, to the static ChatActivity.updateMembers.
 */
package unnamed;

import com.quanofen.main.activity.chat.ChatActivity;

import java.util.List;

import rx.functions.Action1;

public final class ChatListUpdateAction implements Action1 {
    private final ChatActivity activity;

    private ChatListUpdateAction(final ChatActivity activity) {
        this.activity = activity;
    }

    /**
     * Factory method to create a {@link Action1}.
     * @param activity       'this' reference.
     */
    public static Action1 create(final ChatActivity activity) {
        return new ChatListUpdateAction(activity);
    }

    private static Action1 createPrivate(final ChatActivity activity) {
        return new ChatListUpdateAction(activity);
    }

    @Override public void call(final Object users) {

        // A null value passes the cast and reaches updateMembers as null, while a non-List value
        // throws ClassCastException here.
        ChatActivity.updateMembers(activity, (List) users);
    }
}
