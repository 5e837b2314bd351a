/*
 * Stateless singleton RxJava Action1 for errors that passes each Throwable to
 * ChatMessageHandler.ignoreDeleteError; get returns the one shared instance.
 */
package unnamed;

import rx.functions.Action1;

final class RequestErrorHandler implements Action1<Throwable> {
    private static final RequestErrorHandler INSTANCE = new RequestErrorHandler();

    private RequestErrorHandler() {}

    public static Action1<Throwable> get() {
        return INSTANCE;
    }

    @Override
    public void call(Throwable throwable) {
        ChatMessageHandler.ignoreDeleteError(throwable);
    }
}
