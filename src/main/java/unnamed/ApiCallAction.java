/*
 * Wraps a deferred call as an RxJava Action0. create captures the handler, key, callback and code,
 * and each later run of call passes them unchanged to the handler's callbackUnlessWaiting.
 */
package unnamed;

import com.quanofen.lib.userinterface.IBCallback;

import rx.functions.Action0;

final class ApiCallAction implements Action0 {
    /**
     * The fields are final, so repeated calls always reuse the same arguments.
     */
    private final ChatMessageHandler owner;
    private final String _key;
    private final IBCallback _callback;
    private final int _code;

    private ApiCallAction(ChatMessageHandler owner, String key, IBCallback callback, int code) {
        this.owner = owner;
        this._key = key;
        this._callback = callback;
        this._code = code;
    }

    public static Action0 create(ChatMessageHandler owner, String key, IBCallback callback, int code) {
        return new ApiCallAction(owner, key, callback, code);
    }

    private static Action0 of(ChatMessageHandler owner, String key, IBCallback callback, int code) {
        return new ApiCallAction(owner, key, callback, code);
    }

    @Override
    public void call() {
        owner.callbackUnlessWaiting(_key, _callback, _code);
    }
}
