/*
 * RxJava Action0 that captures a handler, callback and code at creation. Whenever call runs, it
 * passes the callback and code to the handler's playSoundAndCallback.
 */
package unnamed;

import com.quanofen.lib.userinterface.IBCallback;

import rx.functions.Action0;

final class CallbackAction implements Action0 {
    private final ChatMessageHandler owner;
    private final IBCallback _callback;
    private final int _code;

    private CallbackAction(ChatMessageHandler owner, IBCallback callback, int code) {
        this.owner = owner;
        this._callback = callback;
        this._code = code;
    }

    public static Action0 create(ChatMessageHandler owner, IBCallback callback, int code) {
        return new CallbackAction(owner, callback, code);
    }

    private static Action0 of(ChatMessageHandler owner, IBCallback callback, int code) {
        return new CallbackAction(owner, callback, code);
    }

    @Override
    public void call() {
        // Nothing is checked for null here; whatever was captured is passed on as is.
        owner.playSoundAndCallback(_callback, _code);
    }
}
