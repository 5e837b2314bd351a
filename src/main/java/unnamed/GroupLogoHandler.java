/*
 * Stateless singleton RxJava Action1 that forwards each ChatGroupUserLogoEvent to
 * ChatMessageHandler.postLogoEvent; get returns the same instance every time, so subscriptions can
 * share it.
 */
package unnamed;

import com.quanofen.model.entity.event.ChatGroupUserLogoEvent;

import rx.functions.Action1;

final class GroupLogoHandler implements Action1<ChatGroupUserLogoEvent> {
    private static final GroupLogoHandler INSTANCE = new GroupLogoHandler();

    private GroupLogoHandler() {}

    public static Action1<ChatGroupUserLogoEvent> get() {
        return INSTANCE;
    }

    @Override
    public void call(ChatGroupUserLogoEvent logoEvent) {
        ChatMessageHandler.postLogoEvent(logoEvent);
    }
}
