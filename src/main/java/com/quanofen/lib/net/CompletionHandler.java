/*
 * Callback that receives an HTTP status, a message, a typed result and a request tag.
 */
package com.quanofen.lib.net;

public interface CompletionHandler<T> {

    public void complete( int httpCode, String msg, T resultCode, String requestTag);

}
