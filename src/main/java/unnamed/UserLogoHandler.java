/*
 * Stateless singleton RxJava Action1 that forwards each ChatGroupUserLogoEvent to
 * ChatMessageHandler.postUserLogoEvent; get returns the same instance every time, so it can be
 * shared.
 */
package unnamed;

import com.quanofen.model.entity.event.ChatGroupUserLogoEvent;

import rx.functions.Action1;

final class UserLogoHandler implements Action1<ChatGroupUserLogoEvent> {
    private static final UserLogoHandler INSTANCE = new UserLogoHandler();

    private UserLogoHandler() {}

    public static Action1<ChatGroupUserLogoEvent> get() {
        return INSTANCE;
    }

    @Override
    public void call(ChatGroupUserLogoEvent event) {
        ChatMessageHandler.postUserLogoEvent(event);
    }
}
