/*
 * Callback contract whose implementers receive a CallbackHost.ResultCallback through handle.
 */
package unnamed;

public interface ResultHandler {
    void handle(CallbackHost.ResultCallback resultCallback);
}
