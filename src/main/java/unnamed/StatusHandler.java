/*
 * Stateless singleton RxJava Action1 that passes each Boolean result to
 * ChatMessageHandler.ignoreStatusResult; get returns the one shared instance.
 */
package unnamed;

import rx.functions.Action1;

final class StatusHandler implements Action1<Boolean> {
    private static final StatusHandler INSTANCE = new StatusHandler();

    private StatusHandler() {}

    public static Action1<Boolean> get() {
        return INSTANCE;
    }

    @Override
    public void call(Boolean result) {
        ChatMessageHandler.ignoreStatusResult(result);
    }
}
