/*
 * A queued unit of work: getKey identifies duplicates and call does the work on the queue's
 * thread.
 */
package com.quanofen.model.download;

/**
 * ThreadQueue里排队执行的请求，同一个key只排一次
 */
public abstract class Request implements Comparable {

    public abstract String getKey();

    public abstract void call();

    public abstract void timeOut();
}
