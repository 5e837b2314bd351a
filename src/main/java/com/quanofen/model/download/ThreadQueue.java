/*
 * Runs Requests one at a time on a single background thread and skips any request whose key is
 * already queued or running.
 */
package com.quanofen.model.download;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 下载队列：请求在一个后台线程上按顺序执行，排队中的相同key不重复加入
 */
public class ThreadQueue {

    private static ThreadQueue initialize;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Set<String> keys = new HashSet<>();

    public static synchronized ThreadQueue getInitialize() {
        if (initialize == null)
            initialize = new ThreadQueue();
        return initialize;
    }

    public void add(final Request request) {
        synchronized (keys) {
            // Set.add returns false for a key already present, so a duplicate is dropped before it
            // reaches the executor.
            if (!keys.add(request.getKey()))
                return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    request.call();
                } finally {
                    synchronized (keys) {
                        keys.remove(request.getKey());
                    }
                }
            }
        });
    }
}
