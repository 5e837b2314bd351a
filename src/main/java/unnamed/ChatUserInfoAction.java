/*
 * RxJava Action1 that casts each received value to BaseUserInfo and passes it, together with the
 * ChatActivity captured by create, to the static ChatActivity.setUserInfo.
 */
package unnamed;

import com.quanofen.lib.entity.BaseUserInfo;
import com.quanofen.main.activity.chat.ChatActivity;

import rx.functions.Action1;

public final class ChatUserInfoAction implements Action1 {
    private final ChatActivity activity;

    private ChatUserInfoAction(final ChatActivity activity) {
        this.activity = activity;
    }

    /**
     * Factory method to create a {@link Action1}.
     * @param activity       'this' reference.
     */
    public static Action1 create(final ChatActivity activity) {
        return new ChatUserInfoAction(activity);
    }

    private static Action1 createPrivate(final ChatActivity activity) {
        return new ChatUserInfoAction(activity);
    }

    @Override public void call(final Object userInfo) {

        // An instance of any BaseUserInfo subclass passes the cast, while an unrelated type throws
        // ClassCastException before setUserInfo runs.
        ChatActivity.setUserInfo(activity, (BaseUserInfo) userInfo);
    }
}
