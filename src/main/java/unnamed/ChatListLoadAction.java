/*
 * RxJava Action1 that casts each received value to a raw List and passes it, together with the
 * ChatActivity captured by create, to the static ChatActivity.updateMembers.
 */
package unnamed;

import com.quanofen.main.activity.chat.ChatActivity;

import java.util.List;

import rx.functions.Action1;

public final class ChatListLoadAction implements Action1 {
    private final ChatActivity activity;

    private ChatListLoadAction(final ChatActivity activity) {
        this.activity = activity;
    }

    /**
     * Factory method to create a {@link Action1}.
     * @param activity       'this' reference.
     */
    public static Action1 create(final ChatActivity activity) {
        return new ChatListLoadAction(activity);
    }

    private static Action1 createPrivate(final ChatActivity activity) {
        return new ChatListLoadAction(activity);
    }

    @Override public void call(final Object memberList) {

        // The List is raw, so this cast checks only that the value is a List and does not check
        // its element types.
        ChatActivity.updateMembers(activity, (List) memberList);
    }
}
