/*
 * Stateless singleton RxJava error Action1 that passes each Throwable to
 * ChatMessageHandler.ignoreFetchError; get always returns the one shared instance.
 */
package unnamed;

import rx.functions.Action1;

final class ErrorReportHandler implements Action1<Throwable> {
    private static final ErrorReportHandler INSTANCE = new ErrorReportHandler();

    private ErrorReportHandler() {}

    public static Action1<Throwable> get() {
        return INSTANCE;
    }

    @Override
    public void call(Throwable e) {
        ChatMessageHandler.ignoreFetchError(e);
    }
}
