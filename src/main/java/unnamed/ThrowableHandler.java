/*
 * Stateless singleton RxJava error Action1 that passes each Throwable to
 * ChatMessageHandler.ignoreOpenError; get always returns the one shared instance.
 */
package unnamed;

import rx.functions.Action1;

final class ThrowableHandler implements Action1<Throwable> {
    private static final ThrowableHandler INSTANCE = new ThrowableHandler();

    private ThrowableHandler() {}

    public static Action1<Throwable> get() {
        return INSTANCE;
    }

    @Override
    public void call(Throwable throwable) {
        ChatMessageHandler.ignoreOpenError(throwable);
    }
}
