package com.quanofen.lib.thread;

import android.os.Process;

import com.quanofen.lib.common.LogConfig;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * 从请求队列取出请求，线程池空闲时交给Server执行，否则放回队列。
 */
public class DispatcherThread extends Thread {

    /** The queue of requests coming in for triage. */
    private final RequestQueue requestQueue;

    /**
     * volatile so quit() from another thread is seen by the loop below.
     */
    private volatile boolean mQuit = false;


    public DispatcherThread(RequestQueue requestQueue){
        this.requestQueue =requestQueue;
    }


    public void quit() {
        mQuit = true;
        interrupt();
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

        // Each pass first clears timed-out or cancelled requests, then waits up to 60 s for the
        // next request.
        while (!mQuit) {
            LogConfig.setLog("while"+System.currentTimeMillis());
            PriorityBlockingQueue<Request<?>> mCacheQueue = requestQueue.getQueue();

            Server.getInitialize().toFree();

            Request<?> request = null;
            try {
                // Interruption ends the current wait; the loop then stops once mQuit is set.
                request = mCacheQueue.poll(60000L, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
            }

            if (request == null) {
                try {
                    Thread.sleep(100L);
                } catch (InterruptedException e) {
                }
                continue;
            }

            if (Server.getInitialize().isFree()) {
                Server.getInitialize().add(request);
            } else {
                // With the pool full the request goes back into the queue, so the loop keeps
                // taking it until a slot frees.
                requestQueue.add(request);
            }

        }
    }



}
