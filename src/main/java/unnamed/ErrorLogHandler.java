/*
 * Stateless singleton RxJava error Action1 that passes each Throwable to
 * ChatMessageHandler.ignoreLogoError; get returns the one shared instance.
 */
package unnamed;

import rx.functions.Action1;

final class ErrorLogHandler implements Action1<Throwable> {
    private static final ErrorLogHandler INSTANCE = new ErrorLogHandler();

    private ErrorLogHandler() {}

    public static Action1<Throwable> get() {
        return INSTANCE;
    }

    @Override
    public void call(Throwable e) {
        ChatMessageHandler.ignoreLogoError(e);
    }
}
