/*
 * Stateless singleton RxJava Action1 that hands each ChatGroupUserLogoEvent to
 * ChatMessageHandler.postToEventBus; get always returns the one shared instance, so subscribers
 * can reuse it.
 */
package unnamed;

import com.quanofen.model.entity.event.ChatGroupUserLogoEvent;

import rx.functions.Action1;

final class LogoUpdateAction implements Action1<ChatGroupUserLogoEvent> {
    private static final LogoUpdateAction INSTANCE = new LogoUpdateAction();

    private LogoUpdateAction() {}

    public static Action1<ChatGroupUserLogoEvent> get() {
        return INSTANCE;
    }

    @Override
    public void call(ChatGroupUserLogoEvent logoEvent) {
        ChatMessageHandler.postToEventBus(logoEvent);
    }
}
