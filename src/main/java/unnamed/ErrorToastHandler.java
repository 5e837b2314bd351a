/*
 * Stateless singleton RxJava error Action1 that passes each Throwable to
 * ChatMessageHandler.ignoreStatusError; get returns the one shared instance.
 */
package unnamed;

import rx.functions.Action1;

final class ErrorToastHandler implements Action1<Throwable> {
    private static final ErrorToastHandler INSTANCE = new ErrorToastHandler();

    private ErrorToastHandler() {}

    public static Action1<Throwable> get() {
        return INSTANCE;
    }

    @Override
    public void call(Throwable e) {
        ChatMessageHandler.ignoreStatusError(e);
    }
}
