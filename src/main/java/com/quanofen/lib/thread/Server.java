/*
 * Runs requests on a fixed pool of four threads and tracks each submitted request with its Future
 * in a concurrent map. DispatcherThread checks isFree before calling add, and completed and stop
 * remove entries. toFree runs on each dispatcher loop, cancels timed-out requests and clears
 * cancelled ones.
 */
package com.quanofen.lib.thread;

import com.quanofen.lib.common.LogConfig;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 管理执行请求的线程池
 */
public class Server {

    private static Server server;

    /** 接收ThreadPool执行的请求,包括添加,成功完成,失败或取消的请求 ！ */
    public Map<Request<?>, Future<?>> map;

    /** 处理请求的ThreadPool ！ */
    private ExecutorService pool;

    /** ThreadPool的处理数量 ! */
    public static final int THREAD_COUNT = 4;

    public Server() {
        // 固定大小的线程池
        pool = Executors.newFixedThreadPool(THREAD_COUNT);
        map = new ConcurrentHashMap<Request<?>, Future<?>>();
    }

    public static Server getInitialize() {
        if (server == null) {
            synchronized (Server.class) {
                server = new Server();
            }
        }
        return server;
    }

    /** 添加请求并开始执行! */
    public void add(Request<?> w) {
        // toFree measures the timeout from the beginTime set here; zero means the request was
        // never submitted.
        w.beginTime = System.currentTimeMillis();
        // 向线程池提交任务
        Future<?> f = pool.submit(w);
        map.put(w, f);

    }

    /** 成功完成删除 ! */
    public void completed(Request<?> w) {
        map.remove(w);
    }

    /** 判断当前线程池有没有可执行:true有! */
    public boolean isFree() {
        // Counts tracked requests, not idle pool threads; with four entries it returns false and
        // the dispatcher puts the request back in the queue.
        return map.size() < THREAD_COUNT;
    }

    /**
     * 取消请求
     *
     * @param w
     */
    public void stop(Request<?> w) {

        LogConfig.setLog("stop");
        Future<?> f = map.get(w);
        if (f != null) {

            LogConfig.setLog("stop cancel");
            // cancel(true) interrupts the pool thread running the task; Request.cancel interrupts the
            // thread object itself.
            f.cancel(true);
        }

        map.remove(w);
    }

    /** 清理超时或已取消的请求 !! */
    public void toFree() {
        LogConfig.setLog("toFree");
        Iterator<Request<?>> ws = map.keySet().iterator();
        while (ws.hasNext()) {
            Request<?> w = ws.next();

            // Example: beginTime 1000 and execTime 120000 time out once the clock passes 121000;
            // cancel then calls stop, which removes the entry.
            if (w.beginTime + w.execTime < System.currentTimeMillis() && w.beginTime > 0) {
                w.timeOut();// 超时
                w.cancel();
            } else if (w.isCancel) {
                map.remove(w);
            }
        }
    }
}
