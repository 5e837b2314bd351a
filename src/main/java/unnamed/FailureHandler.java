/*
 * Stateless singleton RxJava error Action1 that passes each Throwable to
 * ChatMessageHandler.ignoreUpdateError; get returns the one shared instance.
 */
package unnamed;

import rx.functions.Action1;

final class FailureHandler implements Action1<Throwable> {
    private static final FailureHandler INSTANCE = new FailureHandler();

    private FailureHandler() {}

    public static Action1<Throwable> get() {
        return INSTANCE;
    }

    @Override
    public void call(Throwable e) {
        ChatMessageHandler.ignoreUpdateError(e);
    }
}
