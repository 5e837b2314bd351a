/*
 * Stateless RxJava Action1 that passes each received throwable to the static
 * ChatActivity.onLoadError.
 */
package unnamed;

import com.quanofen.main.activity.chat.ChatActivity;

import rx.functions.Action1;

public final class ChatErrorAction implements Action1 {
    /**
     * Created once when the class loads and returned by every getInstance call; sharing works
     * because the action captures no activity.
     */
    private static final ChatErrorAction instance = new ChatErrorAction();

    private ChatErrorAction() {
    }

    /**
     * Factory method to create a {@link Action1}.
     */
    public static Action1 getInstance() {
        return instance;
    }

    @Override public void call(final Object error) {

        ChatActivity.onLoadError((Throwable) error);
    }
}
