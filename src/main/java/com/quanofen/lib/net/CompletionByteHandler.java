/*
 * Callback whose parameters run code, result, tag, message; it also inherits CompletionHandler's
 * method.
 */
package com.quanofen.lib.net;

public interface CompletionByteHandler<T> extends CompletionHandler{
    public void complete(int httpCode, T resultCode, String requestTag, String msg);
}
