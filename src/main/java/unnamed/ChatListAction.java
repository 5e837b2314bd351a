/*
 * RxJava Action1 that treats each received value as a raw List and passes it, with the captured
 * activity cast to ChatActivity, to the static ChatActivity.updateMembers.
 */
package unnamed;

import com.quanofen.main.activity.chat.BaseChatActivity;
import com.quanofen.main.activity.chat.ChatActivity;

import java.util.List;

import rx.functions.Action1;

public final class ChatListAction implements Action1 {
    private final BaseChatActivity activity;

    private ChatListAction(final BaseChatActivity activity) {
        this.activity = activity;
    }

    /**
     * Factory method to create a {@link Action1}.
     * @param activity       'this' reference.
     */
    public static Action1 create(final BaseChatActivity activity) {
        return new ChatListAction(activity);
    }

    private static Action1 createPrivate(final BaseChatActivity activity) {
        return new ChatListAction(activity);
    }

    @Override public void call(final Object result) {

        // Both casts must hold: the captured activity must be a ChatActivity and the value must be
        // a List or null, otherwise ClassCastException is thrown here.
        ChatActivity.updateMembers((ChatActivity) activity, (List) result);
    }
}
