/*
 * Stateless singleton RxJava Action1 that passes each Boolean result to
 * ChatMessageHandler.ignoreOpenResult; get returns the one shared instance.
 */
package unnamed;

import rx.functions.Action1;

final class BooleanHandler implements Action1<Boolean> {
    private static final BooleanHandler INSTANCE = new BooleanHandler();

    private BooleanHandler() {}

    public static Action1<Boolean> get() {
        return INSTANCE;
    }

    @Override
    public void call(Boolean result) {
        ChatMessageHandler.ignoreOpenResult(result);
    }
}
