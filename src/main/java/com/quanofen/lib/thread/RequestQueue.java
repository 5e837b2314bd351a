/*
 * Holds pending requests in a priority queue and owns the DispatcherThread that drains it into
 * Server; the lazy singleton getInitialize creates the queue and starts that thread on first use.
 */
package com.quanofen.lib.thread;

import java.util.concurrent.PriorityBlockingQueue;

/**
 * 按优先级排队的请求队列，由DispatcherThread取出并交给Server执行。
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public class RequestQueue {

    /**
     * 等待执行的请求。
     *
     * PriorityBlockingQueue ：阻塞优先级队列,可用于实现生产者/消费者模型。
     */
    private final PriorityBlockingQueue<Request<?>> mCacheQueue;


    /** The thread that will process the requests. */
    private DispatcherThread thread;


    private static RequestQueue requestQueue;

    public RequestQueue() {
        mCacheQueue = new PriorityBlockingQueue<Request<?>>();

        // exec starts the dispatcher only while thread is null, so later calls from add leave the
        // running thread alone.
        exec();
    }

    /** 开始线程 ! */
    private void exec() {

        if (thread == null) {
            thread = new DispatcherThread(this);
            thread.start();
        }


    }

    /** 单例初始化获取RequestQueue实例 ! */
    public static RequestQueue getInitialize() {
        if (requestQueue == null)
            requestQueue = new RequestQueue();
        return requestQueue;
    }

    public void add(Request<?> request) {
        mCacheQueue.add(request);
        exec();
    }

    public void cancel(Request<?> request) {
        // A request still waiting is just removed; one already handed to Server is cancelled,
        // which interrupts it and drops it from Server.
        if (mCacheQueue.contains(request)) {
            mCacheQueue.remove(request);
        } else {
            request.cancel();
        }
    }

    public PriorityBlockingQueue<Request<?>> getQueue() {
        return mCacheQueue;
    }

}
